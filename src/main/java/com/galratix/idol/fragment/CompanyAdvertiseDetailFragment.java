/*
 * Fragment for a company advertisement detail screen. newInstance stores the advertisement id in
 * the arguments, and onCreate reads it back and sends an analytics screen hit. onViewCreated binds
 * the header controller, then gives the detail controller the id and header controller before
 * binding it. Resume and pause are forwarded to the detail controller. A back-key release is
 * turned into a TimeLineFinishEvent posted on the bus.
 */
package com.galratix.idol.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.CompanyAdvertiseDetailController;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.FinishPageInfo;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

/**
 * 企業広告詳細画面のFragment
 *
 * 広告情報のコントロールは{@link CompanyAdvertiseDetailController}へ委譲を行う
 *
 *
 */
public class CompanyAdvertiseDetailFragment extends GuiceInjectedFragment {

    private int advertiseId;

    public static CompanyAdvertiseDetailFragment newInstance(int advertiseId) {
        CompanyAdvertiseDetailFragment fragment = new CompanyAdvertiseDetailFragment();
        Bundle bundle = new Bundle();
        // The int is boxed to Integer and stored under the same key onCreate reads. If the two
        // keys differ, the lookup yields null and the unboxing in onCreate throws.
        bundle.putSerializable("advertise_id", advertiseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Inject
    HeaderController headerController;
    @Inject
    CompanyAdvertiseDetailController companyAdvertiseDetailController;
    @Inject
    Context context;
    @Inject
    Bus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments built by newInstance; without them, getArguments or the
        // cast-and-unbox step fails.
        advertiseId = (Integer)getArguments().getSerializable("advertise_id");
        IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_company_page));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_company_advertise_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        headerController.bind(view);
        // The id and header controller are handed over before bind is called on the detail
        // controller.
        companyAdvertiseDetailController.setAdvertiseId(advertiseId);
        companyAdvertiseDetailController.setHeaderController(headerController);
        companyAdvertiseDetailController.bind(view);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown runs in reverse of binding: detail controller first, then header.
        companyAdvertiseDetailController.unbind();
        headerController.unbind();
    }

    @Override
    public void onResume(){
    	super.onResume();
    	companyAdvertiseDetailController.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
        companyAdvertiseDetailController.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Only the key-up of back is consumed by returning true. Key-down and every other key
        // return false and are left for the caller to handle.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            final TimeLineFinishEvent finishEvent = new TimeLineFinishEvent(new FinishPageInfo("company_advertise_detail_page"));
            bus.post(finishEvent);
            return true;
        } else {
            return false;
        }
    }
}
