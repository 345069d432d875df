/*
 * Base activity for dashboard screens. On creation it either hides the action bar or finds this
 * activity's index in the dashboard item list, then loads a content banner if the subclass asks
 * for one. It also tells AdManager that an activity was created. The options menu adds a share
 * action that starts the share intent. Any other menu item goes first to OptionsMenuHandler and
 * then to the superclass. Subclasses decide whether the bar is hidden and whether the ad is shown.
 */
package com.mivorio.dev699010.app743676;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Index of this activity in getDashboardItemClasses(), where -1 means not found. It is only
     * computed when the action bar stays visible, so it remains -1 for screens that hide the bar
     * or match no entry.
     */
    int currentPosition = -1;
    private ImageView headerImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.hide();
        } else if (currentPosition == -1) {
            String[] dashboardItemClasses = getDashboardItemClasses();
            String dashboardItemClassName;
            String thisClassName = getClass().getName();
            // Entries are relative class names, so the package name is prefixed with a dot. For
            // example, package "a.b" and entry "HomeActivity" give "a.b.HomeActivity", which is
            // compared with this class's full name.
            String packageName = getPackageName() + ".";
            currentPosition = -1;
            int i = 0;
            // Find this activity's position among the dashboard items
            for (String dic : dashboardItemClasses) {
                dashboardItemClassName = packageName + dic;
                if (thisClassName.equals(dashboardItemClassName)) {
                    currentPosition = i;
                    break;
                }
                i ++;
            }
        }
        // When this returns true, the subclass layout must contain a view with id contentAdLayout
        // to hold the banner.
        if (shouldShowContentAd()) {
            LinearLayout adLayout = findViewById(R.id.contentAdLayout);
            AdManager.loadBanner(this, adLayout, AdConfig.AdType.CONTENT);
        }
        // Runs on every creation, whether or not a banner was loaded.
        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the XML menu is inflated, uses group 0 and order
        // 0, and is always shown as an action.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the image and background drawables and the field lets the images be released
        // after the activity is destroyed.
        if (headerImageView != null) {
            headerImageView.setImageDrawable(null);
            headerImageView.setBackgroundDrawable(null);
            headerImageView = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is consumed and returns true. For other items the superclass is asked only when
        // OptionsMenuHandler returns false.
        switch(item.getItemId()) {
            case R.id.share:
                startActivity(ShareHelper.createShareIntent(this));
                break;
            default:
                boolean handled = OptionsMenuHandler.handleOptionsItem(this, item);
                handled = handled || super.onOptionsItemSelected(item);
                return  handled;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Decides in onCreate whether the action bar is hidden and the position lookup is skipped.
     */
    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();
}
