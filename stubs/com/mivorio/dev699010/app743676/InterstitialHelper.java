package com.mivorio.dev699010.app743676;

import android.app.Activity;

/**
 * Stand-in for an ad SDK's interstitial, which can't run here: it never loads an ad, so it can't
 * show one, and show() runs the pending action at once.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getState() {
        return InterstitialMode.RUN_ON_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean canShowOn(Activity activity) {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean canShow() {
        return false;
    }
}
