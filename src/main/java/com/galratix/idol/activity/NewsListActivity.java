/*
 * Hosts a NewsListFragment in the container below a titled header. It starts the network job queue
 * while resumed and stops it when paused. Releasing the back key sets a slide-to-right exit
 * animation.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.NewsListFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class NewsListActivity extends GuiceInjectedActivity {
    @Inject private HeaderController header;
    @Inject private NetworkJobQueue networkJobQueue;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private NewsListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_settings);

        header.bind(getWindow().getDecorView());

        header.setTitle(getString(R.string.header_title_newslist));

        // Skipped on recreation because the restored fragment is already attached; the three
        // fields below are assigned only on this path.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();

            fragment = new NewsListFragment();

            fragmentTransaction.add(R.id.container, fragment);

            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Started here and stopped in onPause, so the queue runs only while this screen is
        // resumed.
        networkJobQueue.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        networkJobQueue.stop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Super's return value is passed through as is; only the exit transition for the back
        // key's release is added.
        boolean isHandle = super.dispatchKeyEvent(event);
        if((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);

        }

        return isHandle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the header's hold on the views bound in onCreate.
        header.unbind();
    }
}
