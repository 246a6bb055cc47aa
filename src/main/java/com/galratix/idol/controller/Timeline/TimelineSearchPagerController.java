/*
 * Controls the looping search pager, whose pages hold timeline_search_list ListViews. While pages
 * scroll, it fits each list with a fresh footer-control touch listener built from the injected
 * Context and Bus. When a page is selected, it updates the tab controller, refreshes the list
 * controller for that tab's genre and clears the selections on the lists except the selected genre
 * and sub-genre. onCreate must run before onPostBindingView, and onPageSelected reads the tab
 * controller set through setTab.
 */
package com.galratix.idol.controller.Timeline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.galratix.idol.R;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.fragment.basic.SearchGroupListFragment;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.custom.LoopViewPager;
import com.galratix.idol.view.list.SearchGroupAdapter;
import com.galratix.idol.view.list.listener.ListViewFooterControlOnTouchListener;
import com.galratix.idol.view.pager.adapter.TimeLinePagesAdapter;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class TimelineSearchPagerController extends AbstractController implements ViewPager.OnPageChangeListener {
	LoopViewPager pagerFragments;
	@Inject Context context;
	@Inject Bus bus;

	private TimeLinePagesAdapter pagesAdapter;
	private TimelineSearchTabController tabCtrl;

	public void onCreate(Bundle state, FragmentManager fm, ArrayList<StartPageInfo> pageInfoList) {
		this.pagesAdapter = new TimeLinePagesAdapter(fm, pageInfoList);
	}

	@Override
	protected void onPostBindingView() {
		this.pagerFragments.setAdapter(this.pagesAdapter);
		this.pagerFragments.setOnPageChangeListener(this);
		// Asks the pager to keep every page offscreen, so that the child scans below can reach
		// each list.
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
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// ViewPager内のListViewのListenerを登録
		int count = this.pagerFragments.getAdapter().getCount() + 2;
		for ( int i = 0; i < count; i++ ) {
			View child = this.pagerFragments.getChildAt(i);
			if(child==null){
				continue;
			}
			ListView listView = (ListView)child.findViewById( R.id.timeline_search_list );
			if ( listView != null ) {
				// ユーザー操作の検知
				listView.setOnTouchListener( new ListViewFooterControlOnTouchListener(context, bus) );
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		int selectedPos = position;
		// Positions at or past the page count go through LoopViewPager.toRealPosition before they
		// index tabs or fragments.
		if (position >= this.pagesAdapter.getCount()) {
			selectedPos = LoopViewPager.toRealPosition(position, this.pagesAdapter.getCount());
		}

		if (this.tabCtrl != null) {
			this.tabCtrl.setActive(selectedPos);
			this.tabCtrl.prevTabNo = selectedPos;
			this.tabCtrl.setCenterTabItem(selectedPos);
		}

		//表示されたGenreIDのSubGenreが選択されていない場合、解除
		int genreId = 0;
		int subGenreId = 0;
		// If the page is not a SearchGroupListFragment, genre and sub-genre stay 0 and are passed
		// that way to every list.
		Fragment fragment = this.pagesAdapter.getFragment(selectedPos);
		if (fragment instanceof SearchGroupListFragment) {
			SearchGroupListFragment fragGroup = (SearchGroupListFragment) fragment;
			genreId = fragGroup.getGenreId();
			subGenreId = fragGroup.getSubGenreId();
		}
		int itemCount = this.pagerFragments.getAdapter().getCount() + 2;
		for (int i = 0; i < itemCount; i++) {
			View child = this.pagerFragments.getChildAt(i);
			if(child==null){
				continue;
			}
			SearchGroupListController ctrl = (SearchGroupListController) child.getTag();
			// Only the controller whose genre equals the tab genre at the selected position is
			// refreshed.
			if(ctrl!=null && ctrl.getGenreId() == this.tabCtrl.getGenreId(selectedPos)){
				ctrl.toRefresh();
			}

			ListView swipeListView = (ListView) child.findViewById(R.id.timeline_search_list);
			if (swipeListView != null) {
				SearchGroupAdapter adapter = (SearchGroupAdapter) swipeListView.getAdapter();
				// Every list, the selected one included, keeps only the selection matching this
				// genre and sub-genre pair.
				adapter.clearSelectedExceptForPosition(genreId, subGenreId);
			}
		}
	}

	public void setTab(TimelineSearchTabController tabCtrl) {
		this.tabCtrl = tabCtrl;
	}

	/**
	 * Clears the stored group selection in each list adapter found among the pager's children.
	 */
	public void clearSelectedAll() {
		int count = this.pagerFragments.getAdapter().getCount() + 2;
		for ( int i = 0; i < count; i++ ) {
			View child = this.pagerFragments.getChildAt(i);
			if(child==null){
				continue;
			}
			ListView slv = (ListView) child.findViewById(R.id.timeline_search_list);
			if (slv != null) {
				SearchGroupAdapter adapter = (SearchGroupAdapter) slv.getAdapter();
				adapter.clearSelectedGroupInfo();
			}
		}
	}
}
