package com.mivorio.dev699010.app743676;

/**
 * When an interstitial runs its pending action: before the ad, as it shows, when it closes, or
 * when it closes or fails.
 */
final class InterstitialMode {
    /**
     * Returned through InterstitialHelperBase.getState, as the tests' subclass shows.
     */
    static final int RUN_FIRST = 0;
    static final int RUN_ON_SHOW = 1;
    static final int RUN_ON_CLOSE = 2;
    static final int RUN_ON_CLOSE_OR_FAIL = 3;

    private InterstitialMode() {
    }
}
