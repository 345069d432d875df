/*
 * Robolectric tests of DashboardActivity through a minimal subclass. Its static fields, reset in
 * setUp, choose whether the action bar hides and which activity classes the screen reports. The
 * tests check the title, the content ad layout and its banner log, the position the screen finds
 * for its own class in that list, and the options menu: share, Up, and items it leaves to the
 * caller.
 */
package com.mivorio.dev699010.app743676;

import android.content.Intent;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dashboard screen, as a subclass of DashboardActivity sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The subclass reads its static fields on each call, so a test can change them between starts.
     */
    public static class Dashboard extends DashboardActivity {
        static boolean hideActionBar;
        /**
         * The entries are relative to the package. The nested class appears under its binary name,
         * DashboardTest$Dashboard, so that it matches getClass().getName().
         */
        static String[] screens;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean shouldShowContentAd() {
            return true;
        }

        @Override
        protected boolean hasHomeButton() {
            return true;
        }

        @Override
        public String[] getActivityClasses() {
            return screens;
        }

        @Override
        protected String getScreenTitle() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected boolean shouldShowRateDialog() {
            return false;
        }

        @Override
        protected void setupLayout() {
            // photo_main holds contentAdLayout, which the first test looks up.
            setContentView(R.layout.photo_main);
        }
    }

    @Before
    public void setUp() {
        ShadowFlurryAgent.reset();
        Dashboard.hideActionBar = false;
        // The index screen comes first, because the session end compares against entry 0; the
        // dashboard itself sits at entry 1.
        Dashboard.screens = new String[]{"Gallery127955", "DashboardTest$Dashboard"};
    }

    private static Dashboard start() {
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @Test
    public void findsItsPositionAndLoadsTheContentBanner() {
        Dashboard dashboard = start();
        assertEquals("Dashboard", dashboard.getTitle().toString());
        assertNotNull(dashboard.findViewById(R.id.contentAdLayout));
        // Its own class is entry 1; with a list that lacks it, the next start leaves
        // currentPosition at -1.
        assertEquals(1, dashboard.currentPosition);
        assertTrue(ShadowFlurryAgent.events.contains("banner_ad{package_name=com.mivorio.dev699010.app743676}"));
        Dashboard.screens = new String[]{"Gallery127955"};
        assertEquals(-1, start().currentPosition);
    }

    @Test
    public void hidesTheActionBarWhenAskedAndSkipsTheLookup() {
        Dashboard.hideActionBar = true;
        Dashboard dashboard = start();
        assertFalse(dashboard.getSupportActionBar().isShowing());
        // With the action bar hidden the lookup is skipped, so the position stays -1, yet the
        // banner still loads.
        assertEquals(-1, dashboard.currentPosition);
        assertTrue(ShadowFlurryAgent.events.contains("banner_ad{package_name=com.mivorio.dev699010.app743676}"));
    }

    @Test
    public void sharesTheAppAndHandsOtherItemsOn() {
        Dashboard dashboard = start();
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        dashboard.onCreateOptionsMenu(menu);
        MenuItem share = menu.findItem(R.id.share);
        assertEquals("Share", share.getTitle().toString());
        assertTrue(dashboard.onOptionsItemSelected(share));
        // The share item starts a chooser, which carries the plain-text message in EXTRA_INTENT.
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Have a look at Photo Gallery: https://play.google.com/store/apps/details?id=com.mivorio.dev699010.app743676",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // OptionsMenuHandler handles Up and starts the first entry of activity_000_classes, the
        // index screen.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Gallery127955.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // The dashboard does not handle captions, so it returns false and leaves the item to the
        // caller.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
    }
}
