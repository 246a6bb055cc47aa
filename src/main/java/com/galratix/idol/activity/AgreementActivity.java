/*
 * Shows the terms-of-use page in a web view with a header and a web footer. onCreate binds all
 * three controllers to the decor view, gives the web controller to the footer and loads the
 * agreement URL from the stored app info. The lifecycle methods pass resume, pause and destroy on
 * to the controllers and start or stop the network queue.
 */
package com.galratix.idol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

/**
 * 利用規約を表示するためのActivity
 */
public class AgreementActivity extends GuiceInjectedActivity {

    @Inject
    private HeaderController header;
    @Inject
    private WebViewFooterController footer;
    @Inject
    private WebController webController;
    @Inject
    private NetworkJobQueue networkJobQueue;
    @Inject
    private AppInfoStore appInfoStore;

    /**
     * Set only when the launching intent carries an action; finish uses it to choose the
     * slide-down exit animation.
     */
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        Intent intent = getIntent();
        if (intent.getAction() != null) {
            action = intent.getAction();
        }

        header.bind(this.getWindow().getDecorView());
        footer.bind(this.getWindow().getDecorView());
        webController.bind(this.getWindow().getDecorView());
        header.setTitle(this.getString(R.string.header_title_agreement));
        // The footer gets the bound web controller, after all three bindings are done, so its
        // controls act on this page's web view.
        footer.setWebView(webController);
        GetAppInfoResult appInfo = appInfoStore.fetch();
        // The URL comes from the app info held by AppInfoStore, and "SMARTPHONE_APP" is passed
        // unchanged as the second argument.
        webController.load(appInfo.getAgreementInfo().getAgreementUrl(), "SMARTPHONE_APP");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        header.unbind();
        footer.unbind();
        webController.onDestroy();
        webController.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume and stopped on every pause, with no stopped check.
        networkJobQueue.start();
        webController.onResume();
        footer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
        webController.onPause();
        footer.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes touches through unchanged.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Without an action the platform's default exit transition is used.
        if (action != null) {
            overridePendingTransition(R.anim.do_nothing,R.anim.down_out);
        }
    }
}
