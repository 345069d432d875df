/*
 * Checks, through the application's ContentResolver as any client would use it, that the provider
 * under BASE serves a bundled photo and refuses a missing one. The first test reads the asset's
 * real length straight from AssetManager. It expects the plain open, the typed open, the query row
 * and getType to agree with that length and with image/jpeg. The second test expects both opens to
 * throw FileNotFoundException naming the URI. A query on the missing photo still returns one row,
 * but that row has no size column.
 */
package com.mivorio.dev699010.app743676;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * FileAssetProvider, as the manifest registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Everything after the authority and slash is an asset path: PHOTO names the same path that
     * the first test opens directly through AssetManager.
     */
    private static final String BASE = "content://com.mivorio.dev699010.app743676.provider.FileAssetProvider/";
    private static final Uri PHOTO = Uri.parse(BASE + "Gallery127955/gallery_743676_699010_127955/photo2.jpg");
    private static final Uri MISSING = Uri.parse(BASE + "Gallery127955/missing.jpg");

    /**
     * Calls go through normal ContentResolver routing to the provider registered for this
     * authority.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAnAssetWithItsSizeAndType() throws Exception {
        // The expected length comes from the asset itself, so no file size is hard-coded.
        long size = RuntimeEnvironment.getApplication().getAssets()
                .openFd("Gallery127955/gallery_743676_699010_127955/photo2.jpg").getLength();
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(PHOTO, "r")) {
            assertEquals(size, file.getLength());
        }
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(PHOTO, "image/*", null)) {
            assertEquals(size, file.getLength());
        }
        assertEquals("image/jpeg", resolver.getType(PHOTO));
        try (Cursor cursor = resolver.query(PHOTO, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the last path segment of the URI.
            assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(size, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void answersAMissingAssetWithFileNotFoundNamingItAndNoSize() {
        try {
            resolver.openAssetFileDescriptor(MISSING, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + MISSING, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(MISSING, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + MISSING, e.getMessage());
        }
        try (Cursor cursor = resolver.query(MISSING, null, null, null, null)) {
            // getColumnIndex gives -1 for an absent column, so for a missing asset no _size column
            // is offered, yet the row with its name is still there.
            assertEquals(-1, cursor.getColumnIndex("_size"));
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        }
    }
}
