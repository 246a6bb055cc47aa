/*
 * Shows the corporate contact page in a web view, taking the URL from the stored app info. The
 * header, footer and web controller are all bound to the window in onCreate, and the footer is
 * given the web controller. Resume, pause and destroy are forwarded to the web controller and the
 * footer.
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

public class SettingContactCorporationActivity extends GuiceInjectedActivity {

	/**
	 * Passed to the header as its title text size.
	 */
	private static final int WEBVIEW_TITLE_TEXT_SIZE = 16;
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
		// Reuses the agreement layout for its header, footer and web view.
		setContentView(R.layout.activity_agreement);

		header.bind(getWindow().getDecorView());
		footer.bind(getWindow().getDecorView());
		webController.bind(getWindow().getDecorView());

		header.setTitle(getString(R.string.header_title_contact_corporation));
		header.setTitleTextSize(WEBVIEW_TITLE_TEXT_SIZE);

		// Gives the footer the web controller it acts on; the web controller must already be
		// bound.
		footer.setWebView(webController);

		// アプリ設定情報の取得
		GetAppInfoResult getAppInfoResult = this.appInfoStore.fetch();

		String loadUrl = getAppInfoResult.getAppConfig().getCorporateContactUrl();

		// Loads the URL with a fixed second argument.
		webController.load(loadUrl, "SMARTPHONE_APP");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = super.dispatchKeyEvent(event);
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		header.unbind();
		footer.unbind();
		// The web controller is destroyed before it is unbound, while it still holds its view.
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
