/*
 * Shows a banner's link page in a web view, reusing the agreement layout. The title and URL come
 * from the "banner_link_info_title" and "banner_link_info_url" extras. The header, footer and web
 * controller are bound to the decor view, and lifecycle calls are passed on to them.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

public class BannerLinkActivity extends GuiceInjectedActivity {

	@Inject
	private HeaderController header;
	@Inject
	private WebViewFooterController footer;
	@Inject
	private WebController webController;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses AgreementActivity's layout, so the header, footer and web view are found under
        // the same ids.
        setContentView(R.layout.activity_agreement);

        // Header Footer Web関係
        header.bind(this.getWindow().getDecorView());
        footer.bind(this.getWindow().getDecorView());
        webController.bind(this.getWindow().getDecorView());
		header.setTitle(getIntent().getStringExtra("banner_link_info_title"));
        footer.setWebView(webController);
        // A missing URL extra gives null, which is passed as is to load.
        webController.load(getIntent().getStringExtra("banner_link_info_url"), "SMARTPHONE_APP");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = super.dispatchKeyEvent(event);
        
        // After default handling, releasing back sets the slide-right exit animation.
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
        webController.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The footer is resumed before the web controller; onPause keeps the same order.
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
