/*
 * Drives the looping timeline pager. onCreate builds the page adapter from the page info list, and
 * onPostBindingView attaches that adapter once the view is bound, so onCreate must run first.
 * onPageSelected keeps the tab controller given through setTab in step with the visible page, then
 * refreshes that page's grid. onPreUnbindingView detaches the listener and adapter before the
 * views go away.
 */
package com.galratix.idol.controller.Timeline;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.custom.LoopViewPager;
import com.galratix.idol.view.pager.adapter.TimeLinePagesAdapter;

import java.util.ArrayList;

public class TimelinePagerController extends AbstractController implements ViewPager.OnPageChangeListener {
	LoopViewPager pagerFragments;

	private TimeLinePagesAdapter pagesAdapter;
	private TimelineTabController tabCtrl;

	/**
	 * Must run before onPostBindingView, which reads pagesAdapter.
	 */
	public void onCreate(Bundle state, FragmentManager fm, ArrayList<StartPageInfo> pageInfoList) {
		this.pagesAdapter = new TimeLinePagesAdapter(fm, pageInfoList);
	}

	@Override
	protected void onPostBindingView() {
		this.pagerFragments.setAdapter(this.pagesAdapter);
		this.pagerFragments.setOnPageChangeListener(this);
		// Asks the pager to keep every page offscreen, so that toRefresh can find each grid among
		// the pager's children.
		this.pagerFragments.setOffscreenPageLimit(this.pagesAdapter.getCount());
	}

	@Override
	protected void onPreUnbindingView(){
		if(this.pagerFragments!=null) {
			this.pagerFragments.setOnPageChangeListener(null);
			this.pagerFragments.setAdapter(null);
		}
		this.tabCtrl = null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override public void onPageScrolled(
			int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int selectedPos = position;
		// The looping pager can report positions at or past the page count. Such positions go
		// through LoopViewPager.toRealPosition with the page count before they index tabs.
		if (position >= this.pagesAdapter.getCount()) {
			selectedPos = LoopViewPager.toRealPosition(position, this.pagesAdapter.getCount());
		}

		if(this.tabCtrl!=null) {
			this.tabCtrl.setActive(selectedPos);
			this.tabCtrl.prevTabNo = selectedPos;
			this.tabCtrl.setCenterTabItem(selectedPos);
		}

		this.toRefresh(this.tabCtrl.getGenreId(selectedPos), false);
	}

	public void setTab(TimelineTabController tabCtrl) {
		this.tabCtrl = tabCtrl;
	}

	public void toRefresh(int genreId, boolean isColdSartLoginFinished) {
		// Scans two slots past the page count. getChildAt returns null beyond the last child, so
		// those slots are skipped.
		int count = this.pagerFragments.getAdapter().getCount() + 2;
		for (int i = 0; i < count; i++) {
			View child = this.pagerFragments.getChildAt(i);
			if (child == null) {
				continue;
			}

			TimelineGridController timelineGridController = (TimelineGridController) child.getTag();
			if (timelineGridController == null) {
				continue;
			}
			// The login flag is set on every tagged grid, but only grids of the requested genre
			// are refreshed.
			if(isColdSartLoginFinished){
				timelineGridController.setIsLoginRefresh();
			}
			if (timelineGridController.getGenreId() == genreId) {
				timelineGridController.toRefresh();
			}
		}
	}
}
