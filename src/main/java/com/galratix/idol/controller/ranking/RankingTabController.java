/*
 * Builds a row of genre tabs inside a LoopHScrollView and links it to a ViewPager: tapping a tab
 * selects it and moves the pager. onCreate needs the genre list first; it inflates one tab per
 * genre and registers on the Otto bus. onPostBindingView then puts the row into the bound parent
 * layout. The strip stays invisible until a ScrollResizeEvent arrives from the bus, which centers
 * the selected tab, and after that onResume and onWindowFocusChanged re-center it and restore its
 * visibility. onDestroy unregisters from the bus.
 */
package com.galratix.idol.controller.ranking;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.controller.TabController;
import com.galratix.idol.event.ScrollResizeEvent;
import com.galratix.idol.view.custom.LoopHScrollView;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 *  ランキング用タブコントローラー
 */
public class RankingTabController extends TabController {

	@Inject
	Context context;

	@Inject
	Activity activity;

	@Inject
	Bus bus;

	ViewPager pagerFragments;

	LinearLayout parentView;

	LinearLayout dockingView;

	LoopHScrollView scrollView;

	private TextView[] txtViews;

	/**
	 * Cleared only by the first ScrollResizeEvent; until then onResume does no centering and
	 * onWindowFocusChanged does not restore visibility.
	 */
	boolean isFirstCreateView = true;

	/**
	 * Index of the selected tab; it starts at 0, so the first genre is selected at creation.
	 */
	public int prevTabNo;

	/**
	 * Last requested visibility, so setCenterTabItem only shows the strip when this is VISIBLE.
	 */
	public int visibility = View.VISIBLE;

	private GenreInfo[] genreList;

	/**
	 *  構築処理
	 */
	public void onCreate(GenreInfo[] genreListInfo){
		genreList = genreListInfo;

		// One tab view per genre; setActive and setCenterTabItem index this array with the same
		// positions as genreList.
		txtViews = new TextView[genreList.length];

	    createScrollView();
	}

	public void createScrollView()
	{
		scrollView = (LoopHScrollView)activity.getLayoutInflater().inflate(R.layout.custom_scrollview_tab, null);
	    dockingView = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.linearlayout_tabs, null);

	    dockingView.setGravity(Gravity.TOP);

	    for (int i = 0; i < genreList.length; i++) {
	    	txtViews[i] = (TextView)activity.getLayoutInflater().inflate(R.layout.row_tabs_image, null);
	    	setTabTextLayout(txtViews[i], genreList[i].getGenreName(), genreList.length);
	    	if (i == prevTabNo) {
	    		txtViews[i].setSelected(true);
			} else {
		    	txtViews[i].setSelected(false);
			}
	    	dockingView.addView(txtViews[i], i);
	    }
	    // Registered before the bus is passed to the scroll view, so the ScrollResizeEvent reaches
	    // onScrollResizeEvent.
	    bus.register(this);
	    scrollView.setChildViewGroup(dockingView, bus);
	    // Kept hidden until setCenterTabItem has scrolled to a positive offset.
	    scrollView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPostBindingView() {

	  // A view can have only one parent, so it is removed from any earlier parent before addView
	  // on rebinding.
	  if(scrollView.getParent() != null) {
	    	((ViewGroup)scrollView.getParent()).removeView(scrollView);
	    }

		if(txtViews != null && txtViews.length > 0) {

			for(int i = 0; i < txtViews.length; i ++) {

				final int no = i;

				txtViews[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						setActive(no);
						prevTabNo = no;
						pagerFragments.setCurrentItem(no);
					}
				});
			}
		}

    	parentView.addView(scrollView);
	}

	@Override
	protected void onPreUnbindingView() {

		if(txtViews != null && txtViews.length > 0) {

			for(int i = 0; i < txtViews.length; i ++) {
				txtViews[i].setOnClickListener(null);
			}
		}
	}

	/**
	 *  再表示処理
	 */
	public void onResume(){

		// Assumes the strip already sits in a LinearLayout, which holds once onPostBindingView has
		// added it to parentView.
		final LinearLayout.LayoutParams params 	= (LinearLayout.LayoutParams)scrollView.getLayoutParams();

		final int h = (int)context.getResources().getDimension(R.dimen.timeline_tabs_height);
		params.height = h;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		params.gravity = Gravity.TOP;

		scrollView.setLayoutParams(params);
		scrollView.setFadingEdgeLength(200);
		scrollView.setHorizontalFadingEdgeEnabled(true);

		// Before the first resize event the tab positions are not used for centering.
		if(!isFirstCreateView) {
			setCenterTabItem(prevTabNo);
		}
	}

	/**
	 *  破棄処理
	 */
	public void onDestroy(){

		bus.unregister(this);

	}

	public int getGenreId(int index) {

		// An index at or past the genre count yields 0 instead of failing.
		return genreList.length > index ? genreList[index].getGenreId() : 0;
	}

	public void onWindowFocusChanged() {
		if(!isFirstCreateView) {
			setVisibleState(visibility);
		}
	}

	// アクティブなタブを設定
	public void setActive(final int _prevTabNo)
	{
	    for (int i = 0; i < genreList.length; i++) {

	        if(_prevTabNo == i) {
	        	txtViews[_prevTabNo].setSelected(true);
	        } else {
	        	txtViews[i].setSelected(false);
	        }
	    }
	}

	// アクティブなタブを取得
	public int getActive()
	{
	    return prevTabNo;
	}

	/**
	 *  タブを中央にする
	 */
	public void setCenterTabItem(int index)
	{
		final int deviceWidth = getDeviceWidth(context);
        final TextView txtView = txtViews[index];
        final int tabCenter = txtView.getLeft() + txtView.getWidth() / 2;

		// ループスクロールのため、左端に寄る場合は末尾タブの後ろに並ぶ位置で計算する
		int halfCenterX;
		// For tab 0 the target is a copy placed after the last tab: device width 1000, last tab
		// left 900 and width 100, tab width 100 gives 900 + 100 + 50 - 500 = 550.
		if (index == 0) {
	        final TextView txtViewLast = txtViews[txtViews.length - 1];
	        halfCenterX = txtViewLast.getLeft() + txtViewLast.getWidth() + txtView.getWidth() / 2 - deviceWidth / 2;
		} else {
	        halfCenterX = tabCenter - deviceWidth / 2;
	        // A tab too far left to center is also measured from after the last tab: a tab center
	        // at 300 on a width of 1000 gives -200, then 900 + 100 + 300 - 500 = 800.
	        if (halfCenterX < 0) {
		        final TextView txtViewLast = txtViews[txtViews.length - 1];
	        	halfCenterX = txtViewLast.getLeft() + txtViewLast.getWidth() + tabCenter - deviceWidth / 2;
	        }
		}

    	if (scrollView != null) {

    		// At an offset of zero or less the strip neither scrolls nor changes visibility.
    		if(halfCenterX > 0) {
    			scrollView.scrollTo(halfCenterX, 0);

    			if(visibility == View.VISIBLE) {
    				scrollView.setVisibility(View.VISIBLE);
    			}
    		}
    	}
	}

	/**
	 *  表示状態を設定
	 */
	public void setVisibleState(final int visible) {

		visibility = visible;

		setVisible(visible);
	}

	public void setVisible(final int visible) {
		scrollView.setVisibility(visible);
	}

	@Subscribe
	public void onScrollResizeEvent(ScrollResizeEvent event) {
		// Each resize re-centers the current tab; the first one also enables centering in
		// onResume.
		setCenterTabItem(prevTabNo);
		isFirstCreateView = false;
	}
}
