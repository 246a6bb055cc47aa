/*
 * Hosts the profile editing screen by handing each lifecycle step to ProfileController, with
 * HeaderOffsetController bound alongside it. The controller receives the saved bundle in onCreate
 * and writes into the outgoing bundle in onSaveInstanceState, so any state kept across recreation
 * lives in the controller. Key events are routed to the controller through dispatchKeyEvent, and
 * the fragment is on the bus only while resumed.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.ProfileController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.result.ResultContainer;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class ProfileFragment extends GuiceInjectedFragment {

    @Inject
    private ProfileController profileController;

    @Inject
    private Bus bus;

    @Inject
    Context context;

    private ResultContainer<ProfileLinkFragment.ProfileLinkResult> resultContainer;

    @Inject
    private HeaderOffsetController headerOffset;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle passed on is null on a first launch and holds what the controller saved when
        // the fragment is being recreated.
        this.profileController.onCreate(savedInstanceState);
        IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_edit_profile));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated with a null root, so the layout root's own layout parameters are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_profile, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Both controllers are bound before super.onViewCreated runs.
        this.headerOffset.bind(view);
        this.profileController.bind(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        this.profileController.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.headerOffset.onResume();
        this.bus.register(this);
        this.profileController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.headerOffset.onPause();
        this.bus.unregister(this);
        this.profileController.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both controllers are released when the view goes; a later view from onCreateView gets
        // them bound again in onViewCreated.
        this.headerOffset.unbind();
        this.profileController.unbind();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Every key event reaching this method goes to ProfileController.handleKeyEvent, and its
        // boolean result is returned unchanged.
        return this.profileController.handleKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
