/*
 * Base service whose members the application's Guice injector fills before super.onCreate runs.
 */
package com.galratix.idol.guice.commons;

import android.app.Service;

abstract public class GuiceInjectedService extends Service {

    @Override
    public void onCreate() {
        ((GuiceInjectorApplication) getApplication()).injectTo(this);
        super.onCreate();
    }

}
