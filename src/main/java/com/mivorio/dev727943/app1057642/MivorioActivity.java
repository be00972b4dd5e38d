/*
 * Runs each screen's setup in a fixed order: the theme before super.onCreate, then the subclass's
 * title. Later, initLayout sets the content through setPhotoLayout, hides the action bar when
 * usesToolbar is false, and calls loadAds. The layoutSet flag lets setPhotoLayoutIfNeeded run that
 * setup at most once per instance. SettingsStore reads boolean settings from the default shared
 * preferences.
 */
package com.mivorio.dev727943.app1057642;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: applies the theme and title that the subclass names, sets its layout once
 * through setPhotoLayout, shows the action bar only where the screen uses it, then loads its ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    private boolean layoutSet = false;

    /** Screens the app offers, as class names relative to the package. */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean usesToolbar();

    protected abstract boolean isSettingEnabled();

    protected abstract void setPhotoLayout();

    protected int getThemeResource() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate, ahead of any view inflation, or the theme does
        // not reach the window.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
    }

    protected void initLayout() {
        setPhotoLayout();
        this.layoutSet = true;
        ActionBar actionBar = getSupportActionBar();
        // With no action bar at all there is nothing to hide, so the null check just skips this
        // step.
        if (actionBar != null && !usesToolbar()) {
            actionBar.hide();
        }
        loadAds();
    }

    /**
     * initLayout itself does not look at layoutSet, so calling it twice sets the layout twice;
     * this is the guarded way in.
     */
    protected void setPhotoLayoutIfNeeded() {
        if (!this.layoutSet) {
            initLayout();
        }
    }

    public void loadAds() {
    }

    /** On/off settings kept in the default shared preferences; a setting never stored is off. */
    public static class SettingsStore {
        public boolean isEnabled(Context context, String key) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
        }
    }
}
