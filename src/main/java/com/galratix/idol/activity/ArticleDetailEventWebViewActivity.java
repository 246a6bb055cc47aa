/*
 * Opens an event link from article detail in a web view. The URL and header title come from the
 * "event_link_url" and "event_link_label" extras. The header, footer and web controller are bound
 * to the decor view, and the lifecycle methods pass resume, pause and destroy on to them.
 */
package com.galratix.idol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

public class ArticleDetailEventWebViewActivity extends GuiceInjectedActivity {

	@Inject
	private HeaderController header;
	@Inject
	private WebViewFooterController footer;
	@Inject
	private WebController webController;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail_event_webview);

        Intent intent = getIntent();
        // A missing extra gives null, which is passed as is to load or setTitle.
        String url = intent.getStringExtra("event_link_url");
        String title = intent.getStringExtra("event_link_label");

        // Header Footer Web関係
        header.bind(this.getWindow().getDecorView());
        footer.bind(this.getWindow().getDecorView());
        webController.bind(this.getWindow().getDecorView());
        header.setTitle(title);
        footer.setWebView(webController);
        webController.load(url, "SMARTPHONE_APP");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Default handling runs first, so the animation below is set after back may already have
        // finished the activity.
        boolean ret = super.dispatchKeyEvent(event);
        
        // Only releasing back sets the slide-right exit animation; other keys use default handling
        // only.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	        overridePendingTransition(R.anim.do_nothing,R.anim.from_center_to_right);
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        header.unbind();
        footer.unbind();
        webController.onDestroy();
        // The web controller gets onDestroy before it is unbound.
        webController.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        footer.onResume();
    	webController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        footer.onPause();
        webController.onPause();
    }
}
