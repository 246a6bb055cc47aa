/*
 * License policy fragment that reuses the generic item list layout and passes its view to
 * SettingsLicensePolicyController. The controller is bound in onViewCreated and unbound in
 * onDestroyView, pairing each view creation with one teardown.
 */
package com.galratix.idol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingsLicensePolicyController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.util.Logger;
import com.google.inject.Inject;

/**
 * ライセンスポリシーページのFragment
 *
 * ページのコントロール全般は{@link SettingsLicensePolicyController}へ委譲を行う
 *
 *
 */
public class LicensePolicyListFragment extends GuiceInjectedFragment {

    @Inject
    private SettingsLicensePolicyController settingsLicensePolicyController;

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
        // The log tag reads SettingListFragment rather than this class's name, so filter debug
        // output by that tag.
        Logger.d("SettingListFragment", "inflater.inflate");
        return inflater.inflate(R.layout.fragment_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller works on this view until onDestroyView unbinds it.
        settingsLicensePolicyController.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        settingsLicensePolicyController.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
