package com.mivorio.dev699010.app743676;

import android.os.Bundle;

/**
 * Base of the screens that list the dashboard items; it sets the screen up as it is created.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super, so the theme set there applies to the layout set here.
        setupActivity();
    }

    /**
     * By default, the dashboard lists the same classes as the screens.
     */
    protected String[] getDashboardItemClasses() {
        return getActivityClasses();
    }
}
