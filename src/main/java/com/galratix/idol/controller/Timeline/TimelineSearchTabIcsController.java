/*
 * Builds a horizontal genre-tab strip for the timeline search screens using a plain
 * HorizontalScrollView with no event bus. onCreate turns the stored genre and subgenre lists into
 * tabInfoList, then inflates one TextView per tab. onPostBindingView wires each tab to the
 * ViewPager page with the same index and attaches the strip to parentView. On the first onResume,
 * a background thread waits one second, then posts back through mHandler to center the selected
 * tab, show the strip and clear isFirstCreateView. Later resumes center the tab directly.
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

import butterknife.BindView;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.api.entity.SubGenreInfo;
import com.galratix.idol.controller.TabController;
import com.galratix.idol.entity.TabInfo;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.GenreCustomManager;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimelineSearchTabIcsController extends TabController {

    @BindView(R.id.timeline_include_tabs) LinearLayout parentView;

    @BindView(R.id.pager_fragments) ViewPager pagerFragments;
    @Inject Activity activity;
    @Inject private GenreCustomManager genreCustomManager;
    @Inject AppInfoStore appInfoStore;

    List<GenreInfo> genreInfoList = new ArrayList<>();
    List<SubGenreInfo> subGenreInfoList;
    /**
     * HorizontalScrollView holds a single child, which is dockingView, added in createScrollView.
     */
    HorizontalScrollView scrollView;
    LinearLayout dockingView;

    @Inject Context context;
    /** 表示するタブの情報リスト */
    ArrayList<TabInfo> tabInfoList;
    private TextView[] txtViews;
    /** 選択肢のindex */
    private int selectedIndex;

    /** 前回選択時のタブ番号 */
    public int prevTabNo;

    boolean isFirstCreateView = true;
    /**
     * Created on the thread that builds this controller, so posted runnables run on that thread's
     * looper, where views may be touched.
     */
    public Handler mHandler = new Handler();

    public void onCreate(ViewType viewType){

        this.createTabInfo(viewType);

        this.createScrollView();

    }

    public void createScrollView(){


        // Inflated with no parent; onPostBindingView attaches it to parentView.
        scrollView = (HorizontalScrollView) activity.getLayoutInflater().inflate(R.layout.custom_scrollview_ics_tab, null);
        dockingView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.linearlayout_tabs, null);

        dockingView.setGravity(Gravity.TOP);

        // tabの親を決定して、その中にtabを生成

        if(tabInfoList != null && !tabInfoList.isEmpty()){
            for(int i = 0; i < tabInfoList.size(); i++) {
                // txtViews must already be sized by createTabInfo, so onCreate calls createTabInfo
                // first.
                txtViews[i] = (TextView) activity.getLayoutInflater()
                        .inflate(R.layout.row_tabs_image, null);
                setTabTextLayout(txtViews[i], tabInfoList.get(i).getTabTitleName(), tabInfoList.size());

                // prevTabNo starts at 0, so the first build selects the first tab.
                if (i == prevTabNo) {
                    txtViews[i].setSelected(true);
                } else {
                    txtViews[i].setSelected(false);
                }
                dockingView.addView(txtViews[i], i);
            }
        }


        // A fresh scroll view is inflated on each call, so this is always its only child.
        scrollView.addView(dockingView);

        // Stays hidden until the first centering run in onResume makes it visible.
        scrollView.setVisibility(View.INVISIBLE);
        scrollView.setHorizontalScrollBarEnabled(false);

    }


    protected void onPostBindingView() {


        // A strip still attached to its previous parent is detached; addView below needs
        // scrollView to have no parent.
        if(scrollView.getParent() != null){

            ((ViewGroup)scrollView.getParent()).removeView(scrollView);

        }

        if(txtViews != null && txtViews.length > 0){
            // tabをクリックした時の処理(指定したカウントだけviewpagerの中身を動かす)
            for (int i = 0; i < txtViews.length; i++) {
                final int no = i;

                // Tab index i maps straight to ViewPager page i, so tabInfoList order must match
                // the pager's page order.
                txtViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // activeになったタブと非activeなタブの処理
                        setActive(no);

                        // 前回操作していたタブの情報を更新
                        prevTabNo = no;

                        // 現在のViewPagerを移動
                        pagerFragments.setCurrentItem(no);

                    }
                });
            }
        }

        // Safe to add only because any previous parent was removed above.
        parentView.addView(scrollView);

    }


    /**
     * Clearing the listeners drops the references that the anonymous listeners keep to this
     * controller.
     */
    protected void onPreUnbindingView() {

        if(txtViews != null && txtViews.length > 0){

            for(int i = 0; i < txtViews.length; i++){  txtViews[i].setOnClickListener(null); }

        }



    }

    public void onResume(){

        // The cast holds only once the strip sits in parentView, so onResume must run after
        // onPostBindingView.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
        params.height = (int)context.getResources().getDimension(R.dimen.timeline_tabs_height);

        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        scrollView.setLayoutParams(params);

        scrollView.setFadingEdgeLength(200);
        scrollView.setHorizontalFadingEdgeEnabled(true);

        // 表示されたときにセンターにする
        if(!isFirstCreateView){
            // Later resumes have already been laid out, so centering runs at once.
            setCenterTabItem(prevTabNo);
        }else{

            // 初回はレイアウト完了を待ってからセンターにする
            new Thread(new Runnable() {
                @Override
                public void run() {


                    try {
                        // Gives the first layout time to assign tab positions; if layout has not
                        // finished, getLeft and getWidth read 0 and the scroll goes to the start.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // setCenterTabItem and setVisibility touch views, so they are posted to
                    // mHandler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            setCenterTabItem(prevTabNo);


                            // Shown here because setCenterTabItem does not show the strip while
                            // isFirstCreateView is still true.
                            scrollView.setVisibility(View.VISIBLE);

                            // Cleared last, after the strip is centered and shown.
                            isFirstCreateView = false;
                        }
                    });
                }
            }).start();

        }

    }



    /**
     * Returns 0 when no is past the end, e.g. no = 5 with 5 tabs.
     */
    public int getGenreId(int no) {
        if(tabInfoList.size() > no){
            return tabInfoList.get(no).getGenreId();
        }else{
            return 0;
        }
    }

    /**
     * Only updates selection state and selectedIndex; an out-of-range no deselects all tabs and
     * leaves selectedIndex unchanged.
     */
    public void setActive(int no) {

        for (int i = 0; i < tabInfoList.size(); i++) {
            if (no == i) {
                txtViews[no].setSelected(true);
                selectedIndex = i;
            } else {
                txtViews[i].setSelected(false);

            }
        }
    }

    public int getActive() {
        return prevTabNo;
    }


    /**
     * Centerがtabの中心になるようにスクロールさせる
     *
     * @param tabIndex tabのindex番号
     */
    public void setCenterTabItem(int tabIndex) {
        int selectedTabCenterPosition;
        int colaTabPositon;
        int centerTmp;

        int deviceWidth = getDeviceWidth(context);

        // Out-of-range indexes, including any index when there are no tabs, return without
        // scrolling.
        if(tabIndex >= txtViews.length){ return; }

        // タブ表示位置の開始位置
        int left = txtViews[tabIndex].getLeft();

        // Example with device width 1080 and tab 3 at left 600 with width 200: the center is 700
        // and the scroll offset is 700 - 540 = 160.
        selectedTabCenterPosition = ( left + (txtViews[tabIndex].getWidth() / 2) );

        colaTabPositon = 0;
        centerTmp = selectedTabCenterPosition + colaTabPositon;

        int scroll_position = centerTmp - (deviceWidth / 2);

        if(scrollView != null) {

            // HorizontalScrollView.scrollTo clamps x to the scrollable range, so a negative
            // offset, such as tab 0 giving 100 - 540, scrolls to the start.
            scrollView.scrollTo(scroll_position, 0);

            // On the first run the posted runnable shows the strip itself, after this call.
            if(!isFirstCreateView){
                scrollView.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Attaches subgenres to their genres, then builds tabInfoList and sizes txtViews for the given
     * view type.
     */
    private void createTabInfo(ViewType viewType) {


        // When fetch() returns null, genreInfoList keeps its current contents, empty at first.
        if(appInfoStore.fetch() != null){


            GenreInfo[]    genreInfos = genreCustomManager.getGenreCustomList(false);
            SubGenreInfo[] subGenreInfos = appInfoStore.fetch().getSubGenreList();

            List<SubGenreInfo> freeGenres = new ArrayList<SubGenreInfo>();
            // Viewにとっておきやすいlistに変更
            if(genreInfos != null){ genreInfoList = Arrays.asList(genreInfos); }
            if(subGenreInfos != null){

                subGenreInfoList = Arrays.asList(subGenreInfos);
                freeGenres.addAll(subGenreInfoList);

            }

            // Genreにsubgenreを抱かせる.
            for(GenreInfo genreInfo : genreInfoList){

                List<SubGenreInfo> temp_subGenreInfoList = new ArrayList<SubGenreInfo>();

                // Matched entries are removed, so each subgenre is attached only to the first
                // genre with its genre ID.
                for(int i = 0; i < freeGenres.size(); i++){

                    if(genreInfo.getGenreId() == freeGenres.get(i).getGenreId() ){

                        temp_subGenreInfoList.add(freeGenres.get(i));
                        freeGenres.remove(i);

                        // Stepping back revisits index i, which now holds the element shifted down
                        // by the removal.
                        i--;

                    }

                }

                // Genres without matches keep whatever subgenre list they already had.
                if(temp_subGenreInfoList.size() != 0 && !temp_subGenreInfoList.isEmpty()){
                    genreInfo.setSubGenreInfoList(temp_subGenreInfoList.toArray(new SubGenreInfo[0]));
                }


            }


        }


        // Stays empty for view types other than the two search types, and txtViews is then not
        // reassigned.
        tabInfoList = new ArrayList<>();

        if(ViewType.TIMELINE_SEARCH == viewType){

            // One tab per genre, in the order of the custom genre list, skipping genre ID 1.
            for(GenreInfo child : genreInfoList){
                // ジャンルID 1 は除外
                if(child.getGenreId() == 1){ continue; }


                TabInfo tabInfo = new TabInfo();

                tabInfo.setGenreId(child.getGenreId());
                tabInfo.setGenreName(child.getGenreName());

                tabInfo.setTabTitleName(child.getGenreName());
                tabInfo.setActive(false);
                // tab list
                tabInfoList.add(tabInfo);
            }

            txtViews = new TextView[ tabInfoList.size() ];


        }else if(ViewType.TIMELINE_SEARCH_RESULT == viewType){


            // for search result(ViewPager)
            for(GenreInfo subinfo : genreInfoList){


                // A genre with 3 subgenres yields 3 tabs that share its genre ID; a genre with
                // none yields one tab titled by the genre name.
                if(subinfo.getSubGenreInfoList() != null && subinfo.getSubGenreInfoList().length != 0){
                    for(int i = 0; i < subinfo.getSubGenreInfoList().length; i++){

                        TabInfo tabInfo = new TabInfo();

                        tabInfo.setGenreId(subinfo.getGenreId());
                        tabInfo.setSubGenreId(subinfo.getSubGenreInfoList()[i].getSubGenreId());
                        tabInfo.setGenreName(subinfo.getGenreName());
                        tabInfo.setSubGenreName(subinfo.getSubGenreInfoList()[i].getSubGenreName());

                        tabInfo.setTabTitleName(subinfo.getSubGenreInfoList()[i].getSubGenreName());
                        tabInfo.setActive(false);
                        // tab list
                        tabInfoList.add(tabInfo);

                    }

                }else{

                    TabInfo tabInfo = new TabInfo();

                    tabInfo.setGenreId(subinfo.getGenreId());
                    tabInfo.setGenreName(subinfo.getGenreName());

                    tabInfo.setTabTitleName(subinfo.getGenreName());
                    tabInfo.setActive(false);
                    // tab list
                    tabInfoList.add(tabInfo);

                }

            }

            txtViews = new TextView[ tabInfoList.size() ];

        }

    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<TabInfo> getTabInfoList(){

        return tabInfoList;

    }

    /**
     * selectedIndex is 0 until setActive runs, so the first tab is returned until then.
     */
    public TabInfo getCurrentTabInfo(){

        return tabInfoList.get(selectedIndex);

    }


    /**
     * Only TIMELINE_SEARCH and TIMELINE_SEARCH_RESULT produce tabs in createTabInfo.
     */
    public enum ViewType{

        TIMELINE_TOP,

        TIMELINE_SEARCH,

        TIMELINE_SEARCH_RESULT,

        TIMELINE_RANKING,

        OTHER;

    }
}
