/*
 * Hosts a settings screen run by SettingsExecHandingOverController under a header. Both are bound
 * in onViewCreated and unbound only in onDestroy, so they outlive view teardown. The controller
 * gets onResume and onPause, and the header gets onPause; newInstance takes no arguments and only
 * calls the constructor.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Settings.SettingsExecHandingOverController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

public class SettingExecHandingOverFragment extends GuiceInjectedFragment {

    @Inject
    HeaderController header;

    @Inject
    SettingsExecHandingOverController settingsExecHandingOverController;

    @Inject
    FragmentActivity activity;

    public static SettingExecHandingOverFragment newInstance() {
        return new SettingExecHandingOverFragment();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_exec_handing_over, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The header is bound before the controller, on each new view.
        this.header.bind(view);
        this.settingsExecHandingOverController.bind(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.settingsExecHandingOverController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        this.header.onPause();
        this.settingsExecHandingOverController.onPause();
    }

    @Override
    public void onDestroy() {
        // The controller unbinds before the header, and both before super.onDestroy.
        this.settingsExecHandingOverController.unbind();

        this.header.unbind();
        super.onDestroy();
    }
}
