/*
 * Builds a row of genre tabs inside a plain HorizontalScrollView and links it to a ViewPager:
 * tapping a tab selects it and moves the pager. onCreate inflates one tab per genre, and
 * onPostBindingView adds the row to the bound parent layout. The first onResume waits one second
 * on a background thread, then uses mHandler to center the selected tab, show the strip and clear
 * isFirstCreateView. Later resumes center at once, and onWindowFocusChanged then restores the
 * stored visibility.
 */
package com.galratix.idol.controller.ranking;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.controller.TabController;
import com.google.inject.Inject;

/**
 *  ランキング用ICS用タブコントローラー
 */
public class RankingTabIcsController extends TabController {

	@Inject Context context;
	@Inject Activity activity;

	ViewPager pagerFragments;

	LinearLayout parentView;

	LinearLayout dockingView;

    HorizontalScrollView scrollView;

	private TextView[] txtViews;

	boolean isFirstCreateView = true;

	public int prevTabNo;

	/**
	 * Created with the constructing thread's Looper, so the runnable posted from the delay thread
	 * in onResume runs on that thread.
	 */
	public Handler mHandler = new Handler();

	public int visibility = View.VISIBLE;

	private GenreInfo[] genreList;

	/**
	 *  構築処理
	 */
	public void onCreate(GenreInfo[] genreListInfo){
		genreList = genreListInfo;

		txtViews = new TextView[genreList.length];

	    createScrollView();
	}

	public void createScrollView()
	{
		scrollView = (HorizontalScrollView)activity.getLayoutInflater().inflate(R.layout.custom_scrollview_ics_tab, null);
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

	    // The row is placed directly in the scroll view, with the scrollbar hidden.
	    scrollView.addView(dockingView);
	    scrollView.setVisibility(View.INVISIBLE);
	    scrollView.setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onPostBindingView() {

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

		final LinearLayout.LayoutParams params 	= (LinearLayout.LayoutParams)scrollView.getLayoutParams();

		final int h = (int)context.getResources().getDimension(R.dimen.timeline_tabs_height);
		params.height = h;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		params.gravity = Gravity.TOP;

		scrollView.setLayoutParams(params);
		scrollView.setFadingEdgeLength(200);
		scrollView.setHorizontalFadingEdgeEnabled(true);

		// Once the first delayed pass has finished, centering runs right away.
		if(!isFirstCreateView) {
			setCenterTabItem(prevTabNo);
		} else {

	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                    // An interrupt only cuts the wait short; the centering is still posted.
	                    Thread.sleep(1000L);
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }

	                mHandler.post(new Runnable() {

	                    @Override
	                    public void run() {

	                    	setCenterTabItem(prevTabNo);

							if(visibility == View.VISIBLE) {
								scrollView.setVisibility(View.VISIBLE);
							}

							// Only after this do setCenterTabItem and onWindowFocusChanged touch
							// visibility.
							isFirstCreateView = false;
	                    }
	                });
	            }
	        }).start();
	    }
	}

	public int getGenreId(int index) {

		// An index at or past the genre count yields 0.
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
	    // Scroll offset that puts the tab's center mid-screen: left 700, width 200, device width
	    // 1000 gives 800 - 500 = 300. A negative result for a left-hand tab is clamped to 0 by
	    // HorizontalScrollView.scrollTo.
	    final int halfCenterX =
	    		txtViews[index].getLeft() + txtViews[index].getWidth() / 2 -
	    		deviceWidth / 2;

    	if (scrollView != null) {
    		scrollView.scrollTo(halfCenterX, 0);

        	// During the first delayed pass the posted runnable shows the strip itself.
        	if(!isFirstCreateView) {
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

		// Stored so that later centering and focus changes keep this visibility.
		visibility = visible;

		setVisible(visible);
	}

	public void setVisible(final int visible) {
		scrollView.setVisibility(visible);
	}
}
