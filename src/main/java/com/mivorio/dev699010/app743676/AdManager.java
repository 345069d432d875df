/*
 * Static entry point for ads that the screens share. A banner request logs a banner_ad event,
 * restarts the shared fallback walk and asks it for the first network. The single interstitial
 * helper is loaded only while it reports that it is not loaded.
 */
package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Loads the banners through the fallback walk and keeps the interstitial requested.
 */
public final class AdManager {
    private static final FallbackManager fallbackManager = new FallbackManager();
    static final InterstitialHelperBase interstitial = new InterstitialHelper();

    private AdManager() {
    }

    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.AdType type) {
        // A null layout returns before any logging, so it leaves the walk where it was.
        if (layout == null) {
            return;
        }
        Analytics.logBannerAd();
        fallbackManager.resetFallbackIndex();
        fallbackManager.getNextFallbackNetwork(activity, layout);
    }

    static void requestInterstitial() {
        if (!interstitial.isLoaded()) {
            interstitial.load();
        }
    }

    static void onActivityCreated() {
        requestInterstitial();
    }
}
