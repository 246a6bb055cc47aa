/*
 * Shows the first legal document in a web view under a titled header and a footer wired to that
 * web view. onCreate binds all three controllers to the window's decor view, then chooses the
 * page: a bundled local page when the launching intent's local-html extra equals 1, otherwise the
 * first legal URL from the stored app configuration. Resume, pause and destroy are forwarded to
 * the controllers, and releasing the back key swaps in a slide-to-right exit animation.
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

public class Legally1Activity extends GuiceInjectedActivity {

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

		// All three controllers are bound to the same decor view before any title, footer link or
		// page load is applied.
		header.bind(getWindow().getDecorView());
		footer.bind(getWindow().getDecorView());
		webController.bind(getWindow().getDecorView());

		header.setTitle(getString(R.string.header_title_legally1));
		header.setTitleTextSize(16);

		footer.setWebView(webController);

		GetAppInfoResult appInfoResult = appInfoStore.fetch();

		// The extra's key is itself a string resource; a missing extra yields -1, so only an
		// explicit 1 picks the local page, e.g. no extra gives -1 and the remote URL loads.
		if (getIntent().getIntExtra(getString(R.string.local_html), -1) == 1) {
			webController.load(getString(R.string.local_html_legally1), "SMARTPHONE_APP");

		} else {
			webController.load(appInfoResult.getAppConfig().getLegallyUrl1(), "SMARTPHONE_APP");
		}

	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Default dispatch runs first, so normal back handling happens; only on the key's release
		// is the exit transition replaced, and the dispatch result is returned unchanged.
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
		// The web controller receives onDestroy before unbind, so its teardown runs while its
		// binding from onCreate is still in place.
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
