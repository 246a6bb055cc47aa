/*
 * Hosts the license policy list fragment under a titled header. onCreate binds the header and adds
 * the fragment to the container only on a fresh start; onDestroy unbinds the header, and a
 * released back key applies a slide-to-right exit animation.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.LicensePolicyListFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

public class LicensePolicyActivity extends GuiceInjectedActivity {

    @Inject
    HeaderController header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_settings);

        header.bind(getWindow().getDecorView());
        header.setTitle(getString(R.string.header_title_license_policy));

        // On recreation the fragment manager restores the earlier fragment itself, so adding again
        // would stack a duplicate list.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, new LicensePolicyListFragment());
            ft.commit();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        header.unbind();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Default handling runs first; only the back key's release changes the exit transition.
        boolean result = super.dispatchKeyEvent(event);

        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }

        return result;

    }

}
