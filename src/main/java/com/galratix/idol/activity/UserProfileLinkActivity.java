/*
 * Shows a web page whose title and URL arrive together as a string array extra in the launching
 * Intent, using the agreement screen's layout. onCreate binds the header, footer and web
 * controller to the window's decor view before using any of them. It then hands the web controller
 * to the footer and loads the URL, and the other lifecycle callbacks pass resume, pause and
 * destroy on to the controllers.
 */
package com.galratix.idol.activity;

import android.os.Bundle;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

/**
 * リンクのURLをそのまま表示する
 * プロファイルのアクティビティ
 */
public class UserProfileLinkActivity extends GuiceInjectedActivity {

    @Inject
    private HeaderController header;

    @Inject
    private WebViewFooterController footer;

    @Inject
    private WebController webController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // [0]: タイトル, [1]: URL
        String[] title = this.getIntent().getStringArrayExtra(getString(R.string.url_info));

        header.bind(this.getWindow().getDecorView());
        footer.bind(this.getWindow().getDecorView());
        webController.bind(this.getWindow().getDecorView());

        // The extra is keyed by the url_info string resource and read as [0] title and [1] URL. If
        // the extra is missing, getStringArrayExtra gives null and this line throws
        // NullPointerException; an array shorter than two throws ArrayIndexOutOfBoundsException.
        header.setTitle(title[0]);
        footer.setWebView(webController);
        webController.load(title[1], "SMARTPHONE_APP");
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
