package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.view.View;

/**
 * Walks the ad networks: a network that has no ad asks for the next one.
 */
public interface FallbackListener {
    /**
     * In FallbackManager, a null anchor leaves the walk where it was.
     */
    void getNextFallbackNetwork(Activity activity, View anchor);

    /**
     * Sets the walk back before its first network; the next call moves it to 1.
     */
    void resetFallbackIndex();
}
