package com.mivorio.dev699010.app743676;

import android.content.Context;

final class ThemeProvider {
    private ThemeProvider() {
    }

    /**
     * The application's theme, as the manifest gives it.
     */
    static int getThemeId(Context context) {
        // This is 0 when the manifest sets no application theme.
        return context.getApplicationInfo().theme;
    }
}
