/*
 * Builds and drives a horizontal strip of genre tabs above a ViewPager for the timeline search
 * screens. onCreate first turns the stored genre and subgenre lists into tabInfoList, then
 * inflates one TextView per tab into an event-aware LoopHScrollView. onPostBindingView wires each
 * tab to the pager page with the same index and attaches the strip to parentView, and onResume
 * sizes it. Centering on the selected tab first happens when a ScrollResizeEvent arrives on the
 * Otto bus, which also clears isFirstCreateView. The controller registers on the bus in
 * createScrollView and unregisters in onDestroy.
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

import butterknife.BindView;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.api.entity.SubGenreInfo;
import com.galratix.idol.controller.TabController;
import com.galratix.idol.entity.TabInfo;
import com.galratix.idol.event.ScrollResizeEvent;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.view.custom.LoopHScrollView;
import com.galratix.idol.yell.GenreCustomManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimelineSearchTabController extends TabController {

    /**
     * Receives the strip in onPostBindingView; onResume casts the strip's layout params to
     * LinearLayout.LayoutParams, which holds only while it sits in this LinearLayout.
     */
    @BindView(R.id.timeline_include_tabs) LinearLayout parentView;

    @BindView(R.id.pager_fragments) ViewPager pagerFragments;
    @Inject Activity activity;
    @Inject Bus bus;
    @Inject private GenreCustomManager genreCustomManager;
    @Inject AppInfoStore appInfoStore;

    /**
     * Starts empty, so when appInfoStore.fetch() returns null or there is no genre array, the
     * loops over it run zero times and no tabs are built.
     */
    List<GenreInfo> genreInfoList = new ArrayList<>();
    List<SubGenreInfo> subGenreInfoList;
    LoopHScrollView scrollView;
    LinearLayout dockingView;

    @Inject Context context;
    /** 表示するタブの情報リスト */
    ArrayList<TabInfo> tabInfoList;
    /**
     * Indexed in step with tabInfoList; createTabInfo allocates it only for TIMELINE_SEARCH and
     * TIMELINE_SEARCH_RESULT, so for other view types it stays null.
     */
    private TextView[] txtViews;
    /** 選択肢のindex */
    private int selectedIndex;

    /** 前回選択時のタブ番号 */
    public int prevTabNo;

    /**
     * Stays true until the first ScrollResizeEvent; while true, onResume skips centering and
     * onPostBindingView does not detach the strip first.
     */
    boolean isFirstCreateView = true;

    /**
     * The order matters: createScrollView sizes its loop on tabInfoList and fills txtViews, and
     * both are produced by createTabInfo.
     */
    public void onCreate(ViewType type){

        this.createTabInfo(type);

        this.createScrollView();

    }

    public void createScrollView(){


        // Inflated with no parent, so the strip is unattached until onPostBindingView adds it to
        // parentView.
        scrollView = (LoopHScrollView) activity.getLayoutInflater().inflate(R.layout.custom_scrollview_tab, null);
        dockingView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.linearlayout_tabs, null);

        dockingView.setGravity(Gravity.TOP);

        // tabの親を決定して、その中にtabを生成

        if(tabInfoList != null && !tabInfoList.isEmpty()){
            for(int i = 0; i < tabInfoList.size(); i++) {
                txtViews[i] = (TextView) activity.getLayoutInflater()
                        .inflate(R.layout.row_tabs_image, null);
                setTabTextLayout(txtViews[i], tabInfoList.get(i).getTabTitleName(), tabInfoList.size());

                // prevTabNo starts at 0, so on the first build the first tab is the selected one.
                if (i == prevTabNo) {
                    txtViews[i].setSelected(true);
                } else {
                    txtViews[i].setSelected(false);
                }
                dockingView.addView(txtViews[i], i);
            }
        }

        // Registration lets onScrollResizeEvent receive events; it is balanced by the unregister
        // in onDestroy.
        bus.register(this);

        scrollView.setChildViewGroup(dockingView, bus);

        // Kept hidden until setCenterTabItem computes a positive scroll offset, so the strip does
        // not appear before it is centered.
        scrollView.setVisibility(View.INVISIBLE);


    }


    protected void onPostBindingView() {


        // After the first resize event the strip may still sit in an earlier parent and is
        // detached before being re-added.
        if(!isFirstCreateView){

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



        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // any remaining parent is cleared first.
        if(scrollView.getParent() != null){
            ((ViewGroup)scrollView.getParent()).removeView(scrollView);
        }
        parentView.addView(scrollView);

    }


    /**
     * The anonymous listeners hold a reference to this controller; clearing them keeps the tab
     * views from holding it after unbinding.
     */
    protected void onPreUnbindingView() {

        if(txtViews != null && txtViews.length > 0){

            for(int i = 0; i < txtViews.length; i++){  txtViews[i].setOnClickListener(null); }

        }

    }

    public void onResume(){

        // This cast relies on the strip having been added to parentView, so onResume must run
        // after onPostBindingView.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
        params.height = (int)context.getResources().getDimension(R.dimen.timeline_tabs_height);

        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        scrollView.setLayoutParams(params);

        scrollView.setFadingEdgeLength(200);
        scrollView.setHorizontalFadingEdgeEnabled(true);

        // 表示されたときにセンターにする
        if(!isFirstCreateView){
            // On the first show, centering waits for the ScrollResizeEvent handler instead.
            setCenterTabItem(prevTabNo);
        }

    }

    public void onDestroy(){

        bus.unregister(this);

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
     * Only updates selection state and selectedIndex; prevTabNo is updated by the click listener.
     * An out-of-range no deselects every tab and leaves selectedIndex unchanged.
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

    /**
     * Returns the last clicked tab, which can differ from selectedIndex if setActive was called
     * directly.
     */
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

        // The target is to put the tab's center at half the device width.
        int deviceWidth = getDeviceWidth(context);
        // An empty genre list leaves no tab to center.
        if(txtViews.length == 0){ return; }
        // Index of the last tab, whose right edge is the offset used for tab 0 and for negative
        // results.
        int maxIndex = txtViews.length - 1;

        // タブ表示位置の開始位置
        int left = 0;

        // firstのTAB
        if(tabIndex == 0){ left = txtViews[maxIndex].getLeft() + txtViews[maxIndex].getWidth(); }else{ left = txtViews[tabIndex].getLeft(); }

        // Example with device width 1080 and five 200-px tabs at lefts 0 to 800: the last tab ends
        // at 1000, so tab 0 uses left 1000, center 1100, scroll 1100 - 540 = 560.
        selectedTabCenterPosition = ( left + (txtViews[tabIndex].getWidth() / 2) );

        colaTabPositon = 0;
        centerTmp = selectedTabCenterPosition + colaTabPositon;

        // Tab 3 in that example gives center 700 and scroll 700 - 540 = 160, used as is.
        int scroll_position = centerTmp - (deviceWidth / 2);

        // 位置が負になる場合は、最後のタブの右端を起点にして計算し直す
        if(tabIndex != 0 && scroll_position < 0){
            // Tab 1 in that example first gives 300 - 540 = -240, so it is measured past the last
            // tab's right edge instead: 1000 + 200 + 100 - 540 = 760.
            scroll_position = ((txtViews[maxIndex].getLeft() + txtViews[maxIndex].getWidth())
                    + left + (txtViews[tabIndex].getWidth() / 2) ) - (deviceWidth / 2);
        }



        // A zero or negative offset leaves the strip unscrolled and still invisible.
        if(scrollView != null && scroll_position > 0) {

            scrollView.scrollTo(scroll_position, 0);

            scrollView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Attaches subgenres to their genres, then builds tabInfoList and sizes txtViews for the given
     * view type.
     */
    private void createTabInfo(ViewType viewType) {


        // When fetch() returns null, genreInfoList keeps its current contents and tabs are still
        // built from it.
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

                // Matched entries are removed from freeGenres, so each subgenre is attached only
                // to the first genre with its genre ID.
                for(int i = 0; i < freeGenres.size(); i++){

                    if(genreInfo.getGenreId() == freeGenres.get(i).getGenreId() ){

                        temp_subGenreInfoList.add(freeGenres.get(i));
                        freeGenres.remove(i);

                        // Stepping back revisits index i, which now holds the element shifted down
                        // by the removal.
                        i--;

                    }

                }

                // A genre with no matching subgenres is not updated and keeps whatever subgenre
                // list it already had.
                if(temp_subGenreInfoList.size() != 0 && !temp_subGenreInfoList.isEmpty()){
                    genreInfo.setSubGenreInfoList(temp_subGenreInfoList.toArray(new SubGenreInfo[0]));
                }


            }


        }


        // A fresh list on each call; view types other than the two search types leave it empty.
        tabInfoList = new ArrayList<>();

        if(ViewType.TIMELINE_SEARCH == viewType){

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
     * Returns the live list, so changes made by callers affect this controller.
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
     * Called by the bus after registration; this is where the strip is first centered and shown.
     */
    @Subscribe
    public void onScrollResizeEvent(ScrollResizeEvent event){

        // セットしなおす
        setCenterTabItem(prevTabNo);

        // From now on onResume centers directly, and onPostBindingView detaches the strip before
        // re-adding it.
        isFirstCreateView = false;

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
