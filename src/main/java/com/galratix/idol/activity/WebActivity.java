/*
 * Shows a URL taken from the launching Intent's "link_url" extra in a web view, with the header
 * and footer controllers bound to the same window. The header title is not passed in but read from
 * the loaded page. Between onResume and onPause the activity is registered on the Otto bus, and
 * when a WebViewReloadEvent arrives with state 1, it copies the web controller's title into the
 * header. Releasing the back key swaps in the do_nothing and from_center_to_right transition
 * animations.
 */
package com.galratix.idol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.event.WebViewReloadEvent;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class WebActivity extends GuiceInjectedActivity {

    @Inject
    private HeaderController header;

    @Inject
    private WebViewFooterController footer;

    @Inject
    private WebController webController;

    @Inject
    Bus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        header.bind(this.getWindow().getDecorView());
        footer.bind(this.getWindow().getDecorView());
        webController.bind(this.getWindow().getDecorView());

        footer.setWebView(webController);

        Intent intent = getIntent();
        // If the extra is absent, url is null and is still passed to load.
        String url = intent.getStringExtra("link_url");

        webController.load(url, "SMARTPHONE_APP");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event goes through the normal dispatch first, so the usual back handling still runs.
        // The transition is overridden only on ACTION_UP, so one press and release triggers it
        // once, not twice.
        boolean handled = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
        return handled;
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
        // Registration here is paired with unregister in onPause, so reload events reach this
        // activity only while it is in the foreground.
        bus.register(this);
        footer.onResume();
        webController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
        footer.onPause();
        webController.onPause();
    }

    @Subscribe
    public void onWebViewReloadEvent(WebViewReloadEvent event) {
        // Only state 1 changes the header; any other state is ignored. The title is read from the
        // web controller when the event arrives, not carried in the event.
        if (event.getState() == 1) {
            header.setTitle(webController.getTitle());
        }
    }
}
