package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base class for interstitial ads that runs a pending action before, with or after the ad.
*/
public abstract class InterstitialHelperBase {

    /**
     * Audio item reported as paused while awaiting a resume.
     */

    /* package */ static AudioItem currentAudioItem;
    /* package */  static Context appContext;
    /* package */  static AudioServiceReceiver audioServiceReceiver;
    /* package */  static boolean awaitingAudioResume = false;

    /**
     * Set by show and cleared after it runs once, so later dismiss or fail callbacks do nothing.
     */
    private Runnable pendingAction;


    /* package */  boolean adsEnabled = true;

    /**
     * Tells when the pending action runs relative to the ad (one of the InterstitialMode values).
     */
    protected abstract int getState();

    protected abstract boolean canShowOn(Activity activity);

    protected abstract boolean isLoaded();

    protected abstract void load();

    protected void onAdClosed() { }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdDismissed() {
        // Only the close modes run the action on dismissal. Either way, a new interstitial is
        // requested.
        if (getState() == InterstitialMode.RUN_ON_CLOSE || getState() == InterstitialMode.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }

        // Request the next interstitial
        AdManager.requestInterstitial();
    }

    protected final void onAdFailed() {
        // In RUN_ON_CLOSE mode a failed ad drops the action; only RUN_ON_CLOSE_OR_FAIL runs it.
        if (getState() == InterstitialMode.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }

        // Request the next interstitial
        AdManager.requestInterstitial();
    }

    /**
     * Stores the action, tries to show the interstitial and runs the action according to the mode.
     * @return whether the interstitial is being shown
     */
    public final boolean show(Runnable action) {
        // A new call replaces any action still pending from an earlier call.
        pendingAction = action;
        if (getState() == InterstitialMode.RUN_FIRST) {
            runPendingAction();
            AdManager.requestInterstitial();
        }
        boolean isShowing = canShow();
        // In RUN_FIRST mode the action has already run and been cleared, so this runs nothing but
        // may request a second interstitial.
        if (!isShowing || getState() == InterstitialMode.RUN_ON_SHOW) {
            // If interstitial won't show then bail quickly
            runPendingAction();
            AdManager.requestInterstitial();
        }
        return isShowing;
    }

    protected abstract boolean canShow();

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String eventType = intent.getStringExtra("");
                // valueOf throws if the extra is missing or names no EventType.
                switch (AudioPlayerService.EventType.valueOf(eventType)) {
                    case Paused:
                        // The paused item is captured only while a resume is awaited, and the flag
                        // is then cleared.
                        if (awaitingAudioResume) {
                            currentAudioItem = intent.getParcelableExtra("");
                            awaitingAudioResume = false;
                        }
                        break;
                }
            }
        }
    }

}
