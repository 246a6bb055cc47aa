/*
 * Runs the handing-over execution flow through a FragmentSwitchController, starting with the
 * fragment from SettingsExecHandingOverFragmentProvider. Key events go to the controller first.
 * While resumed, the activity listens for RegisterCompleteEvent and shows a completion toast
 * without closing.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.fragment.provider.SettingsExecHandingOverFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.view.controller.FragmentSwitchController;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class SettingExecHandingOverActivity extends GuiceInjectedActivity{
    @Inject
    private NetworkJobQueue networkJobQueue;
    @Inject
    Bus bus;

    /**
     * Created in onCreate and nulled in onDestroy; dispatchKeyEvent assumes it is set.
     */
    FragmentSwitchController fragmentController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_exec);

        // The controller receives the content container id, the fragment manager and the bus it
        // uses.
        this.fragmentController = new FragmentSwitchController(R.id.settin_exec_content, getSupportFragmentManager(), bus);
         // Only on first creation; after recreation the fragment manager already holds the shown
         // fragment.
         if (savedInstanceState == null) {
                fragmentController.switchTo(new SettingsExecHandingOverFragmentProvider());
         }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the controller consumes the event, super and the exit animation are both skipped.
        if (fragmentController.dispatchKeyEvent(event)) {
            return true;
        }
        boolean result = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkJobQueue.start();
        bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
        bus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        if (this.fragmentController != null) {
            // The configuration-change flags are non-zero when the destruction comes from a
            // configuration change.
            this.fragmentController.onDestroy(this.getChangingConfigurations());
            // Nulled so the check above turns a repeated call into a no-op.
            this.fragmentController = null;
        }
        super.onDestroy();
    }

    /** 紐付け完了イベント*/
    @Subscribe
    public void onRegisterCompleteEvent(RegisterCompleteEvent event) {
        // Only a long toast; the screen stays open after registration completes.
        Toast.makeText(this, getString(R.string.setting_toast_exec_complete), Toast.LENGTH_LONG).show();
    }
}
