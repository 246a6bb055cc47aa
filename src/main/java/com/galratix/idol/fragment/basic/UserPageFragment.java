/*
 * Shows one member's page, where pageNo is compared with the signed-in member's id. The page
 * number comes from the arguments bundle and goes to the header and article-info controllers in
 * onCreate. Each later lifecycle step is forwarded to those two controllers plus the header offset
 * controller: bind once the view exists, resume and pause with the fragment, and unbind when the
 * view is torn down. A release of the Back key is turned into a bus event instead of the usual
 * back handling.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.Header.HeaderUserPageController;
import com.galratix.idol.controller.UserPageArticleInfoController;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.FinishPageInfo;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class UserPageFragment extends GuiceInjectedFragment {

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    private HeaderUserPageController header;

    @Inject
    private UserPageArticleInfoController info;

    @Inject
    HeaderOffsetController headerOffset;

    @Inject
    Bus bus;

    @Inject
    Context context;

    private int pageNo;

    private RankingType rankingType;

    private String idolName;

    /**
     * Puts only page_no in the arguments. onCreate also reads ranking_type and idol_name from the
     * same bundle, and those come back null unless a caller adds them.
     */
    public static UserPageFragment newInstance(final int pageNo) {

        UserPageFragment fragment = new UserPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_no", pageNo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        pageNo = bundle.getInt("page_no");
        rankingType = (RankingType) bundle.getSerializable("ranking_type");
        idolName = bundle.getString("idol_name");

        // Must run before onViewCreated, which binds these same controllers to the inflated view.
        header.onCreate(pageNo, rankingType);
        info.onCreate(pageNo);

        // Googleアナリティクス
        IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_user_page));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_page, null);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        // All three controllers bind to the same root view, and the matching unbind calls are in
        // onDestroyView.
        header.bind(view);
        headerOffset.bind(view);
        info.bind(view);

        // 自分のページでは右ボタンを表示しない
        if (appInfoStore.fetch().getMemberInfo().getMemberId() == pageNo) {
            header.setButtonRightVisibility(View.GONE);
        } else {
            header.setButtonRightVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {

        // onKeyUpでなくdispatchKeyEventでback-keyをハンドリング
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The finish event carries the page key user_page, so the receiving side learns which
            // page is finishing.
            bus.post(new TimeLineFinishEvent(new FinishPageInfo("user_page")));
            return true; // 処理消費(+super呼び出しもしないこと)
        }

        // The press of Back and every other key end here as not handled, without calling super.
        return false;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        header.unbind();
        headerOffset.unbind();
        info.unbind();
    }

    @Override
    public void onDestroy() {

        info.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        header.onResume();
        headerOffset.onResume();
        info.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
        header.onPause();
        headerOffset.onPause();
        info.onPause();
    }

    /**
     * Only forwards the flag to the article-info controller, and the fragment keeps no copy of it.
     */
    public void setIsRefresh(final boolean isRefresh) {

        info.setIsRefresh(isRefresh);
    }

}
