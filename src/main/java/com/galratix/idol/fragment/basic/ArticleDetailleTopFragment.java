/*
 * Shows a pager of articles together with a header and a tutorial overlay, each driven by an
 * injected controller from the lifecycle callbacks. newInstance packs a NextPageInfo and an
 * ArticleInfo into the arguments. onCreate unpacks them, restores or creates a map of favorite
 * flags, and hands all of it to the pager controller; on save, the map is read back from the
 * pager. While resumed, the fragment is registered on the Otto bus and updates the header title,
 * group and favorite mark from events. When its enter animation ends, it posts an event that
 * starts the comment list for the article at the current pager position.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.ArticleDetail.ArticleDetailTutorialController;
import com.galratix.idol.controller.ArticleDetail.ArticleDetailViewPagerController;
import com.galratix.idol.controller.Header.HeaderArticleDetailController;
import com.galratix.idol.event.ArticleDetailHeaderEvent;
import com.galratix.idol.event.ArticleDetailHeaderFavoriteEvent;
import com.galratix.idol.event.LayoutCommentsListStartEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.NextPageInfo;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 個別記事表示用Fragment<br>
 * インスタンスの生成には必ずnewInstanceを使用すること！
 */
public class ArticleDetailleTopFragment extends GuiceInjectedFragment {

    //------ static --------------------------------------------------
    /** Bundle keys */
    private static final String BUNDLE_KEY_FAVORITE_LIST = "favorite_list";

    //------ inject --------------------------------------------------
    @Inject Context context;

    /** EventBus */
    @Inject
    Bus bus;

    @Inject
    FragmentActivity activity;

    @Inject HeaderArticleDetailController header;

    @Inject
    ArticleDetailViewPagerController pager;

    @Inject
    ArticleDetailTutorialController tutorialController;


    //------ private ------------------------------------------------
    /** NextPageInfo */
    private NextPageInfo nInfo;

    private ArticleInfo aInfo;

    /**
     * Integer keys mapped to their FavoriteFlg. This map is saved and restored under
     * BUNDLE_KEY_FAVORITE_LIST and is shared with the pager controller.
     */
    private HashMap<Integer, FavoriteFlg> favoriteList;

    //------ public --------------------------------------------------

    /**
     * 生成<br>
     * 必ずこのメソッドを通じてインスタンスを生成すること
     *
     * @param nextPageInfo ページ情報
     * @param aInfo 記事情報
     *
     * @return 生成したFragment
     */
    public static ArticleDetailleTopFragment newInstance(NextPageInfo nextPageInfo, ArticleInfo aInfo) {
        ArticleDetailleTopFragment fragment = new ArticleDetailleTopFragment();
        Bundle args = new Bundle();
        args.putSerializable("next_page_info", nextPageInfo);
        args.putSerializable("article_page_info", aInfo);
        fragment.setArguments(args);
        return fragment;
    }

    //------ lifecycle --------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // These keys must match the ones written by newInstance; a missing key leaves the field
        // null.
        final WeakReference<NextPageInfo> nInfo = new WeakReference<NextPageInfo>((NextPageInfo) args.getSerializable("next_page_info"));
        final WeakReference<ArticleInfo> aInfo = new WeakReference<ArticleInfo>((ArticleInfo) args.getSerializable("article_page_info"));
        this.nInfo = nInfo.get();
        this.aInfo = aInfo.get();

        // On first creation there is no saved state, so an empty map is started. After recreation,
        // the map written by onSaveInstanceState is taken back.
        if (savedInstanceState != null) {
            WeakReference<HashMap<Integer, FavoriteFlg>> favoriteList
            = new WeakReference<HashMap<Integer,FavoriteFlg>>((HashMap<Integer, FavoriteFlg>) savedInstanceState
                    .getSerializable(BUNDLE_KEY_FAVORITE_LIST));
            this.favoriteList = favoriteList.get();
        } else {
            this.favoriteList = new HashMap<Integer, FavoriteFlg>();
        }

        // Without a NextPageInfo, pager.onCreate is skipped entirely.
        if (this.nInfo != null) {
            pager.onCreate(context, this.nInfo, this.aInfo, getChildFragmentManager(), favoriteList);
        }

        // Reports the screen name from the string resource each time onCreate runs, including
        // after recreation.
        IdolApplication.sendGAScreen(this.context,
                this.context.getString(R.string.ga_sc_article_detail));
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The map is taken from the pager, which received it in onCreate, so whatever the pager
        // holds is what onCreate restores under the same key.
        outState.putSerializable(BUNDLE_KEY_FAVORITE_LIST, pager.getFavoriteList());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final int id = R.layout.fragment_article_detail;

        return inflater.inflate(id, null);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // onDestroyView clears nInfo, and onCreate does not run again when only the view is
        // rebuilt. So nInfo is reloaded here from the arguments, for use in onCreateAnimation;
        // aInfo is not reloaded.
        if (nInfo == null) {
            nInfo = (NextPageInfo) getArguments().getSerializable("next_page_info");
        }

        tutorialController.bind(view);

        header.bind(view);
        pager.bind(view);
    }


    /**
     * アニメーション生成 <br>
     * 表示時のアニメーション終了後にコメントリスト表示イベントを送る
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int animResId) {
        Animation rv = null;

        // The listener is attached only to entering transitions that have an animation resource.
        // Exit transitions and a resource id of 0 fall back to the default.
        if (enter && animResId != 0) {
            rv = AnimationUtils.loadAnimation(getActivity(), animResId);
            rv.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (enter) {
                        // Picks the article at the stored position in the page list. For example,
                        // position 2 selects the third entry, and its contribution id goes into
                        // the event.
                        final ArticleInfo mInfo = nInfo.getArticleInfoList().get(nInfo.getPosition());
                        // アニメーション終了後、コメントリスト表示イベントをbusに投げる
                        bus.post(new LayoutCommentsListStartEvent(mInfo.getContributionId()));
                    }
                }
            });
        } else {
            rv = super.onCreateAnimation(transit, enter, animResId);
        }
        return rv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        header.unbind();
        tutorialController.unbind();
        pager.unbind();

        // These references are dropped together with the view; nInfo is restored in onViewCreated
        // when a new view is created.
        nInfo = null;
        aInfo = null;
        favoriteList = null;
    }

    @Override
    public void onResume() {

        super.onResume();

        pager.onResume();

        // Registering here and unregistering in onPause means the @Subscribe handlers run only
        // while the fragment is resumed.
        bus.register(this);

        tutorialController.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();

        header.onPause();
        pager.onPause();
        bus.unregister(this);

        tutorialController.onPause();
    }

    //------ Event ----------------------------------------------------

    /**
     * タイトル変更の通知を受け取る
     *
     * @param event イベント
     */
    @Subscribe
    public void onTitleChangeFired(ArticleDetailHeaderEvent event) {

        //header更新
        header.setTitle(event.getMainTitle());

        //サブタイトルが空の場合はグループを非表示にする
        final String subTitle = event.getSubTitle();
        // isNotEmpty is false for both null and an empty string, so either one hides the group.
        if (StringUtils.isNotEmpty(subTitle)) {
            header.setGroupVisibility(View.VISIBLE);
            header.setGroup(event.getSubTitle());
        } else {
            header.setGroupVisibility(View.GONE);
        }

    }

    /**
     * お気に入りフラグが変更された場合の通知を受け取る
     *
     * @param event イベント
     */
    @Subscribe
    public void onFavoriteChangeFired(ArticleDetailHeaderFavoriteEvent event) {
        //ステータスが1の時のみお気に入りを変更する
        if (event.getState() == 1) {
        // The header's favorite mark changes only for state 1; events with any other state leave
        // it as it is.
        header.setFavorite(event.getMemberId(), event.getFavoriteFlg());
        }


    }


}
