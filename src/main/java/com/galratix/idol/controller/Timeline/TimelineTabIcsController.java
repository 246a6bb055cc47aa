/*
 * Builds the same genre tab strip on a plain HorizontalScrollView, with no Bus and no looping.
 * onCreate stores the genres and builds the tabs. onPostBindingView attaches the strip and wires
 * clicks to the ViewPager. onResume sizes the strip and centers prevTabNo. On the first resume the
 * tabs have no positions yet, so a worker thread sleeps one second and then posts the centering,
 * the showing of the strip and the clearing of isFirstCreateView through mHandler.
 */
package com.galratix.idol.controller.Timeline;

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
 * <ul>
 * <li>HorizontalScrollViewを使ったタイムラインのScrollView（タブ箇所のみ）を制御するコントローラクラス。</li>
 * </ul>
 */
public class TimelineTabIcsController extends TabController {

	/* DIによるインスタンス化 */
	@Inject Activity activity;
	@Inject Context context;

	/* 親View */
	LinearLayout parentView;

	/* ScrollViewとタブ群ViewGroup */
	HorizontalScrollView scrollView ;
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

    	// An empty genre array gives no tabs. This array must exist before createScrollView fills
    	// it.
    	txtViews = new TextView[genreList.length] ;
		createScrollView();
	}

	/**
	 * タブ群を構築。
	 */
	public void createScrollView(){
    	// The view is inflated with no parent, so it has no layout params until parentView adds
    	// it.
    	scrollView = (HorizontalScrollView) activity.getLayoutInflater().inflate( R.layout.custom_scrollview_ics_tab , null);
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
            // スクロールで必要になるScrollView本体 MUST
            scrollView.addView(dockingView);
    	}
    	scrollView.setVisibility( View.INVISIBLE );
    	scrollView.setHorizontalScrollBarEnabled( false );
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

		// The cast needs scrollView to already sit in the LinearLayout parentView.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams() ;
		params.height = (int) context.getResources().getDimension(R.dimen.timeline_tabs_height) ;
		params.width = LinearLayout.LayoutParams.MATCH_PARENT ;
		params.gravity = Gravity.TOP ;
		scrollView.setLayoutParams( params );

		scrollView.setFadingEdgeLength( 200 );
		scrollView.setHorizontalFadingEdgeEnabled( true );

		if( !isFirstCreateView ){
			setCenterTabItem( prevTabNo ) ;
		}else{
			// 初回は描画を待つため、1秒後にUIスレッドで中央寄せと表示を行う
			(new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt only shortens the wait; the post below still happens.
						e.printStackTrace();
					}
					// Views may only be changed on their UI thread, so the work goes back through
					// mHandler. mHandler was created on the thread that built this controller, and
					// the runnable runs on that thread's looper.
					mHandler.post( new Runnable() {
						@Override
						public void run() {
							setCenterTabItem( prevTabNo ) ;
							scrollView.setVisibility( View.VISIBLE );
							isFirstCreateView = false ;
						}
					});
				}
			})).start();
		}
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

		// This strip does not loop. Example: a tab at left 100 with width 200 on a 1080 px screen
		// gives 100 + 100 - 540 = -340, and that value goes to scrollTo unchanged.
		leftPosition = txtViews[subjectTabNo].getLeft()
				 + (txtViews[subjectTabNo].getWidth()/2) // タブのレイアウト幅から中間点をとる
				 - (d_width/2);	// デバイスの幅から中間点をとる

		if(scrollView != null){
			scrollView.scrollTo( leftPosition , 0 );
			// On the first pass, the runnable posted in onResume shows the strip right after this
			// call.
			if( !isFirstCreateView ){
				scrollView.setVisibility( View.VISIBLE );
			}
		}
	}

	/** UIスレッドへ処理を戻すためのHandler **/
	public Handler mHandler = new Handler();
}
