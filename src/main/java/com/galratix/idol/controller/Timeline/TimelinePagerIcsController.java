/*
 * Variant of the timeline pager controller for a plain ViewPager: it keeps the same setup and
 * teardown order but uses page positions as they come, with no loop mapping. onCreate must supply
 * the adapter before onPostBindingView attaches it. onPageSelected updates the tab controller set
 * through setTab, then refreshes the grid of the selected genre.
 */
package com.galratix.idol.controller.Timeline;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.pager.adapter.TimeLinePagesAdapter;

import java.util.ArrayList;

public class TimelinePagerIcsController extends AbstractController implements ViewPager.OnPageChangeListener {
	ViewPager pagerFragments;

	private TimeLinePagesAdapter pagesAdapter;
	private TimelineTabIcsController tabCtrl;

	public void onCreate(Bundle state, FragmentManager fm, ArrayList<StartPageInfo> pageInfoList) {
		this.pagesAdapter = new TimeLinePagesAdapter(fm, pageInfoList);
	}

	@Override
	protected void onPostBindingView() {
		this.pagerFragments.setAdapter(this.pagesAdapter);
		this.pagerFragments.setOnPageChangeListener(this);
		// Offscreen limit equals the page count, so that pages stay among the children that
		// toRefresh scans.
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
		// A plain ViewPager reports adapter positions, so the position indexes tabs directly.
		int selectedPos = position;

		if(this.tabCtrl!=null) {
			this.tabCtrl.setActive(selectedPos);
			this.tabCtrl.prevTabNo = selectedPos;
			this.tabCtrl.setCenterTabItem(selectedPos);
		}

		this.toRefresh(this.tabCtrl.getGenreId(selectedPos), false);
	}

	public void setTab(TimelineTabIcsController tabCtrl) {
		this.tabCtrl = tabCtrl;
	}

	public void toRefresh(int genreId, boolean isColdSartLoginFinished) {
		// One slot per page, with null and untagged children skipped. With the cold-start flag
		// every grid is marked, but only the matching genre refreshes.
		int count = this.pagerFragments.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			View child = this.pagerFragments.getChildAt(i);
			if (child == null) {
				continue;
			}

			TimelineGridController timelineGridController = (TimelineGridController) child.getTag();
			if (timelineGridController == null) {
				continue;
			}
			if(isColdSartLoginFinished){
				timelineGridController.setIsLoginRefresh();
			}
			if (timelineGridController.getGenreId() == genreId) {
				timelineGridController.toRefresh();
			}
		}
	}
}
