/*
 * Shows the terms of use in a web view between a header and a footer, each bound to the window's
 * decor view. The URL comes from the app info held in AppInfoStore, so the store must already hold
 * a result with agreement info when this screen opens. Pause, resume and destroy are passed on to
 * the footer and the web controller.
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

/**
 * 設定画面(ライセンスとポリシー)から開く利用規約の画面
 * URL は保存済みのアプリ情報の利用規約情報から取る。
 */
public class SettingsAgreementActivity extends GuiceInjectedActivity {

    @Inject
    private HeaderController header;
    @Inject
    private WebViewFooterController footer;
    @Inject
    private WebController webController;
    @Inject
    private AppInfoStore appInfoStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        header.bind(getWindow().getDecorView());
        footer.bind(getWindow().getDecorView());
        webController.bind(getWindow().getDecorView());

        header.setTitle(getString(R.string.header_title_agreement));

        // The footer is linked to the web controller only after both are bound, so it acts on a
        // controller that already has its views.
        footer.setWebView(webController);

        GetAppInfoResult appInfo = appInfoStore.fetch();
        webController.load(appInfo.getAgreementInfo().getAgreementUrl(), "SMARTPHONE_APP");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);
        // On back key up, after super has handled the key, the same slide-out as the settings
        // screen is played.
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
        // The web controller is destroyed before it is unbound from its views.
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
