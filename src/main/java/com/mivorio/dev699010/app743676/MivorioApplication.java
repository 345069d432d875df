package com.mivorio.dev699010.app743676;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The application: keeps itself reachable for helpers without a context and starts the analytics
 * session.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the analytics session starts, so helpers called from then on can reach the
        // application.
        instance = this;
        // The listener logs app_launch once the session has started.
        new FlurryAgent.Builder()
                .withListener(new AppLaunchListener())
                .build(this, getString(R.string.flurry_api_key));
    }
}
