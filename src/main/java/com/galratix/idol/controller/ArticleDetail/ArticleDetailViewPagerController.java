/*
 * Shows the articles handed over in a NextPageInfo as swipeable pages and, for whichever article
 * is visible, posts header, favorite, scroll and finish events on the Otto bus for other
 * controllers. onCreate must supply the list and the start position before binding, because
 * onPostBindingView builds the pager from them. The favorite map is shared with the caller and
 * updated from incoming state 0 favorite events, and while the pager scrolls it takes priority
 * over each article's own flag. A cover view is shown or hidden from YellStateEvent.
 */
package com.galratix.idol.controller.ArticleDetail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.event.ArticleDetailFinishEvent;
import com.galratix.idol.event.ArticleDetailHeaderEvent;
import com.galratix.idol.event.ArticleDetailHeaderFavoriteEvent;
import com.galratix.idol.event.ArticleDetailPageScrollEvent;
import com.galratix.idol.event.LayoutCommentsListStartEvent;
import com.galratix.idol.event.YellStateEvent;
import com.galratix.idol.fragment.provider.ArticleDetailePageFragmentProvider;
import com.galratix.idol.page.NextPageInfo;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.pager.adapter.TimeLineDetailPagesAdapter;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 記事詳細ページをViewPagerで切り替えるコントローラ。
 * 表示中の記事の情報はOttoを経由して各Controllerへ通知する。
 */
public class ArticleDetailViewPagerController extends AbstractController {

    /**
     * Created in onPostBindingView and dropped in onPreUnbindingView.
     */
    private TimeLineDetailPagesAdapter adapter;
    private FragmentManager fragmentManager;
    /**
     * Set only by onCreate when nextPageInfo is non-null; page index i of the pager corresponds to
     * element i.
     */
    private List<ArticleInfo> articleInfoList;

    /**
     * 呼び出したControllerから受け取るイベント用
     */
    @Inject
    Bus bus;
    @Inject
    FragmentActivity activity;

    /**
     * 初期表示で読み込んでいる記事の数
     */
    private int maxCnt;

    /**
     * 現在表示している記事の位置
     */
    private int currentPosition;
    /**
     * Replaced in onCreate by the caller's map, so the same instance is read, updated and returned
     * by getFavoriteList.
     */
    private HashMap<Integer, FavoriteFlg> favoriteList = new HashMap<>(); //タイムラインのお気に入りステータスを保持するマップ


    /**
     * Bound by the binding class; checked for null before detaching in onPreUnbindingView.
     */
    ViewPager pager;

    /**
     * 【叫び】表示のための暗幕ビュー
     */
    FrameLayout pagerCover;


    /**
     * Fills the position, list and count only when nextPageInfo is non-null; onPostBindingView
     * reads them, so a non-null nextPageInfo must be given before binding.
     */
    public void onCreate(Context applicationContext, NextPageInfo nextPageInfo, ArticleInfo articleInfo, FragmentManager fm, HashMap<Integer,FavoriteFlg> favoriteList) {

        if (nextPageInfo != null) {
            Logger.e("detail:", nextPageInfo.getPosition() + "");

            currentPosition = nextPageInfo.getPosition();
            articleInfoList = nextPageInfo.getArticleInfoList();
            maxCnt = articleInfoList.size();

        }

        this.fragmentManager = fm;
        // Stores the caller's map without copying, so favorite updates recorded here are visible
        // to the caller.
        this.favoriteList = favoriteList;

    }



    @Override//AbstractController
    protected void onPostBindingView() {
        // One page entry per article, in list order, so pager positions line up with
        // articleInfoList indexes.
        ArrayList<StartPageInfo> startPageList = new ArrayList<StartPageInfo>();
        for (int i=0;i<maxCnt;i++){
            startPageList.add(new StartPageInfo("article",new ArticleDetailePageFragmentProvider(articleInfoList.get(i))));
        }


        // currentPosition must lie in 0..maxCnt-1; for a list of 5, position 4 is the last valid
        // start.
        ArticleInfo articleInfo = articleInfoList.get(currentPosition);

        ArticleDetailHeaderEvent event = new ArticleDetailHeaderEvent(articleInfoList.get(currentPosition).getMemberName(),articleInfoList.get(currentPosition).getMemberGroupName());
        //タイトルバー下部の変更
        bus.post(event);
        // Posts state 1 with the article's own flag; onFavoriteChangeEvent ignores non-zero
        // states, so this post never writes into favoriteList.
        bus.post(new ArticleDetailHeaderFavoriteEvent(1,articleInfoList.get(currentPosition).getMemberId(),articleInfoList.get(currentPosition).getFavoriteFlg()));

        bus.post(new ArticleDetailPageScrollEvent(articleInfo));

        // Carries the contribution id, member id and user's love count of the visible article to
        // subscribers.
        ArticleDetailFinishEvent finishEvent = new ArticleDetailFinishEvent();
        finishEvent.setContributionId(articleInfo.getContributionId());
        finishEvent.setContMemberId(articleInfo.getMemberId());
        finishEvent.setMyLoveCount(articleInfo.getMyLoveCount());
        bus.post(finishEvent);

        adapter = new TimeLineDetailPagesAdapter(fragmentManager, startPageList);
        pager.setAdapter(adapter);

        // Keeps one page built on each side of the current one.
        pager.setOffscreenPageLimit(1);


        // Called after setAdapter, because the pager can only move to a page once the adapter
        // supplies it.
        pager.setCurrentItem(currentPosition);//現在の記事番号

        // ViewPager reports position as the leftmost visible page during a drag, so the events
        // below are posted repeatedly while a swipe is in progress: dragging from page 2 toward
        // page 3 reports 2 until the swipe settles.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ArticleInfo scrolledInfo = articleInfoList.get(position);
                bus.post(new ArticleDetailHeaderEvent(scrolledInfo.getMemberName(), scrolledInfo.getMemberGroupName()));

                //お気に入り状態が変更済みであればそちらを優先する
                if (favoriteList.containsKey(scrolledInfo.getMemberId())) {
                    FavoriteFlg flg = favoriteList.get(scrolledInfo.getMemberId());
                    bus.post(new ArticleDetailHeaderFavoriteEvent(1, scrolledInfo.getMemberId(), flg));
                } else {
                    bus.post(new ArticleDetailHeaderFavoriteEvent(1, scrolledInfo.getMemberId(), scrolledInfo.getFavoriteFlg()));
                }

                bus.post(new ArticleDetailPageScrollEvent(scrolledInfo));

                ArticleDetailFinishEvent scrolledFinishEvent = new ArticleDetailFinishEvent();
                scrolledFinishEvent.setContributionId(scrolledInfo.getContributionId());
                scrolledFinishEvent.setContMemberId(scrolledInfo.getMemberId());
                scrolledFinishEvent.setMyLoveCount(scrolledInfo.getMyLoveCount());
                bus.post(scrolledFinishEvent);
            }

            @Override
            public void onPageSelected(int position) {

                // Fires once per settled page change, unlike onPageScrolled, so the comment list
                // reload is requested only once per swipe.
                int conId = articleInfoList.get(position).getContributionId();


                //現在表示しているコンテンツの最新コメントリストを表示
                bus.post(new LayoutCommentsListStartEvent(conId));


            }



            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


    }

    @Override//AbstractController
    protected void onPreUnbindingView() {
        // Detaches the listener first so that no scroll callback reads the list while the adapter
        // is being removed.
        if(pager!=null){
            pager.setOnPageChangeListener(null);
            pager.setAdapter(null);
        }
        adapter = null;
    }

    /**
     * Drops the list and fragment manager; the pager must already be unbound, since its listener
     * reads articleInfoList.
     */
    public void onDestroy() {
        articleInfoList = null;
        fragmentManager = null;
    }

    /**
     * Otto用のイベント登録
     */
    public void onResume() {
        bus.register(this);
    }

    /**
     * Otto用のイベント登録解除
     */
    public void onPause() {
        bus.unregister(this);
    }


    /**
     * 【叫び】の状態に応じて暗幕ビューの表示を切り替える
     */
    @Subscribe
    public void onUpdateYellState(YellStateEvent event) {
        // Every state other than START hides the cover.
        if (event.getYellState() == YellStateEvent.YellState.START) {
            pagerCover.setVisibility(View.VISIBLE);
        } else {
            pagerCover.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live map, including changes recorded since onCreate.
     */
    public HashMap<Integer, FavoriteFlg> getFavoriteList() {
        return favoriteList;
    }

    //通知されたお気に入りの状態をマップに更新・追加する
    @Subscribe
    public void onFavoriteChangeEvent(ArticleDetailHeaderFavoriteEvent event) {
        // Only state 0 events are recorded; the state 1 events this class posts while scrolling
        // are skipped, so its own posts never overwrite a recorded change.
        if(event.getState()!=0){
            return;
        }

        // A later event for the same member replaces the earlier flag.
        favoriteList.put(event.getMemberId(),event.getFavoriteFlg());
    }


}
