/*
 * Hosts the settings screen for linking an account through DmmLoginWebActivity. ButterKnife is
 * bound to this fragment and its view in onCreateView, and the controller is bound in
 * onViewCreated. A DmmLoginEvent on the bus launches DmmLoginWebActivity with a new
 * DmmLoginResultContainer. On each onResume, a result stored in ResultManager under that container
 * class is re-posted as a DmmCooperationEvent.
 */
package com.galratix.idol.fragment.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galratix.idol.R;
import com.galratix.idol.activity.DmmLoginWebActivity;
import com.galratix.idol.controller.Settings.SettingsDmmCooperationController;
import com.galratix.idol.event.DmmCooperationEvent;
import com.galratix.idol.event.DmmLoginEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SettingDmmCooperationFragment extends GuiceInjectedFragment{
    @Inject
    private Activity activity;

    @Inject
    SettingsDmmCooperationController settingsDmmCooperationController;

    @Inject
    private Bus bus;

    @Inject
    ResultManager resultManager;

    private ResultContainer<DmmLoginWebActivity.DmmLoginMemberTypeResult> resultContainer;

    private Unbinder unbinder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmm_cooperation, container, false);
        // The Unbinder is kept so these bindings can be undone in onDestroyView; ButterKnife binds
        // here, before the controller binds in onViewCreated.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.settingsDmmCooperationController.bind(view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //ButterKnifeを解除
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller outlives the view and is unbound only after super.onDestroy.
        this.settingsDmmCooperationController.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes before the result check, so the fragment is on the bus before the
        // DmmCooperationEvent is posted.
        bus.register(this);
        // The result is looked up by container class; null means nothing is stored there, and then
        // no event is posted.
        DmmLoginWebActivity.DmmLoginMemberTypeResult dmmLoginResult = this.resultManager.getResult(MemberDescDialogFragment.DmmLoginResultContainer.class);
        if(dmmLoginResult != null) {
            this.bus.post(new DmmCooperationEvent(dmmLoginResult));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe
    public void onDmmLoginEvent(DmmLoginEvent event){
        // Each event starts the login activity with a fresh container and the event's type. Its
        // result is looked up by container class in onResume.
        Intent intent = DmmLoginWebActivity.newIntent(activity,new MemberDescDialogFragment.DmmLoginResultContainer(), event.getEventType());
        startActivity(intent);
    }
}
