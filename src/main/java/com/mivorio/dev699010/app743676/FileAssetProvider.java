/*
 * Read-only content provider that serves app assets by URI path. The path without its leading
 * slash is the asset name, which openAssetFile and openTypedAssetFile both open through the
 * AssetManager set in onCreate. query returns one row with a display name, the size when it is
 * known, and a fixed JPEG MIME type. Insert, update, delete and openFile do nothing.
 */
package com.mivorio.dev699010.app743676;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate, and every open and query call depends on it.
     */
    private AssetManager assetManager;

    private static String buildOpenFileErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * Deletion is not supported, and the method always reports zero rows affected.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        // Every URI reports the same MIME type, whatever the asset is.
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        // A path "/photo.jpg" becomes the asset name "photo.jpg".
        String image_name = uri.getPath().substring(1);
        if (image_name == null)
            throw new FileNotFoundException(buildOpenFileErrorMessage(uri));
        else {
            try {
                return assetManager.openFd(image_name);
            } catch (IOException e) {
                // Any IOException from openFd is rethrown as FileNotFoundException with a
                // localized message naming the URI.
                throw new FileNotFoundException(buildOpenFileErrorMessage(uri));
            }
        }
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // Works the same as openAssetFile. The MIME filter and options are ignored.
        String image_name = uri.getPath().substring(1);
        if (image_name == null)
            throw new FileNotFoundException(buildOpenFileErrorMessage(uri));
        else {
            try {
                return assetManager.openFd(image_name);
            } catch (IOException e) {
                throw new FileNotFoundException(buildOpenFileErrorMessage(uri));
            }
        }
    }

    /**
     * Projection, selection and sort order are ignored, and the single row is built from the URI.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String image_name = uri.getPath().substring(1);
        // A value of 0 also means unknown, because a failed open leaves it unchanged after the
        // exception is swallowed.
        long fileSize = 0;
        try {
            if (image_name != null) {
                AssetFileDescriptor afd = assetManager.openFd(image_name);

                if (afd != null) {
                    fileSize = afd.getLength();
                    // The descriptor is opened only to read its length, so it is closed straight
                    // away.
                    afd.close();
                }
            }
        } catch (IOException e) {
        }
        String[] columns;
        // A zero size leaves out the _size column entirely. A 2048-byte asset gives four columns
        // with _size set to 2048. The _data column holds the last path segment, not a filesystem
        // path.
        if (fileSize == 0)
            columns = new String[]{"_display_name", "mime_type", "_data"};
        else
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (fileSize == 0)
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            cursor.addRow(new Object[]{uri.getLastPathSegment(), Long.valueOf(fileSize), "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Updates are not supported, and the method always reports zero rows changed.
        return 0;
    }
}
