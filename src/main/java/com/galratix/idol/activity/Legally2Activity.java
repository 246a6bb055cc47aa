/*
 * Displays the second legal document in a bound web view with a header and a footer linked to it.
 * After binding every controller to the decor view, onCreate loads either a bundled local page,
 * when the intent's local-html extra is 1, or the second legal URL read from the app info store.
 * The lifecycle callbacks pass resume, pause and destroy on to the controllers, and a released
 * back key gets a slide-to-right exit animation.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;

public class Legally2Activity extends GuiceInjectedActivity {

	@Inject
	private WebViewFooterController footer;

	@Inject
	private WebController webController;

	@Inject
	private HeaderController header;

	@Inject
	private AppInfoStore appInfoStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);

		header.bind(getWindow().getDecorView());
		footer.bind(getWindow().getDecorView());
		webController.bind(getWindow().getDecorView());

		// Unlike the first legal screen, the header text size is left at its default here.
		header.setTitle(getString(R.string.header_title_legally2));

		footer.setWebView(webController);

		GetAppInfoResult appInfoResult = appInfoStore.fetch();

		// Any value other than 1, including the -1 default for an absent extra, selects the remote
		// URL from the fetched configuration.
		if (getIntent().getIntExtra(getString(R.string.local_html), -1) == 1) {
			webController.load(getString(R.string.local_html_legally2), "SMARTPHONE_APP");

		} else {
			webController.load(appInfoResult.getAppConfig().getLegallyUrl2(), "SMARTPHONE_APP");
		}

	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// The override only changes the closing animation after default handling; it never
		// consumes the key.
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
		// Destruction is forwarded to the web controller before it is unbound.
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
