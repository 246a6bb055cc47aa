/*
 * Base activity whose members the application's Guice injector fills before super.onCreate. It
 * registers itself as the current activity on each resume, unless it implements the marker
 * interface.
 */
package com.galratix.idol.guice.commons;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.inject.Injector;

abstract public class GuiceInjectedActivity extends FragmentActivity {

    /**
     * Marker interface: activities implementing it skip both injection and current-activity
     * registration.
     */
    public interface UnsupportAutoInject {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!(this instanceof UnsupportAutoInject)) {
            ((GuiceInjectorApplication) getApplication()).injectTo(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (!(this instanceof UnsupportAutoInject)) {
            ((GuiceInjectorApplication) getApplication()).setCurrentActivity(this);
        }
        super.onResume();
    }

    protected Injector getInjector() {
        return ((GuiceInjectorApplication) getApplication()).getInjector();
    }

}
