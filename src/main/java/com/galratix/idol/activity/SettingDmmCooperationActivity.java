/*
 * Hosts SettingDmmCooperationFragment and carries a ResultContainer passed in through the intent.
 * While resumed, it listens on the bus for DmmCooperationEvent. On result code 0 it copies the
 * event's result into the container, hands the container to ResultManager, and closes. Any other
 * code leaves the screen open.
 */
package com.galratix.idol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.activity.DmmLoginWebActivity.DmmLoginMemberTypeResult;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.event.DmmCooperationEvent;
import com.galratix.idol.fragment.basic.SettingDmmCooperationFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class SettingDmmCooperationActivity extends GuiceInjectedActivity {

    @Inject
    private NetworkJobQueue networkJobQueue;
    @Inject
    private HeaderController header;
    @Inject
    Bus bus;
    @Inject
    ResultManager resultManager;

    /**
     * Read from the intent in onCreate; null when the activity was started without the extra.
     */
    private ResultContainer<DmmLoginMemberTypeResult> resultContainer;

    /**
     * The container travels under the key that onCreate reads back as a serializable extra.
     */
    public static Intent newIntent(Context context,
                                   ResultContainer<DmmLoginMemberTypeResult> resultContainer) {
        Intent intent = new Intent(context, SettingDmmCooperationActivity.class);
        intent.putExtra("dmmLoginResultContainer", resultContainer);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_settings);

        // Unchecked cast; the extra is trusted to hold the type that newIntent put there.
        this.resultContainer =
                (ResultContainer<DmmLoginMemberTypeResult>) getIntent().getSerializableExtra(
                        "dmmLoginResultContainer");

        header.bind(getWindow().getDecorView());
        header.setTitle(getString(R.string.header_title_dmm_cooperation));
        header.setTextSaveVisibility(View.VISIBLE);

        // Only on first creation; otherwise the restored fragment would be duplicated.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new SettingDmmCooperationFragment());
            transaction.commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super runs first, then the slide-to-right exit animation replaces the default one.
        boolean result = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkJobQueue.start();
        // The bus does not queue events, so a DmmCooperationEvent posted while this screen is
        // paused is never seen here.
        bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
        bus.unregister(this);
    }

    /**
     * DMM連携処理終了イベント
     */
    @Subscribe
    public void onDmmCooperation(DmmCooperationEvent event) {
        // Only a result code of 0 acts; any other code leaves both the container and the screen
        // unchanged.
        if (event.getResultContainer().getResultCode() == 0) {
            // 結果をセット
            this.resultContainer.setResult(event.getResultContainer());
            // Hands the container to ResultManager only after its result has been set.
            this.resultManager.putResult(this.resultContainer);
            finish();
            // Uses the same exit animation as the back path.
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
    }
}
