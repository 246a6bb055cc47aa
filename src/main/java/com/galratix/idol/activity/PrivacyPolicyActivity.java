/*
 * Shows the privacy policy page in a web view, with the URL taken from the app config in the
 * stored app info. onCreate binds the header, the web-view footer and the web controller to the
 * decor view, then links the footer to the web controller before loading. Resume, pause and
 * destroy go to the footer and the web controller, and the back key's release sets a
 * slide-to-right exit animation.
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

public class PrivacyPolicyActivity extends GuiceInjectedActivity {
    @Inject private HeaderController header;
    @Inject private WebViewFooterController footer;
    @Inject private WebController webController;
    @Inject private AppInfoStore appInfoStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        header.bind(getWindow().getDecorView());
        footer.bind(getWindow().getDecorView());
        webController.bind(getWindow().getDecorView());

        header.setTitle(getString(R.string.header_title_privacy_policy));

        // Called once both are bound, so the footer is given a web controller already attached to
        // its views.
        footer.setWebView(webController);

        final GetAppInfoResult appData = appInfoStore.fetch();
        // The URL comes from the app config in the stored app info and is passed to load
        // unchanged.
        final String privacyPolicy = appData.getAppConfig().getPrivacyPolicyUrl();
        webController.load(privacyPolicy,"SMARTPHONE_APP");


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandle = super.dispatchKeyEvent(event);
        // Super handles the key first; its result is returned as is, with only the exit transition
        // added on the back key's release.
        if((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }

        return isHandle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        header.unbind();
        footer.unbind();
        // Teardown of the web controller comes before unbind, while its views are still attached.
        webController.onDestroy();
        webController.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumed here and paused in onPause, in step with the activity's own lifecycle.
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
