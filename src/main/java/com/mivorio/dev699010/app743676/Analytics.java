/*
 * Sends usage events to Flurry only while a Flurry session is active. Every method checks
 * FlurryAgent.isSessionActive first and otherwise does nothing. Events carry the app's package
 * name, and page views also carry the activity type when one is given.
 */
package com.mivorio.dev699010.app743676;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    public static void logPageView(String activityType) {
        if (!FlurryAgent.isSessionActive()) {
            return;
        }

        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("package_name", "com.mivorio.dev699010.app743676");

        // A null or empty activity type leaves the key out instead of storing an empty value.
        if (activityType != null && !activityType.equals("")) {
            eventData.put("activity_type", activityType);
        }

        FlurryAgent.logEvent("page_view", eventData);
    }

    public static boolean isAnalyticsEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        if (!FlurryAgent.isSessionActive()) {
            return;
        }
        // Ends the session against the application singleton, not against an activity.
        FlurryAgent.onEndSession(MivorioApplication.getInstance());
    }

    public static void logBannerAd() {
        if (!FlurryAgent.isSessionActive()) {
            return;
        }

        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("package_name", "com.mivorio.dev699010.app743676");
        FlurryAgent.logEvent("banner_ad", eventData);
    }
}
