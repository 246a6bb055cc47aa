/*
 * Base fragment injected by the application's Guice injector before super.onCreate and passed to
 * LeakCanary's RefWatcher after onDestroy. It also offers a key event hook that subclasses can
 * override.
 */
package com.galratix.idol.guice.commons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

abstract public class GuiceInjectedFragment extends Fragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ((GuiceInjectorApplication) getActivity().getApplication()).injectTo(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuiceInjectorApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * キーイベントを受け取るためのメソッド
     */
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The base version handles no key and returns false.
        return false;
    }
}
