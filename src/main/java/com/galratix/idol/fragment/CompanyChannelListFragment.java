/*
 * Thin fragment that inflates the shared item-list layout and hands the view to the injected
 * company-channel controller. Binding in onViewCreated and unbinding in onDestroyView tie the
 * controller's view references to the fragment's view lifecycle, so a view that is rebuilt is
 * bound afresh each time and the old one is released.
 */
package com.galratix.idol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingsCompanyChannelListController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

/**
 * 企業チャンネル一覧のFragment
 *
 * ページのコントロール全般は{@link SettingsCompanyChannelListController}へ委譲を行う
 */
public class CompanyChannelListFragment extends GuiceInjectedFragment {

    @Inject
    private SettingsCompanyChannelListController settingsCompanyChannelListController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Same list layout as the help and license pages.
        return inflater.inflate(R.layout.fragment_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding after super means the view passed in is the fully created one the controller
        // keeps until onDestroyView.
        settingsCompanyChannelListController.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here, where the view is torn down, keeps the controller from holding a
        // destroyed view.
        settingsCompanyChannelListController.unbind();
    }
}
