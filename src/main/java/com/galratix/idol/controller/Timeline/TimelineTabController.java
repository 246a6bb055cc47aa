/*
 * Builds a horizontal tab strip with one TextView per GenreInfo inside a LinearLayout, hands it to
 * a LoopHScrollView, and keeps the selected tab, the ViewPager page and the scroll position in
 * step through prevTabNo. onCreate must run before anything else, because it creates the tab
 * array. onPostBindingView attaches the strip and wires the clicks, and onResume then sizes it.
 * Centering waits for a ScrollResizeEvent on the Bus, and the strip stays invisible until it has
 * been scrolled to a positive offset.
 */
package com.galratix.idol.controller.Timeline;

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
 * <ul>
 * <li>タイムラインのScrollView（タブ箇所のみ）を制御するコントローラクラス。</li>
 * <li>ScrollViewの中にソースコードでレイアウトを構築し、レイアウトするだけ。外からはソースコードで構築したViewGroupが見えてるという印象。</li>
 * <li>本クラスで実装された各メソッドは、各メソッド毎に設定された箇所で実行される。</li>
 * </ul>
 */
public class TimelineTabController extends TabController {

	/* DIによるインスタンス化 */
	@Inject Activity activity;
	@Inject Context context;
	@Inject Bus bus;

	/* 親View */
	LinearLayout parentView;

	/* ScrollViewとタブ群ViewGroup */
	LoopHScrollView scrollView ;
	/**
	 * Child index i is genre i. The container is passed to the scroll view rather than added to it
	 * directly.
	 */
	LinearLayout dockingView ;

	/** タブ群。可変長 */
	private TextView txtViews[] ;
	/** 選択したタブ番号を保持 */
	public int prevTabNo ;
	/** 初回のみスクロール位置を変更するためのフラグ */
	boolean isFirstCreateView = true ;
	/** ViewPager */
	ViewPager pagerFragments ;

	/** タブ構文を保持。初回のみ、ここに格納する **/
	private GenreInfo[] genreList ;

	/**
	 * 使用にあたって、先に必ず呼び出される。
	 * タブ群を設定する。
	 */
	public void onCreate( GenreInfo[] mGenreList ) {
		this.genreList = mGenreList ;

    	// An empty genre array gives no tabs. The length is fixed here until onCreate is called
    	// again.
    	txtViews = new TextView[genreList.length] ;
		createScrollView();
	}

	/**
	 * タブ群を構築。
	 */
	public void createScrollView(){
    	// The view is inflated with no parent, so it has no layout params until parentView adds
    	// it.
    	scrollView = (LoopHScrollView) activity.getLayoutInflater().inflate( R.layout.custom_scrollview_tab , null);
    	{
        	dockingView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.linearlayout_tabs, null);
        	dockingView.setGravity( Gravity.TOP );

            for( int i = 0 ; i < genreList.length ; i++ ){
            	txtViews[i] = (TextView) activity.getLayoutInflater().inflate( R.layout.row_tabs_image , null);
            	setTabTextLayout( txtViews[i], genreList[i].getGenreName(), genreList.length );
            	// prevTabNo defaults to 0, so on a fresh controller the first tab starts selected.
            	txtViews[i].setSelected( (i == prevTabNo) ? true : false  );

            	dockingView.addView( txtViews[i] , i );
            }
            // Registering lets onScrollResizeEvent receive events; onDestroy undoes it.
            bus.register( this );
            // スクロールで必要になるScrollView本体 MUST
            scrollView.setChildViewGroup(dockingView,bus);
    	}
    	scrollView.setVisibility( View.INVISIBLE );
	}

	/**
	 * A view that already has a parent cannot be added again, so the strip is detached from the
	 * earlier parent first.
	 */
	@Override
	protected void onPostBindingView() {
		// 2回目以降
		if( scrollView.getParent() != null ){
			((ViewGroup)scrollView.getParent()).removeView( scrollView );
		}
		// 各タブ群に対し、クリックリスナを設定
        if(txtViews != null && txtViews.length > 0) {
        	for(int i = 0 ; i < txtViews.length ; i++ ) {
        		final int no = i;
                // A click selects this tab, stores it in prevTabNo and turns the pager to the same
                // index.
                txtViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) { 
                    	setActive(no) ;
                    	prevTabNo = no ;
                    	pagerFragments.setCurrentItem(no);
                    }
                });
        	}
        }   
    	parentView.addView( scrollView );
	}

	@Override
	protected void onPreUnbindingView() {
        // 各タブ群のリスナを削除
        if(txtViews != null && txtViews.length > 0) {
        	for(int i = 0 ; i < txtViews.length ; i++ ) {
                // After this, clicks no longer reach pagerFragments, which unbind sets to null.
                txtViews[i].setOnClickListener(null);
        	}
        }
	}

	/**
	 * ScrollViewのレイアウトを設定する。
	 */
	public void onResume() {

		// The cast needs onPostBindingView to have already added scrollView to the LinearLayout
		// parentView.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams() ;
		params.height = (int) context.getResources().getDimension(R.dimen.timeline_tabs_height) ;
		params.width = LinearLayout.LayoutParams.MATCH_PARENT ;
		params.gravity = Gravity.TOP ;
		scrollView.setLayoutParams( params );

		scrollView.setFadingEdgeLength( 200 );
		scrollView.setHorizontalFadingEdgeEnabled( true );

		// 2回目以降の表示の場合
		if(! isFirstCreateView ){
			// On later resumes the tabs already have positions, so centering runs at once. The
			// first time, it waits for onScrollResizeEvent.
			setCenterTabItem( prevTabNo ) ;
		}
		
	}

	/**
	 * 後始末。
	 */
	public void onDestroy() {
		// Without this, the bus would keep a reference to the controller.
		bus.unregister( this ) ;
	}

	/**
	 * オフセットに対応するgenreIdを取得
	 */
	public int getGenreId(int offset) {
		// Offsets at or past the end give 0.
		return (offset < genreList.length) ? genreList[offset].getGenreId() : 0 ;
	}

	/**
	 * タブ群でアクティブとするものを特定
	 */
	public void setActive(int prevNo ) {
		// An index outside the tab range leaves every tab unselected.
		for( int i = 0; i < genreList.length ; i++ ){
			if( prevNo == i ){
				txtViews[prevNo].setSelected( true );
			}else{
				txtViews[i].setSelected( false );
			}
		}
    }

	/**
	 * タブ番号を返す
	 */
	public int getActive() {
		return this.prevTabNo ;
	}

	/**
	 * 選択したタブを画面中央に設定。
	 */
	public void setCenterTabItem( int subjectTabNo ){
		// デバイスの幅
		int d_width = getDeviceWidth(context);
		int leftPosition = 0 ;

		// 先頭タブの場合は、ループ後（最後のタブの後ろ）の位置を基準にする
		if(subjectTabNo == 0){
			// Example: on a 1080 px screen, with the last tab at left 900 and width 200 and tab 0
			// of width 200, the offset is 900 + 200 + 100 - 540 = 660.
			leftPosition = txtViews[txtViews.length-1].getLeft()
						 + txtViews[txtViews.length-1].getWidth()
						 + (txtViews[subjectTabNo].getWidth()/2)
						 - (d_width/2);
		}else{
			leftPosition = txtViews[subjectTabNo].getLeft()
						 + (txtViews[subjectTabNo].getWidth()/2) // タブのレイアウト幅から中間点をとる
						 - (d_width/2);	// デバイスの幅から中間点をとる
			if(leftPosition < 0){ // ゼロ未満となる場合は、ループ後の位置にスクロールする
				// Example: a tab at left 200 with width 200 gives 200 + 100 - 540 = -240, so the
				// code uses 200 + 900 + 200 + 100 - 540 = 860 instead.
				leftPosition = txtViews[subjectTabNo].getLeft()
						 + txtViews[txtViews.length-1].getLeft()
						 + txtViews[txtViews.length-1].getWidth()
						 + (txtViews[subjectTabNo].getWidth()/2) // タブのレイアウト幅から中間点をとる
						 - (d_width/2);	// デバイスの幅から中間点をとる
			}
		}
		// スクロールさせる距離が0以下の場合は呼ばない
		if(scrollView != null && leftPosition > 0){
				// An offset of 0 or less skips both scrolling and showing, so a strip still hidden
				// from createScrollView stays hidden.
				scrollView.scrollTo( leftPosition , 0 );
        	scrollView.setVisibility( View.VISIBLE );
		}
	}

	// ScrollViewのサイズ確定時にタブを中央に合わせる
	@Subscribe public void onScrollResizeEvent( ScrollResizeEvent event ){
		// getLeft and getWidth only hold real values once the size is known. Clearing the flag
		// lets onResume center directly afterwards.
		setCenterTabItem( prevTabNo ) ;
		isFirstCreateView = false ;
	}


}
