/*
 * Shows the FAQ page in a web view. The header, footer and web controller are bound to the decor
 * view, the footer is given the web controller, and the page loads the FAQ URL from the app
 * configuration held in AppInfoStore. Resume, pause and destroy are forwarded to the footer and
 * web controller, and back plays a slide-out exit animation.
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

public class FaqActivity extends GuiceInjectedActivity {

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
        header.setTitle(this.getString(R.string.header_title_Faq));
        footer.setWebView(webController);
        // App info must already be stored before this screen opens, because the fetched result and
        // its app config are used without a null check.
        GetAppInfoResult result  = appInfoStore.fetch();  
        webController.load(result.getAppConfig().getFaqUrl(),"SMARTPHONE_APP");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        boolean ret = super.dispatchKeyEvent(event);
        if(event.getAction() == KeyEvent.ACTION_UP){
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                // This is set after super, whose back handling has already finished the activity,
                // so it replaces the default transition.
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
        // Web controller teardown runs before the controller is unbound.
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
