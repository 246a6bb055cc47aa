/*
 * Shows the help screen. The settings-style layout is set, the injected header is bound with the
 * help title, and on a fresh start a HelpFragment is added to the container. Back plays a
 * slide-out exit animation, and the header is unbound in onDestroy.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.HelpFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

public class HelpActivity extends GuiceInjectedActivity {

    @Inject HeaderController header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_settings);
        header.bind(getWindow().getDecorView());
        header.setTitle(this.getString(R.string.header_title_Help));
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            HelpFragment fragment = new HelpFragment();
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Set after super has processed the back release, so it applies to the finish that
                // handling performs.
                overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
            }
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        header.unbind();
    }

}
