/*
 * Robolectric tests of the app start and its analytics, checked through ShadowFlurryAgent, which
 * records the API key, the listener, the logged events as strings and the count of ended sessions.
 * setUp clears all of this before each test, so the counts start at zero.
 */
package com.mivorio.dev699010.app743676;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start and the analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void setUp() {
        ShadowFlurryAgent.reset();
    }

    @Test
    public void startsTheSessionThatLogsTheLaunchAndLaunchesTheIndex() {
        // The test runner creates the application, so its onCreate has stored the instance and
        // built the agent with the key from resources.
        assertSame(RuntimeEnvironment.getApplication(), MivorioApplication.getInstance());
        assertEquals(MivorioApplication.getInstance().getString(R.string.flurry_api_key), ShadowFlurryAgent.apiKey);
        // Firing the listener stands in for the start of the session: it sets the package_name
        // property and then logs app_launch with it.
        ShadowFlurryAgent.listener.onSessionStarted();
        assertEquals(Arrays.asList("property package_name=com.mivorio.dev699010.app743676",
                "app_launch{package_name=com.mivorio.dev699010.app743676}"), ShadowFlurryAgent.events);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.mivorio.dev699010.app743676");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The first launcher activity of the package must be the index screen.
        assertEquals(Gallery127955.class.getName(), found.get(0).activityInfo.name);
    }

    @Test
    public void logsAPageViewPerScreenABannerPerRequestAndEndsTheSessionWithTheIndex() {
        ActivityController<Gallery127955> index = Robolectric.buildActivity(Gallery127955.class).setup();
        ActivityController<Gallery127955_Content> viewer = Robolectric.buildActivity(Gallery127955_Content.class).setup();
        // The viewer is not the first activity class, so destroying it ends nothing; the index
        // ends the session only after finish() has run.
        viewer.pause().stop().destroy();
        assertEquals(0, ShadowFlurryAgent.sessionsEnded);
        index.get().finish();
        index.pause().stop().destroy();
        assertEquals(1, ShadowFlurryAgent.sessionsEnded);

        String app = "package_name=com.mivorio.dev699010.app743676";
        assertTrue(ShadowFlurryAgent.events.toString(), ShadowFlurryAgent.events.containsAll(Arrays.asList(
                "page_view{activity_type=Photo Index, " + app + "}",
                "page_view{activity_type=Photo, " + app + "}")));
        // Two banner requests, one for each screen set up, log one banner_ad each.
        assertEquals(2, ShadowFlurryAgent.events.stream().filter(e -> e.equals("banner_ad{" + app + "}")).count());
    }

    @Test
    public void logsNothingWithoutASession() {
        // With no active session, the page view, the banner and endSession record nothing.
        ShadowFlurryAgent.sessionActive = false;
        Analytics.logPageView("Photo");
        Analytics.logBannerAd();
        Analytics.endSession();
        assertEquals(0, ShadowFlurryAgent.events.size() + ShadowFlurryAgent.sessionsEnded);
    }

    @Test
    public void leavesAnEmptyActivityTypeOut() {
        // An empty screen name drops activity_type but keeps package_name.
        Analytics.logPageView("");
        assertEquals(Arrays.asList("page_view{package_name=com.mivorio.dev699010.app743676}"), ShadowFlurryAgent.events);
    }
}
