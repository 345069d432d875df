package com.mivorio.dev699010.app743676;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    public static void logPageView(String activityType) {
        // Every method first checks this flag, so nothing is logged while the analytics session is
        // not active.
        if (!com.flurry.android.a.a()) {
            return;
        }

        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("package_name", "com.mivorio.dev699010.app743676");

        // An empty or null activity type is left out of the event rather than sent as a blank
        // value.
        if (activityType != null && !activityType.equals("")) {
            eventData.put("activity_type", activityType);
        }

        com.flurry.android.a.a("page_view", eventData);
    }

    /**
     * Returns the same flag the logging methods check before logging.
     */
    public static boolean isAnalyticsEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (!com.flurry.android.a.a()) {
            return;
        }
        com.flurry.android.a.b();
    }

    public static void logBannerAd() {
        if (!com.flurry.android.a.a()) {
            return;
        }

        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("package_name", "com.mivorio.dev699010.app743676");
        com.flurry.android.a.a("banner_ad", eventData);
    }
}
