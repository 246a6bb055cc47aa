/*
 * Base dialog fragment injected by the application's Guice injector before super.onCreate. Once
 * destroyed, it is handed to LeakCanary's RefWatcher, so it is reported if it stays reachable.
 */
package com.galratix.idol.guice.commons;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

abstract public class GuiceInjectedDialogFragment extends DialogFragment {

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

}
