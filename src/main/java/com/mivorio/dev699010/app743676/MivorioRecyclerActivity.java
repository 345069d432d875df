package com.mivorio.dev699010.app743676;

/**
 * Base of the screens that list the dashboard items.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected String[] getDashboardItemClasses() {
        return getActivityClasses();
    }
}
