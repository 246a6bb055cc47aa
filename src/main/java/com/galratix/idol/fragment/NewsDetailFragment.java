/*
 * News detail fragment that reads a news id from its arguments and gives it to
 * SettingsNewsDetailController. It then binds the controller to the inflated view. Pause and view
 * teardown are forwarded to the same controller.
 */
package com.galratix.idol.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingsNewsDetailController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

/**
 * お知らせ詳細のFragment
 *
 * ページのコントロール全般は{@link SettingsNewsDetailController}へ委譲を行う
 *
 *
 */
public class NewsDetailFragment extends GuiceInjectedFragment {

    // 各コントロールクラス
    @Inject
    private SettingsNewsDetailController settingsNewsDetailController;

    /**
     * Injected activity, used here only to resolve the string resource that serves as the argument
     * key.
     */
    @Inject
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is the text of a string resource, so the caller must store the id under that
        // same text. Bundle.getInt returns 0 if the key is absent. The id is set before bind.
        settingsNewsDetailController.setNewsId(getArguments().getInt(
                activity.getString(R.string.news_info)));
        settingsNewsDetailController.bind(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        settingsNewsDetailController.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        settingsNewsDetailController.unbind();
    }

}
