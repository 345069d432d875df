package com.mivorio.dev699010.app743676;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        // The same key and value are set as a session parameter and also sent with the app_launch
        // event.
        String appCode = "package_name";
        String appName = "com.mivorio.dev699010.app743676";
        String eventName = "app_launch";

        com.flurry.android.FlurryAgent.addSessionProperty(appCode, appName);

        Map<String, String> data = new HashMap<String, String>();
        data.put(appCode, appName);

        com.flurry.android.FlurryAgent.logEvent(eventName, data);
    }
}
