package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.content.Intent;

final class Navigator {
    private Navigator() {
    }

    /**
     * Opens the screen through the interstitial, which decides when the screen starts.
     */
    static void start(final Activity activity, final Intent intent) {
        // The InterstitialMode decides whether the screen starts before, during or after the ad.
        // An ad that can't show starts it at once.
        AdManager.interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
