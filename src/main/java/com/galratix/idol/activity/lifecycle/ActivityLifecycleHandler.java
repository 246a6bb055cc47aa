/*
 * As activity lifecycle callbacks, keeps a background flag on IdolApplication. Creating or
 * resuming a GuiceInjectedActivity clears the flag, and pausing one sets it. When the app moves
 * between two such activities, the old one pauses before the new one resumes, so the flag is true
 * only briefly and ends false. Every resumed activity, injected or not, is also passed to
 * RewardAdManager.init.
 */
package com.galratix.idol.activity.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galratix.idol.advertise.RewardAdManager;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity instanceof GuiceInjectedActivity) {
            // The cast requires the application context to be an IdolApplication; any other
            // application class throws ClassCastException here.
            IdolApplication application = (IdolApplication) activity.getApplicationContext();
            application.setStateBackground(false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof GuiceInjectedActivity) {
            IdolApplication application = (IdolApplication) activity.getApplicationContext();
            application.setStateBackground(false);
        }
        // Sits outside the instanceof check, so non-injected activities reach it too.
        RewardAdManager.init(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof GuiceInjectedActivity) {
            IdolApplication application = (IdolApplication) activity.getApplicationContext();
            application.setStateBackground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
