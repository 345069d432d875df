package com.mivorio.dev699010.app743676;

import android.os.Build;

final class DeviceCompat {
    private DeviceCompat() {
    }

    /**
     * True on devices whose maker lets no app set the wallpaper.
     */
    static boolean isWallpaperBlocked() {
        // The maker's name is compared ignoring case, so any capitalisation matches.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
