/*
 * Thin host for SettingsRegistHandingOverController. It inflates the layout, binds the controller
 * to the view in onViewCreated, forwards onPause, and unbinds the controller in onDestroy. The
 * controller therefore stays bound through view teardown until the fragment itself is destroyed,
 * while onCreate, onActivityCreated and onResume only call the superclass.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingsRegistHandingOverController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

public class RegistHandingOverFragment extends GuiceInjectedFragment {

    @Inject
    SettingsRegistHandingOverController settingsRegistHandingOverController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated against the container with attachToParent false, so the container's layout
        // parameters apply while the fragment manager does the attaching.
        return inflater.inflate(R.layout.fragment_regist_handing_over, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.settingsRegistHandingOverController.bind(view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The controller gets no matching onResume call here; only pause is forwarded.
        this.settingsRegistHandingOverController.onPause();
    }

    @Override
    public void onDestroy() {
        // The controller is unbound before super.onDestroy runs.
        this.settingsRegistHandingOverController.unbind();

        super.onDestroy();
    }
}
