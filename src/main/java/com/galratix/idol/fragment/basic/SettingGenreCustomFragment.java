/*
 * Hosts the genre screen where the user reorders genres and chooses which are shown. The injected
 * controller is bound when the view is created and unbound when it is destroyed, a drag in
 * progress is cancelled on pause, and getGenreSortProvider lets the owner read the edited order
 * and check states through the controller.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingGenreCustomController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.sort.provider.GenreSortProvider;
import com.google.inject.Inject;

/**
 * ジャンルカスタム(並べ替え・表示選択)のFragment
 *
 * ページのコントロール全般は{@link SettingGenreCustomController}へ委譲を行う
 */
public class SettingGenreCustomFragment extends GuiceInjectedFragment {

    @Inject
    private SettingGenreCustomController settingGenreCustomController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_genre_custom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is bound after super so it works on the finished view, and it stays bound
        // until onDestroyView.
        settingGenreCustomController.bind(view);
    }

    @Override
    public void onPause() {
        // A drag in progress is dropped when the screen leaves the foreground.
        settingGenreCustomController.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the controller's references to the view being torn down.
        settingGenreCustomController.unbind();
    }

    /**
     * 編集中のジャンルの並びとチェック状態
     */
    public GenreSortProvider getGenreSortProvider() {
        // Returns whatever the controller holds for the current edit, including order and check
        // changes not yet saved.
        return settingGenreCustomController.getGenreSortProvider();
    }
}
