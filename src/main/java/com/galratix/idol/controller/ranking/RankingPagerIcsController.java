/*
 * Drives a paged view of ranking pages whose pages come from a TimeLinePagesAdapter built in
 * onCreate, and keeps a RankingTabIcsController in step with it. The adapter and the tab
 * controller have to be set (onCreate, setTab) before onPostBindingView attaches the adapter and
 * registers this object as the page-change listener. Selecting a page moves the tab highlight and
 * centering, then refreshes the grid whose genre id matches that page. swipeLock and mIsLock keep
 * the swipe lock across binding.
 */
package com.galratix.idol.controller.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.custom.IcsViewPager;
import com.galratix.idol.view.pager.adapter.TimeLinePagesAdapter;

import java.util.ArrayList;

/**
 * ランキング用ICS用ViewPagerコントローラー
 */
public class RankingPagerIcsController extends AbstractController implements ViewPager.OnPageChangeListener{

	/**
	 * Filled in by RankingPagerIcsController_ViewBinding and set to null on unbind, so it is valid
	 * only between binding and unbinding.
	 */
	IcsViewPager pagerFragments;

//	  ページアダプター
    private TimeLinePagesAdapter pagesAdapter;

//	  タブコントロール
    private RankingTabIcsController tabCtrl;

    /**
     * Last requested swipe lock, reapplied in onPostBindingView to the pager that was just bound.
     */
    private boolean mIsLock = false;

	/**
	 * Only builds the adapter; it is handed to the pager later in onPostBindingView.
	 */
	public void onCreate(Bundle savedInstanceState, FragmentManager fragmentManager, ArrayList<StartPageInfo> pageInfoList){
		pagesAdapter = new TimeLinePagesAdapter(fragmentManager, pageInfoList);
	}

	@Override
    protected void onPostBindingView() {
		pagerFragments.setAdapter(pagesAdapter);
		pagerFragments.setOnPageChangeListener(this);
		// With the offscreen limit equal to the page count, every page stays attached, so
		// toRefresh can find each page's view among the pager's children.
		pagerFragments.setOffscreenPageLimit(pagesAdapter.getCount());

		swipeLock(mIsLock);
	}

	@Override
    protected void onPreUnbindingView() {

		// Detaching the listener and adapter stops page events from reaching this controller after
		// its views are released.
		if(pagerFragments != null) {
			pagerFragments.setOnPageChangeListener(null);
			pagerFragments.setAdapter(null);
		}

		tabCtrl = null;
    }

	@Override
	public void onPageSelected(int position) {
		// Sets prevTabNo directly so getActive and later centering in the tab controller follow
		// the swiped page.
		if(tabCtrl != null){
			tabCtrl.setActive(position);
			tabCtrl.prevTabNo = position;
			tabCtrl.setCenterTabItem(position);
		}
//		 ページ切り替えイベント
		toRefresh(tabCtrl.getGenreId(position));
	}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    public void setTab(final RankingTabIcsController _tabCtrl) {
    	tabCtrl = _tabCtrl;
    }

    /**
     *  ページ切り替えロック
     */
    public void swipeLock(boolean is_lock) {
    	mIsLock = is_lock;
    	pagerFragments.setSwipeLock(mIsLock);
    }

    /**
     *  再描画
     */
	public void toRefresh(int selectId)
	{
		// Scans two indices past the page count; getChildAt returns null for any index with no
		// child, and those are skipped.
		int child_count = pagerFragments.getAdapter().getCount() + 2;
		for(int i = 0; i < child_count; i ++) {
			View v = pagerFragments.getChildAt(i);
			if(v == null) {
				continue;
			}
			// Each page view is expected to carry its RankingGridController as its tag, and views
			// without one are skipped. Matching is by genre id, not child index, because pager
			// children need not follow page order.
			RankingGridController controller = (RankingGridController)v.getTag();
			if(controller == null) {
				continue;
			}
			if(controller.getGenreId() == selectId)
			{
				controller.toRefresh();
			}
		}
	}
}
