/*
 * Application base that owns the Guice injector, one shared ActivityModule and a LeakCanary
 * RefWatcher, and serves them to activities, fragments and services. Subclasses build the injector
 * in createInjector. The module tracks which activity the Activity bindings return.
 */
package com.galratix.idol.guice.commons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.galratix.idol.guice.commons.module.ActivityModule;
import com.google.inject.Injector;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

abstract public class GuiceInjectorApplication extends Application {

    private Injector injector;
    private ActivityModule activityModule;

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        this.refWatcher = LeakCanary.install(this);

        // The module is created before resetInjector so that createInjector can reach it through
        // getActivityModule.
        this.activityModule = new ActivityModule();
        resetInjector();
    }

    public void resetInjector() {
        // Only the injector is rebuilt; the same ActivityModule and its recorded activity stay in
        // use.
        this.injector = createInjector();
    }

    public void injectTo(final Activity activity) {
        // The activity is recorded first so that Activity bindings resolve to it while its own
        // members are injected.
        this.activityModule.setActivity(activity);
        this.injector.injectMembers(activity);
    }

    public void injectTo(final Object target) {
        this.injector.injectMembers(target);
    }

    public void setCurrentActivity(final Activity activity) {
        this.activityModule.setActivity(activity);
    }

    abstract protected Injector createInjector();

    protected ActivityModule getActivityModule() {
        return this.activityModule;
    }

    public static RefWatcher getRefWatcher(Context context) {
        GuiceInjectorApplication application = (GuiceInjectorApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public Injector getInjector() {
        return this.injector;
    }

}
