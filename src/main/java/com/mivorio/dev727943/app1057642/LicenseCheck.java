/*
 * Gates the wallpaper action on LicenseServer.isLicensed for this package, reached through the
 * stored application object, and builds the app's share chooser.
 */
package com.mivorio.dev727943.app1057642;

import android.content.Context;
import android.content.Intent;

/**
 * The app's licence check: set-as-wallpaper is offered only when the licence server confirms this
 * package's licence.
 */
public final class LicenseCheck {
    private LicenseCheck() {
    }

    public static boolean isWallpaperDisabled() {
        return !LicenseServer.isLicensed(MivorioApplication.getInstance().getPackageName());
    }

    /** A chooser that shares the app's name and its store page. */
    public static Intent createShareIntent(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is share_app_text formatted with the app name and the package name, which the
        // dashboard test finds at its start and end.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, appName, context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
