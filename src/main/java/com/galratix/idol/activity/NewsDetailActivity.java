/*
 * Hosts a NewsDetailFragment under a titled header and passes it the news id from the launching
 * intent. The fragment is added only on a fresh start. The network job queue runs only between
 * onResume and onPause. The exit animation on back depends on whether the launching intent carried
 * an action.
 */
package com.galratix.idol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.NewsDetailFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class NewsDetailActivity extends GuiceInjectedActivity {
    @Inject private HeaderController header;
    @Inject private Activity activity;
    @Inject private NetworkJobQueue networkJobQueue;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Non-null only when the launching intent had an action; it selects the down_out exit
     * animation on back.
     */
    private String action;

    private NewsDetailFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_settings);

        Intent intent = getIntent();
        if(intent.getAction() != null) {
            action = intent.getAction();
        }

        header.bind(getWindow().getDecorView());

        header.setTitle(getString(R.string.header_title_newsdetail));

        // On recreation the fragment manager restores the existing fragment, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();

            fragment = new NewsDetailFragment();

            Bundle data = new Bundle();
            // The same string resource names both the intent extra and the fragment argument; a
            // missing extra passes -1.
            data.putInt(activity.getString(R.string.news_info), getIntent().getIntExtra(activity.getString(R.string.news_info), -1));
            fragment.setArguments(data);

            fragmentTransaction.add(R.id.container, fragment);

            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Super's handling runs first and its result is returned unchanged; the transition set
        // below is applied as the screen closes on the back key's release.
        boolean isHandle = super.dispatchKeyEvent(event);
        if((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            if(action != null) {
                overridePendingTransition(R.anim.do_nothing, R.anim.down_out);
            } else {
                overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
            }

        }

        return isHandle;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with stop in onPause, so the queue runs only while this screen is resumed.
        networkJobQueue.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        networkJobQueue.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        header.unbind();
    }
}
