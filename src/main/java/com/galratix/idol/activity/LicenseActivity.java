/*
 * Shows the license page in a web view framed by a titled header and a footer tied to that web
 * view. onCreate binds the controllers to the decor view and loads the license URL taken from the
 * configuration returned by the app info store, with no local-page alternative. Lifecycle events
 * are relayed to the footer and web controller, and the back key's release triggers a
 * slide-to-right exit animation.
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

public class LicenseActivity extends GuiceInjectedActivity {

	@Inject
	private WebViewFooterController footer;

	@Inject
	private WebController webController;

	@Inject
	private HeaderController header;

	@Inject
	private AppInfoStore appInfoStore;

	@Inject
	private AppConfig appConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);

		// Binding comes first so the title, footer link and load below apply to this screen's
		// views.
		header.bind(getWindow().getDecorView());
		footer.bind(getWindow().getDecorView());
		webController.bind(getWindow().getDecorView());

		header.setTitle(getString(R.string.header_title_license));

		footer.setWebView(webController);

		// The page address comes from the stored app info result, not from the intent.
		GetAppInfoResult appInfoResult = appInfoStore.fetch();
		webController.load(appInfoResult.getAppConfig().getLicenseUrl(), "SMARTPHONE_APP");

	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Default dispatch runs before the transition override, and its result is passed back as
		// is.
		boolean result = super.dispatchKeyEvent(event);

		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);

		}

		return result;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		header.unbind();
		footer.unbind();
		// The web controller is destroyed while still bound, then unbound, in the same order as
		// the other web screens.
		webController.onDestroy();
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
