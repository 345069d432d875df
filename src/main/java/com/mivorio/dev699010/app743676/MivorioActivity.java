package com.mivorio.dev699010.app743676;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, title and Up button, page-view logging, the rate prompt and
 * the forwarding of lifecycle events to the ad networks.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean hasHomeButton();

    /**
     * Class names relative to the package. The first one is the top-level screen, and it must
     * exist when a screen finishes.
     */
    public abstract String[] getActivityClasses();

    /**
     * Name of the screen as logged in the page view.
     */
    protected abstract String getScreenTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowRateDialog();

    protected abstract void setupLayout();

    // Public, as ContextThemeWrapper declares it.
    public int getThemeResId() {
        return ThemeProvider.getThemeId(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, or the views inflated there would get the default
        // theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // Runs on every create, so a screen recreated after a configuration change logs another
        // page view.
        Analytics.logPageView(getScreenTitle());
        if (shouldShowRateDialog()) {
            showRateDialog();
        }
        FallbackManager.onCreate(this);
    }

    /**
     * Sets the layout, the title and, where the screen has one, the Up button.
     */
    protected void setupActivity() {
        // MivorioRecyclerActivity calls this from onCreate. Other subclasses call it themselves.
        setupLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // This only shows the Up arrow. The press itself is handled by OptionsMenuHandler.
            actionBar.setDisplayHomeAsUpEnabled(hasHomeButton());
        }
    }

    private void showRateDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_prompt)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store page for this package: STORE_PAGE followed by the package
                        // name.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(ShareHelper.STORE_PAGE + getPackageName())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared items come first, and whatever they don't handle goes to the framework.
        return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle step reaches FallbackManager after super has run.
        FallbackManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FallbackManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FallbackManager.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FallbackManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // When this screen is finishing, getActivityClasses() must not be empty, or the check
        // below throws.
        super.onDestroy();
        FallbackManager.onDestroy();
        // Leaving the top-level screen ends the analytics session.
        if (isFinishing() && getClass().getName().equals(getPackageName() + "." + getActivityClasses()[0])) {
            Analytics.endSession();
        }
    }
}
