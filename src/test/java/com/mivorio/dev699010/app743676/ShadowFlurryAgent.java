/*
 * Robolectric shadow for FlurryAgent's static calls and for its Builder's listener and build
 * steps. It stores what they receive in static fields that tests read. Events go as text into one
 * shared list. logEvent copies its map into a TreeMap, so keys print in sorted order and the
 * strings compare stably. The fields are static and live across tests, so reset() must run before
 * a test that reads them. It turns the session back on and clears the events and the end count,
 * but leaves listener and apiKey as they were.
 */
package com.mivorio.dev699010.app743676;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records what the app hands to Flurry, so that tests can read it; the session is active unless a
 * test says otherwise.
 */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {
    static boolean sessionActive;
    static final List<String> events = new ArrayList<String>();
    static FlurryAgentListener listener;
    static String apiKey;
    static int sessionsEnded;

    static void reset() {
        sessionActive = true;
        events.clear();
        sessionsEnded = 0;
    }

    @Implementation
    protected static boolean isSessionActive() {
        return sessionActive;
    }

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> data) {
        events.add(name + new TreeMap<String, String>(data));
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    @Implementation
    protected static void addSessionProperty(String key, String value) {
        events.add("property " + key + "=" + value);
    }

    @Implementation
    protected static void onEndSession(Context context) {
        sessionsEnded++;
    }

    @Implements(FlurryAgent.Builder.class)
    public static class ShadowBuilder {
        @RealObject
        FlurryAgent.Builder realBuilder;

        @Implementation
        protected FlurryAgent.Builder withListener(FlurryAgentListener flurryListener) {
            listener = flurryListener;
            // Returns the real builder so calls chained after withListener keep working.
            return realBuilder;
        }

        @Implementation
        protected void build(Context context, String key) {
            apiKey = key;
        }
    }
}
