package com.mivorio.dev699010.app743676;

import android.view.View;

final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * The view with that id under the anchor, or null.
     */
    static View findView(View anchor, int id) {
        // Searches the anchor itself and its descendants. A null anchor throws.
        return anchor.findViewById(id);
    }
}
