/*
 * Checks Set as wallpaper from both the viewer's options menu and the index's long-press menu. It
 * also covers the storage permission flow and the toast shown on a wallpaper change. Before each
 * test, MediaProvider is registered under the media authority. The app's lookups and inserts of a
 * copied file then go to an in-memory list, where a path's position plus one is its row id. The
 * first tests expect the photo to be copied under a free wallpaper name in Pictures and offered in
 * an attach-data chooser. The last test swaps in ShadowWallpaperManager and counts setStream calls
 * instead.
 */
package com.mivorio.dev699010.app743676;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set as wallpaper, from both screens, and the wallpaper-changed toast.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Stands in for the system's media provider, which lets an app that targets SDK 28 insert a
     * row by its file path.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Inserted file paths in order; position plus one is the id handed out. Tests also read
         * this list and add to it directly.
         */
        final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the _ID column; the cursor stays empty unless the path is already known.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // The first selection argument is taken as the file path, and the selection text
            // itself is ignored; e.g. with two paths stored, the second one answers with id 2.
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores the DATA column, the file path, and returns the URI with the new list size as
            // id, so the first insert gives .../1.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Stands in for Robolectric's own WallpaperManager shadow, which names a class that SDK 35
     * lacks; it counts the wallpapers set.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperManager {
        /**
         * Counts setStream calls; it is static, and the last test reads it as running totals of 1
         * and then 2.
         */
        static int set;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Shadow.newInstanceOf makes a WallpaperManager without running its constructor.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected void setStream(InputStream stream) {
            // Ignores the stream and only counts the call.
            set++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private MediaProvider media;

    @Before
    public void setUp() {
        // Uses the media authority that MediaStore URIs name, with a fresh provider for each test.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    private static Uri attachedData(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        return attach.getData();
    }

    private byte[] photo(int number) throws Exception {
        // Bytes of bundled photo 1 to 3, which a copy must match exactly.
        return app.getAssets().open("Gallery127955/gallery_743676_699010_127955/photo" + number + ".jpg").readAllBytes();
    }

    @Test
    public void copiesThePhotoUnderAFreeNameFindsOrAddsItInTheMediaStoreAndOffersIt() throws Exception {
        // With the permission already held, no request is made and the copy happens at once.
        shadowOf(app).grantPermissions(WRITE);
        Gallery127955_Content viewer = ViewerTest.open(1).get();
        // The viewer at page 1 copies the second photo.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(1, media.paths.size());
        File first = new File(media.paths.get(0));
        assertEquals("wallpaper.jpg", first.getName());
        // The copy lies in the public Pictures folder or below it.
        assertTrue(first.getParent().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        assertArrayEquals(photo(2), Files.readAllBytes(first.toPath()));
        // The provider knew no row for the path, so the app inserted one and offers id 1.
        assertEquals(Uri.parse("content://media/external/images/media/1"), attachedData(shadowOf(viewer).getNextStartedActivity()));

        // The next copy takes the next free name, which the media store already knows here.
        File second = new File(first.getParentFile(), "wallpaper1.jpg");
        // Listed ahead of time, this path answers the app's query with id 2, so no insert follows
        // and the list stays at two entries.
        media.paths.add(second.getAbsolutePath());
        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        index.recyclerView.getChildAt(0).createContextMenu(menu);
        // Item 0 on the first cell sets photo 1.
        index.onContextItemSelected(menu.getItem(0));
        assertArrayEquals(photo(1), Files.readAllBytes(second.toPath()));
        assertEquals(2, media.paths.size());
        assertEquals(Uri.parse("content://media/external/images/media/2"), attachedData(shadowOf(index).getNextStartedActivity()));
    }

    @Test
    public void asksForStorageAndSetsTheWallpaperOnlyOnceGranted() throws Exception {
        Gallery127955_Content viewer = ViewerTest.open(0).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // Without the permission the app asks for it with request code 2 instead of copying.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drains what was started so far, so the null checks below only see what the results
        // start.
        shadowOf(viewer).getNextStartedActivity();
        // Both a denial and an empty result array, as after a cancelled request, start nothing.
        viewer.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(viewer).getNextStartedActivity());
        viewer.onRequestPermissionsResult(2, new String[]{WRITE}, new int[0]);
        assertNull(shadowOf(viewer).getNextStartedActivity());

        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        index.recyclerView.getChildAt(2).createContextMenu(menu);
        index.onContextItemSelected(menu.getItem(0));
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(index).getNextStartedActivity();
        // The grant is made in the shadow application as well as in the result array passed in.
        shadowOf(app).grantPermissions(WRITE);
        index.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        attachedData(shadowOf(index).getNextStartedActivity());
        // The third cell's copy holds photo 3, and it is the only path stored, since each test
        // gets a fresh provider.
        assertArrayEquals(photo(3), Files.readAllBytes(new File(media.paths.get(0)).toPath()));
    }

    @Test
    public void explainsTheRequestAfterARefusal() throws Exception {
        // Makes shouldShowRequestPermissionRationale true, so the app explains itself before
        // asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery127955_Content viewer = ViewerTest.open(0).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // Nothing is requested while the explanation is showing.
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog leads to the request; idling lets any step it posted run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackgroundWork.idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        index.recyclerView.getChildAt(0).createContextMenu(menu);
        index.onContextItemSelected(menu.getItem(0));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackgroundWork.idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    @Config(shadows = ShadowWallpaperManager.class)
    public void fallsBackToTheWallpaperManagerAndToastsOnlyForAChangeStartedHere() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities makes an unresolvable startActivity throw instead of being recorded, and
        // here the app then sets the wallpaper through WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery127955_Content viewer = ViewerTest.open(0).get();
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        BackgroundWork.idle();
        // A change the app did not start shows no toast.
        assertNull(ShadowToast.getLatestToast());

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(1, ShadowWallpaperManager.set);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        BackgroundWork.idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        BackgroundWork.idle();
        // A second broadcast for the same set adds no toast: each set the app started answers
        // exactly one change.
        assertEquals(1, ShadowToast.shownToastCount());

        Gallery127955 index = Robolectric.buildActivity(Gallery127955.class).setup().get();
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        index.recyclerView.getChildAt(0).createContextMenu(menu);
        index.onContextItemSelected(menu.getItem(0));
        // The index's menu takes the same path, raising the count to 2 and allowing one more
        // toast.
        assertEquals(2, ShadowWallpaperManager.set);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        BackgroundWork.idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
