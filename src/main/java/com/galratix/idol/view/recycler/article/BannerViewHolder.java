/*
 * Shows a row of banners as a swipeable loop pager inside a staggered grid and reports banner taps
 * on an event bus. The constructor forces the row to span every column. setBannerInfo builds or
 * reuses the pager adapter, sizes the pager, installs page and click listeners, and locks swiping
 * for a single banner. moveNextBannerPage advances one page when the list has several entries. The
 * adapter, the click handler and the bus all work from the banner array given to setBannerInfo.
 */
package com.galratix.idol.view.recycler.article;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.BannerInfo;
import com.galratix.idol.event.TimeLineBannerInfoEvent;
import com.galratix.idol.util.ViewUtil;
import com.galratix.idol.view.custom.LoopViewPager;
import com.galratix.idol.view.pager.adapter.BannerPagesAdapter;
import com.squareup.otto.Bus;

import java.util.Arrays;
import java.util.List;

/**
 * バナー用ViewHolder
 */
public class BannerViewHolder extends ArticleInfoBaseViewHolder {

  private BannerPagesAdapter bannerPagesAdapter;

  private Context context;

  private Bus bus;

  @BindView(R.id.timeline_loop_view_pager)
  public LoopViewPager bannerLayout;

  public BannerViewHolder(Context context, View itemView, Bus bus) {
    super(itemView);
    this.context = context;
    this.bus = bus;

    ViewGroup.LayoutParams params = itemView.getLayoutParams();
    // Full span makes the banner cover all grid columns instead of one. Existing params are reused
    // so their other values are kept; otherwise new params are created with full width and content
    // height.
    if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams =
          (StaggeredGridLayoutManager.LayoutParams) params;
      staggeredGridLayoutParams.setFullSpan(true);
      itemView.setLayoutParams(staggeredGridLayoutParams);
    } else {
      StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
          StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
          StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
      staggeredGridLayoutParams.setFullSpan(true);
      itemView.setLayoutParams(staggeredGridLayoutParams);
    }
  }

  /**
   * The pager adapter is built on the first call and again whenever the list differs from the one
   * it shows, so the pages and the click index read the same list. Height and listeners are
   * re-applied on every call.
   */
  public void setBannerInfo(final BannerInfo[] bannerList, String title) {

    List<BannerInfo> banners = Arrays.asList(bannerList);
    // List.equals compares element by element, so a new array holding equal banners keeps the
    // current adapter without calling setAdapter again.
    if (bannerPagesAdapter == null || !bannerPagesAdapter.getBannerInfos().equals(banners)) {
      bannerPagesAdapter = new BannerPagesAdapter(context, banners, bus);
      bannerLayout.setAdapter(bannerPagesAdapter);
    }
    ViewGroup.LayoutParams l = bannerLayout.getLayoutParams();
    // The height from ViewUtil.getBannerHeight replaces whatever the layout declared, on every
    // call.
    l.height = ViewUtil.getBannerHeight(context);
    l.width = ViewGroup.LayoutParams.MATCH_PARENT;
    bannerLayout.setLayoutParams(l);

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
      public void onPageSelected(int position) {
        // Passes the newly selected position to the current adapter.
        bannerPagesAdapter.setItemBeforeAndAfter(position);
      }

      public void onPageScrollStateChanged(int state) {
        // Once scrolling settles, the scroll offset is moved by one pixel: left when it is
        // positive, right when it is zero or negative. For example, 720 becomes 719 and 0 becomes
        // 1.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          int scrollX = bannerLayout.getScrollX();
          if (scrollX > 0) {
            bannerLayout.setScrollX(scrollX - 1);
          } else {
            bannerLayout.setScrollX(scrollX + 1);
          }
        }
      }

      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }
    };
    // This setter replaces any listener set by an earlier call, so rebinding does not stack
    // listeners.
    bannerLayout.setOnPageChangeListener(listener);

    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int currentPosition = bannerLayout.getCurrentItem();
        // The tapped banner is taken from the array passed to this call, indexed by the pager's
        // current item. Its news title and banner URL go out together as one event.
        BannerInfo bannerInfo = bannerList[currentPosition];
        TimeLineBannerInfoEvent bannerInfoEvent =
            new TimeLineBannerInfoEvent(bannerInfo.getNewsTitle(),
                bannerInfo.getBannerUrl());
        bus.post(bannerInfoEvent);
      }
    };
    bannerLayout.setOnClickListener(clickListener);

    // Keeping as many off-screen pages as there are banners holds every page instead of recreating
    // pages while swiping.
    bannerLayout.setOffscreenPageLimit(bannerList.length);
    if (bannerList.length == 1) {
      // With exactly one banner swiping is locked, so the single page stays in place.
      bannerLayout.setSwipeLock(true);
    }
  }

  /**
   * バナーを次にずらす
   */
  public void moveNextBannerPage(BannerInfo[] bannerList) {
    // A null array or one with a single banner does nothing; otherwise the pager moves to the
    // following item with a smooth scroll.
    if (bannerList != null && bannerList.length > 1) {
      bannerLayout.setCurrentItem(bannerLayout.getCurrentItem() + 1, true);
    }
  }

  @Override protected void releaseViewResources() {
    // Glide.clear cancels any pending load on the item view and releases what it holds.
    Glide.clear(itemView);
  }
}
