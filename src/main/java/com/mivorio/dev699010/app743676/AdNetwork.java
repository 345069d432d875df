package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad networks that FallbackManager walks.
 */
public abstract class AdNetwork {
    /**
     * Asked for the next network when this one has no ad.
     */
    FallbackListener manager;
    boolean active;

    protected abstract int getAdViewId();

    protected abstract boolean isAvailable();

    protected abstract boolean displayAd(Activity activity, View bannerView);

    public abstract boolean addToLayout(Activity activity, ViewGroup parent, int index);

    /**
     * The lifecycle hooks do nothing by default. A network overrides only the ones it needs.
     */
    protected void onCreate(Activity activity) {
    }

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }
}
