/*
 * Robolectric tests of the ad flow. One test follows the banner walk by reading FallbackManager's
 * private static fallbackIndex through reflection. The other drives a stub interstitial through
 * show and its dismiss and fail callbacks, and counts how often the pending action runs.
 */
package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/**
 * The banner's fallback walk and the interstitial's pending action.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Counts runs of the pending action; shown sets it back to 0 before each show.
     */
    private int runs;

    /**
     * Stub whose getState returns the given run mode and whose canShow and canShowOn return the
     * showing flag; it always reports loaded, so load does nothing.
     */
    static class Interstitial extends InterstitialHelperBase {
        private final int mode;
        private final boolean showing;

        Interstitial(int mode, boolean showing) {
            this.mode = mode;
            this.showing = showing;
        }

        @Override
        protected int getState() {
            return mode;
        }

        @Override
        protected boolean canShowOn(Activity activity) {
            return showing;
        }

        @Override
        protected boolean isLoaded() {
            return true;
        }

        @Override
        protected void load() {
        }

        @Override
        protected boolean canShow() {
            return showing;
        }
    }

    private static int fallbackIndex() throws Exception {
        Field index = FallbackManager.class.getDeclaredField("fallbackIndex");
        index.setAccessible(true);
        // The field is static, so getInt takes null as the instance.
        return index.getInt(null);
    }

    private Interstitial shown(int mode, boolean showing) {
        runs = 0;
        Interstitial ad = new Interstitial(mode, showing);
        // show returns whether the ad could show, and the lambda is the pending action.
        assertEquals(showing, ad.show(() -> runs++));
        return ad;
    }

    @Test
    public void eachBannerResetsTheWalkThatMovesOnWithoutChoosingANetwork() throws Exception {
        Activity activity = Robolectric.buildActivity(Gallery127955.class).setup().get();
        assertEquals(1, fallbackIndex());
        // A null layout leaves the walk where the screen's setup left it.
        AdManager.loadBanner(activity, null, AdConfig.AdType.CONTENT);
        assertEquals(1, fallbackIndex());

        // A second manager shares the static index: each call with a layout moves it on by one,
        // from 1 to 3, while a null anchor leaves it unchanged.
        FallbackManager manager = new FallbackManager();
        LinearLayout layout = new LinearLayout(activity);
        manager.getNextFallbackNetwork(activity, layout);
        manager.getNextFallbackNetwork(activity, layout);
        assertEquals(3, fallbackIndex());
        manager.getNextFallbackNetwork(activity, null);
        assertEquals(3, fallbackIndex());
        // loadBanner resets to 0 and then asks once, which lands on 1; a reset alone stays at 0.
        AdManager.loadBanner(activity, layout, AdConfig.AdType.CONTENT);
        assertEquals(1, fallbackIndex());
        manager.resetFallbackIndex();
        assertEquals(0, fallbackIndex());
    }

    @Test
    public void runsThePendingActionOnceWhenItsModeSays() {
        // For RUN_FIRST and RUN_ON_SHOW the count is 1 after the dismissal, so the close does not
        // run the action a second time.
        shown(InterstitialMode.RUN_FIRST, true).onAdDismissed();
        assertEquals(1, runs);

        shown(InterstitialMode.RUN_ON_SHOW, true).onAdDismissed();
        assertEquals(1, runs);

        // RUN_ON_CLOSE ignores a failure and runs once, however many dismissals follow.
        Interstitial ad = shown(InterstitialMode.RUN_ON_CLOSE, true);
        ad.onAdFailed();
        assertEquals(0, runs);
        ad.onAdDismissed();
        ad.onAdDismissed();
        assertEquals(1, runs);

        // RUN_ON_CLOSE_OR_FAIL runs nothing during show; a failure and a dismissal together run it
        // once.
        ad = shown(InterstitialMode.RUN_ON_CLOSE_OR_FAIL, true);
        assertEquals(0, runs);
        ad.onAdFailed();
        ad.onAdDismissed();
        assertEquals(1, runs);

        // An ad that can't show runs the action at once, whatever the mode.
        shown(InterstitialMode.RUN_ON_CLOSE, false).onAdDismissed();
        assertEquals(1, runs);
    }
}
