/*
 * Help page fragment that inflates the shared item list layout and hands the view to
 * SettingsHelpController. The controller is bound once the view exists and unbound when the view
 * is destroyed.
 */
package com.galratix.idol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingsHelpController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

/**
 * ヘルプページのFragment
 *
 * ページのコントロール全般は{@link SettingsHelpController}へ委譲を行う
 */
public class HelpFragment extends GuiceInjectedFragment {

    @Inject
    private SettingsHelpController settingsHelpController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false, since the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unbind in onDestroyView, so each recreated view gets its own bind.
        settingsHelpController.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        settingsHelpController.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
