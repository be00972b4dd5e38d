/*
 * Turns the run of digits that ends the package name into an int and puts it in the About dialog:
 * handleOptionsItem answers the menu call, and resolve supplies the number as the message's format
 * argument.
 */
package com.mivorio.dev727943.app1057642;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

/**
 * Reads the numeric app id that ends the package name (app1057642 gives 1057642) and shows it in
 * the About dialog.
 */
public final class AppIdResolver {
    private AppIdResolver() {
    }

    /** Returns -1 when the package name does not end in digits. */
    public static int resolve(Context context) {
        String packageName = context.getPackageName();
        int start = packageName.length();
        // Walks back from the end while the character before start is a digit, so start stops on
        // the first digit of the trailing run.
        while (start > 0 && Character.isDigit(packageName.charAt(start - 1))) {
            start--;
        }
        // If start never moved, no digits were found; a trailing run too large for an int makes
        // parseInt throw.
        return start == packageName.length() ? -1 : Integer.parseInt(packageName.substring(start));
    }

    /** Handles the About item; any other item is left to the caller and gives false. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.about) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_message, resolve(activity)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
