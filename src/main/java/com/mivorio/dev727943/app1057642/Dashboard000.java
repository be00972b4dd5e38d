/*
 * Gives the launcher dashboard's answers to its base class's hooks: the action bar is kept,
 * showsContentAd and usesToolbar answer true, and settings are off. The title is the app name, and
 * the screen list comes from a string array resource.
 */
package com.mivorio.dev727943.app1057642;

/**
 * The launcher: a dashboard of the screens in R.array.activity_000_classes, under the action bar.
 */
public class Dashboard000 extends DashboardActivity {
    @Override
    protected boolean hidesActionBar() {
        return false;
    }

    @Override
    protected boolean showsContentAd() {
        return true;
    }

    @Override
    protected boolean usesToolbar() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isSettingEnabled() {
        return false;
    }
}
