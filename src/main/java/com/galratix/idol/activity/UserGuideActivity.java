/*
 * Shows the operation guide in an in-app web view, using the same layout and controllers as
 * TwitterFollowActivity. onCreate binds the header, footer and web controller to the decor view,
 * links the footer to the web controller and loads the guide URL from AppInfoStore's config. Later
 * lifecycle calls are passed on to the footer and the web controller.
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

public class UserGuideActivity extends GuiceInjectedActivity{
	
	@Inject
	HeaderController header;
	
	@Inject
	WebViewFooterController footer;
	
	@Inject
	WebController webController;
	
	@Inject
	AppInfoStore appInfoStore;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		
		header.bind(getWindow().getDecorView());
		footer.bind(getWindow().getDecorView());
		webController.bind(getWindow().getDecorView());
		
		header.setTitle(getString(R.string.header_title_userguide));
		
		footer.setWebView(webController);
		
		GetAppInfoResult result = this.appInfoStore.fetch();
		webController.load(result.getAppConfig().getOperationGuideUrl(), "SMARTPHONE_APP");
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		boolean ret = super.dispatchKeyEvent(event);

		// Back-key release only swaps the exit animation; super's result is returned unchanged.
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
		// The web controller is destroyed before it is unbound, the same order as in
		// TwitterFollowActivity.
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
