/*
 * Drives the index activity Gallery127955 under Robolectric and checks what a user sees and does
 * there. Two tests fix the screen with qualifiers to check how the column count follows from the
 * shorter side. Others click or build the long-press menu of a grid child and read the intent that
 * results from the shadow activity. EmptyThirdPhoto alters one string array to cover an empty
 * photo entry, and the last test drives ImageLoader directly. BackgroundWork.idle() runs wherever
 * a check needs thumbnails or pages that load off the main thread.
 */
package com.mivorio.dev699010.app743676;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo index: its grid, its thumbnails, opening a photo and its long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Thumbnail prefix; appending a photo number from 1 to 3 and .jpg gives the key the loader
     * caches under, e.g. thumb1.jpg.
     */
    private static final String THUMBNAILS = "Gallery127955/gallery_743676_699010_127955/thumb";

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void showsOneThumbnailPerPhotoInColumnsThatFillTheWidth() throws Exception {
        // setup() runs create, start and resume, so the RecyclerView has laid out its children
        // before they are read.
        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        // Lets the thumbnail loads finish and post their drawables before those are compared.
        BackgroundWork.idle();
        assertEquals("Photo Gallery", index.getTitle());
        // A third of the shorter side is 360 px: 5.33 cells across, rounded up to 6 of 320 px.
        assertEquals(6, ((GridLayoutManager) index.layoutManager).getSpanCount());
        // One child for each of the three photo entries.
        assertEquals(3, index.recyclerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) index.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(320, thumbnail.getLayoutParams().width);
            // assertSame, not equality: each thumbnail must show the very drawable object that the
            // loader's cache holds under its key.
            assertSame(ImageLoader.getInstance(index).cache.get(THUMBNAILS + (i + 1) + ".jpg"), thumbnail.getDrawable());
        }
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void takesAThirdOfTheWidthWhenItDividesEvenly() {
        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        // Here the width is the shorter side, so a third of it splits it into exactly 3 cells and
        // no rounding up is needed.
        assertEquals(3, ((GridLayoutManager) index.layoutManager).getSpanCount());
    }

    @Test
    public void aTapOpensTheViewerAtThatPhoto() throws Exception {
        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        // Clicks the second cell, position 1.
        index.recyclerView.getChildAt(1).performClick();

        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery127955_Content.class.getName(), opened.getComponent().getClassName());
        // Masks the flags so that only CLEAR_TOP is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The viewer is started with the intent the click produced, so the position extra arrives
        // as the index sent it.
        Gallery127955_Content viewer = Robolectric.buildActivity(Gallery127955_Content.class, opened).setup().get();
        BackgroundWork.idle();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // Fetches the page fragment for position 1 through the adapter to read the title and
        // caption it shows.
        View page = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.viewPager, 1)).getView();
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void sharesAPhotoFromTheLongPressMenu() {
        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        // Building into a ContextMenuBuilder runs the view's context-menu creation without a real
        // long-press.
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        index.recyclerView.getChildAt(2).createContextMenu(menu);
        // Item 0 is the one WallpaperTest uses for Set as wallpaper; item 1 is Share photo.
        assertEquals(2, menu.size());
        MenuItem share = menu.getItem(1);
        assertEquals("Share photo", share.getTitle().toString());
        // Hands the chosen item straight to the activity, as the system would after a tap on it.
        index.onContextItemSelected(share);

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's stream is the
        // provider URI of the third photo.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.mivorio.dev699010.app743676.provider.FileAssetProvider/"
                + "Gallery127955/gallery_743676_699010_127955/photo3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Reads its third photo file as an empty entry, as the resource loader returns one. */
    public static class EmptyThirdPhoto extends Gallery127955 {
        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // The new Resources shares the original assets, metrics and configuration, so every
            // lookup except getStringArray behaves as before.
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    String[] items = base.getStringArray(id);
                    // Only the photo file array is changed, and only its third entry, index 2.
                    if (id == R.array.Gallery127955_photo_files) {
                        // A new String object rather than the literal, so an identity comparison
                        // against "" would not match it.
                        items[2] = new String("");
                    }
                    return items;
                }
            };
        }
    }

    @Test
    public void sharesNothingForAnEmptyPhotoEntry() {
        EmptyThirdPhoto index = Robolectric.buildActivity(EmptyThirdPhoto.class).setup().get();
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        index.recyclerView.getChildAt(2).createContextMenu(menu);
        index.onContextItemSelected(menu.getItem(1));
        // With an empty entry, no chooser or any other activity is started.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void theLoaderAnswersFromItsCacheAndATaskSetsOnlyAViewStillWaitingForIt() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView moved = new ImageView(RuntimeEnvironment.getApplication());
        // The tag names a different photo, as a recycled view would after being bound elsewhere,
        // so the task must leave this view alone.
        moved.setTag("another photo");
        // Removing the key first forces the load below to miss and run its task.
        loader.cache.remove(THUMBNAILS + "1.jpg");
        // A miss returns null and leaves the work to the task.
        assertNull(loader.load(THUMBNAILS + "1.jpg", new ImageLoadTask(moved, THUMBNAILS + "1.jpg")));
        BackgroundWork.idle();
        assertNotNull(loader.cache.get(THUMBNAILS + "1.jpg"));
        // The decoded result is cached even though the view it was loaded for no longer wants it.
        assertNull(moved.getDrawable());

        ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        // A hit returns the cached drawable at once, the same object, here for a view with no tag.
        assertSame(loader.cache.get(THUMBNAILS + "1.jpg"),
                loader.load(THUMBNAILS + "1.jpg", new ImageLoadTask(waiting, THUMBNAILS + "1.jpg")));
    }
}
