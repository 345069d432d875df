/*
 * Opens Gallery127955_Content, the photo viewer, through open() at a chosen page. It checks the
 * viewer's Up button, caption toggling, sharing, menus and theme. open() returns the controller,
 * so a test can recreate the activity as well as reach it. Menu handlers are called directly with
 * RoboMenuItem, or context menus are built into a ContextMenuBuilder, instead of tapping. Tests
 * idle BackgroundWork before assertCaptions, which reads all three live fragments through the
 * adapter's fragmentRefs.
 */
package com.mivorio.dev699010.app743676;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo viewer: its pages, Up, the captions, sharing and its theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Shared with ViewsTest and WallpaperTest; the viewer takes its start page from the
     * index_position extra.
     */
    static ActivityController<Gallery127955_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery127955_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery127955_Content.class, intent).setup();
    }

    private static void assertCaptions(Gallery127955_Content viewer, int visibility) {
        for (int i = 0; i < 3; i++) {
            // Each of the three positions must hold a fragment with a view, or this lookup throws.
            View page = viewer.pagerAdapter.fragmentRefs.get(i).get().getView();
            // The message names the page that failed.
            assertEquals("page " + i, visibility, page.findViewById(R.id.caption_block).getVisibility());
        }
    }

    @Test
    public void upReturnsToTheIndexThatHasNoUp() {
        Gallery127955_Content viewer = open(0).get();
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the id of the Up button; true means the viewer consumed it.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery127955.class.getName(), up.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The index, the top screen, leaves Up off.
        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void captionsHideAndShowOnEveryLivePageAndSurviveRecreation() throws Exception {
        // Starting in the middle keeps the pages on both sides alive, so all three captions can be
        // checked.
        ActivityController<Gallery127955_Content> controller = open(1);
        BackgroundWork.idle();
        assertCaptions(controller.get(), View.VISIBLE);
        // The captions item toggles; this first call hides the caption block on every live page.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertCaptions(controller.get(), View.GONE);

        // recreate() destroys and rebuilds the activity, so the hidden state must be saved and
        // restored, not held in the old instance.
        controller.recreate();
        BackgroundWork.idle();
        assertCaptions(controller.get(), View.GONE);
        // The second toggle after recreation shows the captions again on every page.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        BackgroundWork.idle();
        assertCaptions(controller.get(), View.VISIBLE);
    }

    @Test
    public void sharesTheCurrentPhotoFromTheOptionsAndTheLongPressMenu() throws Exception {
        // Page 2 is the third photo.
        Gallery127955_Content viewer = open(2).get();
        BackgroundWork.idle();
        Uri photo = Uri.parse("content://com.mivorio.dev699010.app743676.provider.FileAssetProvider/"
                + "Gallery127955/gallery_743676_699010_127955/photo3.jpg");

        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(photo, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        // The long-press menu is built from the current page's photo view.
        viewer.pagerAdapter.fragmentRefs.get(2).get().getView().findViewById(R.id.photo).createContextMenu(menu);
        assertEquals("Share photo", menu.getItem(1).getTitle().toString());
        assertTrue(viewer.onContextItemSelected(menu.getItem(1)));
        chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(photo, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Past the last photo the path is empty, and there is nothing to share.
        Method share = Gallery127955_Content.class.getDeclaredMethod("createShareIntent", int.class);
        // createShareIntent is private, so reflection opens it; position 3 is one past the three
        // photos.
        share.setAccessible(true);
        assertNull(share.invoke(viewer, 3));
    }

    @Test
    public void hidesSetAsWallpaperOnDevicesThatBlockIt() {
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        // On a default build all three items appear.
        open(0).get().onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.share));

        // After the build's manufacturer is changed, a freshly opened viewer drops Set as
        // wallpaper from its options menu.
        ShadowBuild.setManufacturer("Amazon");
        menu = new RoboMenu(RuntimeEnvironment.getApplication());
        Gallery127955_Content viewer = open(0).get();
        viewer.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        ContextMenuBuilder contextMenu = new ContextMenuBuilder(viewer);
        // Called with a null view and null menu info, so it must build its items without either;
        // only Share is left.
        viewer.onCreateContextMenu(contextMenu, null, null);
        assertEquals(1, contextMenu.size());
    }

    @Test
    public void swapsTheUnpinnedDetailThemeForItsPinnedTwin() {
        // getThemeResId reports the theme the viewer applied; with the default application theme
        // this is the pinned, no-image style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, open(0).get().getThemeResId());
        // The application's theme is set before each open; the unpinned-with-image style is
        // swapped for its pinned twin.
        RuntimeEnvironment.getApplication().getApplicationInfo().theme = R.style.DetailOverrides_UnpinnedWithBackgroundImage;
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, open(0).get().getThemeResId());
        // A pinned theme is kept as it is, and this also puts the application's theme back.
        RuntimeEnvironment.getApplication().getApplicationInfo().theme = R.style.DetailOverrides_PinnedNoImage;
        assertEquals(R.style.DetailOverrides_PinnedNoImage, open(0).get().getThemeResId());
    }
}
