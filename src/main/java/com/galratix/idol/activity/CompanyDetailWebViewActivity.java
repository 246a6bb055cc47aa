/*
 * Shows a company page in a web view. The URL and header title come from the company_url and
 * company_title intent extras. The header, footer and web controller are bound to the decor view,
 * and the footer is handed the web controller before the page loads. Resume, pause and destroy are
 * forwarded to the footer and web controller, and back plays a slide-out exit animation.
 */
package com.galratix.idol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.WebController;
import com.galratix.idol.controller.WebViewFooterController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

public class CompanyDetailWebViewActivity extends GuiceInjectedActivity {

    @Inject private HeaderController header;
    @Inject private WebViewFooterController footer;
    @Inject private WebController webController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_webview);

        Intent intent = this.getIntent();
        // getStringExtra yields null when the caller leaves out a key, and that null is passed on
        // unchanged to load or setTitle.
        String companyUrl = intent.getStringExtra("company_url");
        String companyTitle = intent.getStringExtra("company_title");
        header.bind(getWindow().getDecorView());
        footer.bind(getWindow().getDecorView());
        webController.bind(getWindow().getDecorView());
        header.setTitle(companyTitle);
        footer.setWebView(webController);
        webController.load(companyUrl,"SMARTPHONE_APP");

    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // A back release finishes the activity inside super, so the transition set after it takes
        // effect for that finish.
        boolean ret = super.dispatchKeyEvent(event);
        if(event.getAction() == KeyEvent.ACTION_UP){
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
            }
        }
        return ret;
        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        header.unbind();
        footer.unbind();
        // The web controller's own teardown runs before it is unbound from the views.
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
