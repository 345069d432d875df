/*
 * An AdNetwork with no behaviour. isAvailable, displayAd and addToLayout all return false,
 * getAdViewId returns 0, and none of them reads or changes its arguments.
 */
package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullAdNetwork2 extends AdNetwork {
    @Override
    protected final int getAdViewId() {
        return 0;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean displayAd(Activity activity, View bannerView) {
        return false;
    }

    @Override
    public final boolean addToLayout(Activity activity, ViewGroup parent, int index) {
        return false;
    }
}
