/*
 * Hosts RegistHandingOverFragment beneath a shared header that shows a title and the save text.
 * The header is bound in onCreate and unbound in onDestroy. The network job queue runs only
 * between onResume and onPause.
 */
package com.galratix.idol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.basic.RegistHandingOverFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class RegistHandingOverActivity extends GuiceInjectedActivity {
    @Inject
    private NetworkJobQueue networkJobQueue;
    @Inject
    private HeaderController header;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, RegistHandingOverActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the settings layout, whose container view receives the fragment.
        setContentView(R.layout.activity_top_settings);
        header.bind(getWindow().getDecorView());
        header.setTitle(getString(R.string.header_title_regist_handing_over));
        // Makes the header's save text visible for this screen.
        header.setTextSaveVisibility(View.VISIBLE);

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new RegistHandingOverFragment());
            transaction.commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super runs first so the normal back handling finishes the activity before the exit
        // animation is overridden.
        boolean result = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Applies the slide-to-right exit animation, with the entering screen set to
            // do_nothing.
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stop in onPause, so queued network jobs run only while the screen is in the
        // foreground.
        networkJobQueue.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
    }

    @Override
    protected void onDestroy() {
        // Unbound before super.onDestroy, while the window views still exist.
        header.unbind();
        super.onDestroy();
    }
}
