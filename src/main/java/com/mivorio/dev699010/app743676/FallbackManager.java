/*
 * Tracks a chain of ad networks for banner fallback, with all state held in static fields, so
 * every FallbackManager instance shares one fallback index and one set of network objects. The
 * lifecycle methods forward onCreate, onResume and onPause to each network field that is non-null,
 * always in the same order, while onStart, onStop and onDestroy do nothing. getNextFallbackNetwork
 * moves the shared index one past its last value and searches up to maxFallbackIndexConst for a
 * network to show. resetFallbackIndex puts the index back to 0, so the next search begins at slot
 * 1.
 */
package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.view.View;

public final class FallbackManager implements FallbackListener {
    /**
     * This is the highest fallback index the search loop visits, and it is set once in the static
     * block.
     */
    private static final int maxFallbackIndexConst;
    private static final boolean adNetworkEEnabled = false;
    private static final boolean otherNetworkEnabled = false;
    private static PrimaryAdNetwork primaryNetwork;
    private static NullAdNetwork1 nullAdNetwork1;
    private static AdNetworkB adNetworkB;
    private static AdNetworkC adNetworkC;
    private static AdNetworkD adNetworkD;
    private static AdNetworkE adNetworkE;
    private static NullAdNetwork4 nullAdNetwork4;
    private static AdNetworkG adNetworkG;
    private static NullAdNetwork3 nullAdNetwork3;
    private static NullAdNetwork2 nullAdNetwork2;
    private static AdNetworkJ adNetworkJ;
    /**
     * Shared position in the fallback chain. getNextFallbackNetwork advances it and
     * resetFallbackIndex clears it.
     */
    private static int fallbackIndex = 0;

    static {
        // With adNetworkEEnabled false, extra is 0 and Math.max(0, 9) gives 9. If the flag were
        // true, extra would be 1 and the result would still be 9.
        int max = 9;
        int extra = adNetworkEEnabled ? 1 : 0;
        maxFallbackIndexConst = Math.max(extra, max);
    }

    /**
     * A network field stays null until something creates it, so each call is guarded by a null
     * check.
     */
    static void onCreate(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onCreate(activity);
        if (nullAdNetwork1 != null) nullAdNetwork1.onCreate(activity);
        if (adNetworkB != null) adNetworkB.onCreate(activity);
        if (adNetworkC != null) adNetworkC.onCreate(activity);
        if (adNetworkD != null) adNetworkD.onCreate(activity);
        if (adNetworkE != null) adNetworkE.onCreate(activity);
        if (nullAdNetwork4 != null) nullAdNetwork4.onCreate(activity);
        if (adNetworkG != null) adNetworkG.onCreate(activity);
        if (nullAdNetwork3 != null) nullAdNetwork3.onCreate(activity);
        if (nullAdNetwork2 != null) nullAdNetwork2.onCreate(activity);
        if (adNetworkJ != null) adNetworkJ.onCreate(activity);
    }

    static void onStart() {
    }

    static void onResume(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onResume(activity);
        if (nullAdNetwork1 != null) nullAdNetwork1.onResume(activity);
        if (adNetworkB != null) adNetworkB.onResume(activity);
        if (adNetworkC != null) adNetworkC.onResume(activity);
        if (adNetworkD != null) adNetworkD.onResume(activity);
        if (adNetworkE != null) adNetworkE.onResume(activity);
        if (nullAdNetwork4 != null) nullAdNetwork4.onResume(activity);
        if (adNetworkG != null) adNetworkG.onResume(activity);
        if (nullAdNetwork3 != null) nullAdNetwork3.onResume(activity);
        if (nullAdNetwork2 != null) nullAdNetwork2.onResume(activity);
        if (adNetworkJ != null) adNetworkJ.onResume(activity);
    }

    static void onStop() {
    }

    static void onPause(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onPause(activity);
        if (nullAdNetwork1 != null) nullAdNetwork1.onPause(activity);
        if (adNetworkB != null) adNetworkB.onPause(activity);
        if (adNetworkC != null) adNetworkC.onPause(activity);
        if (adNetworkD != null) adNetworkD.onPause(activity);
        if (adNetworkE != null) adNetworkE.onPause(activity);
        if (nullAdNetwork4 != null) nullAdNetwork4.onPause(activity);
        if (adNetworkG != null) adNetworkG.onPause(activity);
        if (nullAdNetwork3 != null) nullAdNetwork3.onPause(activity);
        if (nullAdNetwork2 != null) nullAdNetwork2.onPause(activity);
        if (adNetworkJ != null) adNetworkJ.onPause(activity);
    }

    static void onDestroy() {
    }

    private static int slotC = -1;
    private static int slotD = -1;
    private static int slotE = -1;
    private static int slotF = -1;
    private static int slotG = -1;
    private static int slotH = 0;
    private static int slotI = -1;
    private static int slotJ = -1;
    private static int slotK = -1;
    private static int slotL = -1;
    private static int slotM = -1;
    private static int slotN = -1;
    private static int slotO = -1;
    private static int slotP = -1;
    private static int slotQ = -1;
    private static int slotR = -1;
    private static int slotS = -1;
    private static int slotT = -1;
    private static int slotU = -1;
    private static int slotV = -1;
    private static int slotW = -1;
    private static int slotX = -1;
    private static boolean fallbackFlag = false;

    /**
     * A null anchor returns at once and leaves the shared index unchanged.
     */
    @Override
    public final void getNextFallbackNetwork(Activity activity, View anchor) {
        if (anchor == null) {
            return;
        }
        AdNetwork network;
        int startIndex = fallbackIndex;

        new StringBuilder("getNextFallbackNetwork - mCurrentFallbackIndex is: ").append(fallbackIndex);
        new StringBuilder("getNextFallbackNetwork starting from: ").append(startIndex + 1);
        // The index is stored before the loop, so it moves forward even when no network is found.
        // For example, from index 2 the search starts at 3 and fallbackIndex becomes 3.
        int slot = startIndex + 1;
        fallbackIndex = slot;

        network = null;

        // Walk the fallback indices looking for an enabled network
        while (slot <= maxFallbackIndexConst) {
            // A slot is taken only when adNetworkEEnabled is true and slot equals -1; otherwise
            // the loop steps on. With the flag false and a start of 1, it walks 1 through 9 and
            // leaves network null.
            if (!adNetworkEEnabled || slot != -1) {
                slot++;
                continue;
            }
            fallbackIndex = slot;
            if (adNetworkE == null) {
                // AdNetworkE is created on first use and kept in the shared static field for later
                // calls.
                adNetworkE = new AdNetworkE();
            }
            network = adNetworkE;
            break;
        }

        if (network != null) {
            // Links the chosen network back to this manager and marks it active before it is
            // shown.
            network.manager = this;
            network.active = true;
        }

        if (network != null) {
            // Looks up the ad view under the anchor by the network's view id, and displayAd runs
            // only if that view is found.
            View targetView = ViewFinder.findView(anchor, network.getAdViewId());
            if (targetView != null) {
                network.displayAd(activity, targetView);
            }
        }
    }

    @Override
    public final void resetFallbackIndex() {
        // After this, the next search begins at slot 1.
        new StringBuilder("resetting mCurrentFallbackIndex from ").append(fallbackIndex).append(" to 0");
        fallbackIndex = 0;
    }
}
