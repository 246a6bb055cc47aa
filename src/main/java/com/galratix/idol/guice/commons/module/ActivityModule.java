/*
 * Guice module that binds Activity, FragmentActivity and AppCompatActivity to providers that all
 * read one mutable activity field. As a result, each injection returns whichever activity
 * setActivity stored last.
 */
package com.galratix.idol.guice.commons.module;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;

public class ActivityModule extends AbstractModule {

    /**
     * Null until setActivity is first called. The providers read it on every get call rather than
     * copying it when configure runs.
     */
    private Activity activity;

    public void setActivity(final Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void configure() {
        bind(Activity.class).toProvider(new ActivityProvider());
        bind(FragmentActivity.class).toProvider(new FragmentActivityProvider());
        bind(AppCompatActivity.class).toProvider(new AppCompatActivityProvider());
    }

    /**
     * Non-static inner classes, so each provider sees the enclosing module's current field.
     */
    private class ActivityProvider implements Provider<Activity> {

        @Override
        public Activity get() {
            return ActivityModule.this.activity;
        }
    }

    private class FragmentActivityProvider implements Provider<FragmentActivity> {

        @Override
        public FragmentActivity get() {
            // Returns null when no activity is set or the stored one is not a FragmentActivity;
            // for example, a plain Activity stored here gives null.
            if (ActivityModule.this.activity == null || !(ActivityModule.this.activity instanceof FragmentActivity)) {
                return null;
            }
            return (FragmentActivity) ActivityModule.this.activity;
        }
    }

    private class AppCompatActivityProvider implements Provider<AppCompatActivity> {

        @Override
        public AppCompatActivity get() {
            // Same rule for AppCompatActivity: a stored FragmentActivity that does not extend
            // AppCompatActivity yields null.
            if (ActivityModule.this.activity == null || !(ActivityModule.this.activity instanceof AppCompatActivity)) {
                return null;
            }
            return (AppCompatActivity) ActivityModule.this.activity;
        }
    }
}
