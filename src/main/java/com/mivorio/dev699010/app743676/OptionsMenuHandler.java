package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Options items that every screen shares.
 */
final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * Up returns to the top-level screen, the first entry of activity_000_classes.
     * @return whether the item was handled
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // Any other item is left for the caller to handle.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        // Entries are bare class names, resolved against the package below.
        String topLevel = activity.getResources().getStringArray(R.array.activity_000_classes)[0];
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + topLevel);
        // CLEAR_TOP returns to an existing top-level instance, finishing the screens above it,
        // rather than stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }
}
