/*
 * Shows one article's detail page by passing each Fragment lifecycle callback on to an injected
 * ArticleDetailPageController. newInstance stores the ArticleInfo in the arguments. onCreate reads
 * it back and gives it, with any saved state, to the controller. The controller is set up in
 * onCreate before it is bound to the view in onViewCreated. It is unbound in onDestroyView and
 * torn down in onDestroy.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.controller.ArticleDetail.ArticleDetailPageController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

/**
 * 記事詳細ページ用Fragment<br>
 * インスタンスの生成には必ずnewInstanceを使用すること！
 */
public class ArticleDetailePageFragment extends GuiceInjectedFragment{

    /**
     * 生成<br>
     * 必ずこのメソッドを通じてインスタンスを生成すること
     *
     * @param info 記事情報
     *
     * @return 生成したFragment
     */
    public static ArticleDetailePageFragment newInstance(ArticleInfo info){

        final ArticleDetailePageFragment fragment = new ArticleDetailePageFragment();

        final Bundle args = new Bundle();
        // This key must match the one read in onCreate. Fragment arguments are kept when the
        // fragment is recreated, so the same article is available again after a restore.
        args.putSerializable("timeline_article_info", info);

        fragment.setArguments(args);

        return fragment;
    }


    @Inject
    ArticleDetailPageController pageController;

    ArticleInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // A missing key yields null, and that null is passed on to the controller unchanged.
        info = (ArticleInfo) args.getSerializable("timeline_article_info");


        // savedInstanceState is null on first creation and holds what the controller wrote in
        // onSaveInstanceState when the fragment is recreated.
        pageController.onCreate(savedInstanceState, info);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        pageController.onSaveInstanceState(outState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final int id = R.layout.row_pager_article_detail;

        return inflater.inflate(id, null);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding waits until the layout exists, and unbind in onDestroyView reverses it, so the
        // controller is attached to a view only between these two callbacks.
        pageController.bind(view);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        pageController.unbind();

    }

    @Override
    public void onDestroy() {

        // The controller is torn down before super.onDestroy, the reverse of onCreate, where super
        // runs first.
        pageController.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

        pageController.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();

        pageController.onPause();
    }



}
