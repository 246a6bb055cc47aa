/*
 * Hosts the withdraw-membership screen by inflating its layout and handing the whole view to a
 * settings controller, which then follows the fragment's resume and pause. The controller's unbind
 * is called from onDestroy, not from onDestroyView.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingsWithdrawMemberController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

/**
 *
 * <pre>
 *   退会用Fragment
 * </pre>
 */
public class WithdrawMemberFragment extends GuiceInjectedFragment {

    @Inject
    private SettingsWithdrawMemberController settingsWithdrawMemberController;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Passes the container for layout params but attachToRoot false, because the fragment
        // manager adds the view itself.
        return inflater.inflate(R.layout.fragment_withdraw_member, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Bound after super.onViewCreated with the inflated root, and no other view setup is done
        // here.
        settingsWithdrawMemberController.bind(view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();
        settingsWithdrawMemberController.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
        settingsWithdrawMemberController.onPause();
    }

    @Override
    public void onDestroy() {

        settingsWithdrawMemberController.unbind();
        super.onDestroy();
    }
}
