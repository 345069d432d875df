/*
 * Each check asks the package manager whether any activity resolves an intent, one for attaching
 * image data and one for setting a wallpaper; the picker opens through a chooser.
 */
package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.content.Intent;

/**
 * Which of the ways to set a wallpaper this device offers.
 */
final class WallpaperCompat {
    private WallpaperCompat() {
    }

    static boolean hasAttachDataSupport() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    static boolean hasWallpaperPicker() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openWallpaperPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean isHandled(Intent intent) {
        // Needs MivorioApplication.onCreate to have run, because getInstance returns null before
        // that.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
