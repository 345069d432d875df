package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.content.Intent;

final class ShareHelper {
    /**
     * The app's store page, less its package name.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private ShareHelper() {
    }

    /**
     * A chooser of a plain-text message that names the app and its store page.
     */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_app_text takes the app name, then the store link, giving for example "Have a look
        // at Photo Gallery: " followed by the link.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), STORE_PAGE + activity.getPackageName()));
        // Always wrapped in a chooser, so no app is remembered as the default.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
