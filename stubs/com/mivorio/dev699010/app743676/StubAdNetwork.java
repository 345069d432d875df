package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in: the base of the stand-ins for the SDK-backed ad networks. No ad SDK can run here, so
 * a network never has an ad: it is unavailable and shows and adds nothing.
 */
abstract class StubAdNetwork extends AdNetwork {
    @Override
    protected int getAdViewId() {
        return 0;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean displayAd(Activity activity, View bannerView) {
        return false;
    }

    @Override
    public boolean addToLayout(Activity activity, ViewGroup parent, int index) {
        return false;
    }
}
