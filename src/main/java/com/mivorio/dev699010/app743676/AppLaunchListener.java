/*
 * When Flurry reports a session start, tags the session with the package name as a property and
 * logs an app_launch event carrying the same key and value.
 */
package com.mivorio.dev699010.app743676;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        String propertyName = "package_name";
        String packageName = "com.mivorio.dev699010.app743676";

        FlurryAgent.addSessionProperty(propertyName, packageName);

        Map<String, String> data = new HashMap<String, String>();
        data.put(propertyName, packageName);

        FlurryAgent.logEvent("app_launch", data);
    }
}
