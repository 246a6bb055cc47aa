/*
 * Hosts WithdrawMemberFragment under a header titled from header_title_withdraw, using the top
 * settings layout and its container view. The fragment is added only on first creation. The
 * injected NetworkJobQueue is started in onResume and stopped in onPause, which ties its running
 * period to the time the activity is in the foreground. Releasing the back key swaps in the same
 * transition animations that the web screens use.
 */
package com.galratix.idol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.basic.WithdrawMemberFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class WithdrawMemberActivity extends GuiceInjectedActivity {
    @Inject
    HeaderController header;

    @Inject
    private NetworkJobQueue networkJobQueue;

    /**
     * Builds an explicit Intent with no extras, because onCreate reads nothing from it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, WithdrawMemberActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_settings);

        header.bind(this.getWindow().getDecorView());
        header.setTitle(getString(R.string.header_title_withdraw));

        // When the activity is recreated, the fragment manager restores the fragment it already
        // holds. Adding only when savedInstanceState is null keeps a second WithdrawMemberFragment
        // from stacking in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new WithdrawMemberFragment());
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkJobQueue.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here pairs with the bind in onCreate; the job queue was already stopped in
        // onPause.
        header.unbind();
    }
}
