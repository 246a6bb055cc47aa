/*
 * Guide screen whose content and behaviour live in SecondGuideController. The activity binds the
 * controller to the window and forwards resume, pause and destroy to it. The network job queue
 * runs only while the screen is resumed, and back presses are swallowed.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.SecondGuideController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class SecondGuideActivity extends GuiceInjectedActivity {

   @Inject
    private NetworkJobQueue networkJobQueue;
    @Inject
    SecondGuideController secondGuideController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_guide);
        // Bound once the layout is set, because the controller takes the decor view.
        secondGuideController.bind(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkJobQueue.start();
        // The queue starts before the controller resumes, so work the controller queues on resume
        // can run.
        secondGuideController.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
        secondGuideController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbound after super.onDestroy, in the reverse order of onCreate.
        secondGuideController.unbind();
    }

    /**
     * バックキーを受け取れないようにする
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press is consumed; the release still reaches super, but the framework's back
        // handling acts only on a release whose press it tracked.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 以後の処理をしないように終了するだけ
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
