/*
 * Shows the guide screen. The guide controller is bound to the decor view, and a sendGAScreen call
 * with the top-screen name is made on creation. The network job queue and the controller run only
 * between onResume and onPause, and the controller is unbound in onDestroy.
 */
package com.galratix.idol.activity;

import android.os.Bundle;

import com.galratix.idol.R;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.GuideController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class GuideActivity extends GuiceInjectedActivity {

    @Inject GuideController guideFlowController;

    @Inject private NetworkJobQueue networkJobQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guideFlowController.bind(getWindow().getDecorView());
        // Sent from onCreate, so it is recorded again after each recreation but not on every
        // resume.
        IdolApplication.sendGAScreen(getApplicationContext(), getString(R.string.ga_sc_top));
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkJobQueue.start();
        guideFlowController.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
        guideFlowController.onPause();
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        guideFlowController.unbind();
    }

}
