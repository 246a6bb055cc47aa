/*
 * Shows the company channel list. onCreate sets the layout, binds the injected header to the decor
 * view with its title, and on a fresh start places a CompanyChannelListFragment in the container.
 * Releasing back plays a slide-out exit animation, and the header is unbound in onDestroy.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.CompanyChannelListFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

public class CompanyChannelListActivity extends GuiceInjectedActivity {

    /**
     * These are assigned only on a fresh start, so all three stay null after the activity is
     * recreated from saved state.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CompanyChannelListFragment fragment;
    @Inject private HeaderController header;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_settings);
        header.bind(getWindow().getDecorView());
        header.setTitle(this.getString(R.string.header_title_ad_channel_list));
        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // only when the bundle is null avoids a duplicate in the container.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragment = new CompanyChannelListFragment();
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Default handling runs first, and a back release finishes the activity there, so the
        // transition set below applies to that finish.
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
    }
}
