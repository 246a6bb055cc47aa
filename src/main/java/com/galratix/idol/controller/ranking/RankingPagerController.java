/*
 * Hosts the genre ranking pages in a looping view pager, keeps the tab bar in step with the
 * selected page, and asks the page for the selected genre to refresh when it becomes current.
 * onCreate builds the page adapter, and onPostBindingView attaches it, keeps every page alive
 * offscreen and reapplies the stored swipe lock. setTab supplies the tab controller that page
 * changes update.
 */
package com.galratix.idol.controller.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.custom.LoopViewPager;
import com.galratix.idol.view.pager.adapter.TimeLinePagesAdapter;

import java.util.ArrayList;

public class RankingPagerController extends AbstractController
    implements ViewPager.OnPageChangeListener {

  private TimeLinePagesAdapter pagesAdapter;
  private RankingTabController tabCtrl;

  private boolean mIsLock = false;

  LoopViewPager pagerFragments;

  public void onCreate(Bundle savedInstanceState, FragmentManager fm,
      ArrayList<StartPageInfo> startPageInfoList) {

    pagesAdapter = new TimeLinePagesAdapter(fm, startPageInfoList);
  }

  @Override
  protected void onPostBindingView() {
    pagerFragments.setAdapter(pagesAdapter);
    pagerFragments.setOnPageChangeListener(this);
    // Keeping every page alive lets toRefresh find each page's controller among the pager's
    // children.
    pagerFragments.setOffscreenPageLimit(pagesAdapter.getCount());
    swipeLock(mIsLock);
  }

  @Override
  protected void onPreUnbindingView() {
    if (pagerFragments != null) {
      pagerFragments.setOnPageChangeListener(null);
      pagerFragments.setAdapter(null);
    }
    tabCtrl = null;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageSelected(int position) {
    int newPosition = position;
    // Positions at or past the page count are mapped back to a real index by
    // LoopViewPager.toRealPosition.
    if (position >= pagesAdapter.getCount()) {
      newPosition = LoopViewPager.toRealPosition(position, pagesAdapter.getCount());
    }
    if (tabCtrl != null) {
      tabCtrl.setActive(newPosition);
      tabCtrl.prevTabNo = newPosition;
      tabCtrl.setCenterTabItem(newPosition);
    }
    toRefresh(tabCtrl.getGenreId(newPosition));
  }


  /**
   * TabController を設定します。
   *
   * @param tabCtrl ランキングタブ画面のコントローラ
   */
  public void setTab(RankingTabController tabCtrl) {
    this.tabCtrl = tabCtrl;
  }

  /**
   * Pagerのスワイプをロックする/アンロックします。
   *
   * @param isLock ロックする場合は true, アンロックする場合は false
   */
  public void swipeLock(boolean isLock) {
    // Stored so that onPostBindingView can reapply it to a rebuilt pager; the pager must already
    // be bound.
    mIsLock = isLock;
    pagerFragments.setSwipeLock(isLock);
  }


  /**
   * 表示されているリストを更新します。
   * @param genreId 更新対象のジャンルID
   */
  public void toRefresh(int genreId) {
    View v;
    // Scans the page count plus two child indices, skips indices with no child view, and refreshes
    // each page whose tag holds a RankingGridController for the given genre.
    for (int i = 0, count = pagerFragments.getAdapter().getCount() + 2; i < count; i++) {
      v = pagerFragments.getChildAt(i);
      if (v != null) {
        RankingGridController controller = (RankingGridController) v.getTag();
        if (controller != null && controller.getGenreId() == genreId) {
          controller.toRefresh();
        }
      }
    }
  }
}
