package com.mivorio.dev699010.app743676;

import android.app.Activity;

/**
 * Decides whether the rate prompt is shown.
 */
public class RatingHelper {
    /**
     * @param store the store the app is rated in; "none" names no store, so there is no prompt
     */
    public boolean shouldShow(Activity activity, String store) {
        // Null and "none" both mean no prompt. Any other store name shows it.
        return store != null && !"none".equals(store);
    }
}
