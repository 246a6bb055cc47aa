/*
 * Shows the app's Twitter page in an in-app web view with a header and a web-view footer. onCreate
 * binds the three controllers to the window's decor view, links the footer to the web controller,
 * and loads the Twitter URL from the app info store's config. The lifecycle methods pass resume,
 * pause and destroy on to the controllers.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.AppConfig;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;

/**
 * Twitterフォローページ
 */
public class TwitterFollowActivity extends GuiceInjectedActivity {

	@Inject
	private HeaderController header;

	@Inject
	private WebViewFooterController footer;

	@Inject
	private WebController webController;

	@Inject
	private AppInfoStore appInfoStore;
	
	@Inject
	private AppConfig appConfig;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);

		header.bind(getWindow().getDecorView());
		footer.bind(getWindow().getDecorView());
		webController.bind(getWindow().getDecorView());

		header.setTitle(getString(R.string.header_title_twitter));
        footer.setWebView(webController);
        
        // The URL is read once from AppInfoStore's result at creation time, so a later change to
        // the config does not reload the page.
        GetAppInfoResult result = appInfoStore.fetch();
		webController.load(result.getAppConfig().getTwitterUrl(), "SMARTPHONE_APP");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = super.dispatchKeyEvent(event);

		// On back-key release the default handling still runs first and only the exit animation is
		// replaced; super's return value is passed through unchanged.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
				break;
			}
		}

		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		header.unbind();
		footer.unbind();
		// The web controller's own onDestroy runs before it is unbound from the view.
		webController.onDestroy();
		webController.unbind();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		webController.onResume();
		footer.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webController.onPause();
		footer.onPause();
	}
	
}
