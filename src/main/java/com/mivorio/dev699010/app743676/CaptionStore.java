package com.mivorio.dev699010.app743676;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each caption turned into styled text, so pages built again reuse it; one per app.
 */
final class CaptionStore {
    private static CaptionStore instance;

    private final Map<String, Spanned> captions = new HashMap<String, Spanned>();

    static synchronized CaptionStore getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionStore();
        }
        return instance;
    }

    /**
     * Keyed by the raw caption text, so equal captions share one Spanned. The map has no lock, so
     * all callers must use one thread.
     */
    Spanned get(String caption) {
        Spanned styled = captions.get(caption);
        if (styled == null) {
            styled = Html.fromHtml(caption);
            captions.put(caption, styled);
        }
        return styled;
    }
}
