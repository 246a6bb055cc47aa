/*
 * News list fragment that inflates its list layout and delegates to SettingsNewsListController.
 * The controller is bound after the view is created, gets pause forwarded, and is unbound when the
 * view is destroyed.
 */
package com.galratix.idol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingsNewsListController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

/**
 * お知らせ一覧のFragment
 *
 * 一覧のコントロール全般は{@link SettingsNewsListController}へ委譲を行う
 *
 *
 */
public class NewsListFragment extends GuiceInjectedFragment {

    @Inject
    private SettingsNewsListController settingsNewsListController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unbind in onDestroyView; each newly created view gets one bind.
        settingsNewsListController.bind(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded after the framework's own onPause has run.
        settingsNewsListController.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        settingsNewsListController.unbind();
    }

}
