/*
 * Starts another screen by handing the intent straight to startActivity, with no flags or checks
 * added.
 */
package com.mivorio.dev727943.app1057642;

import android.app.Activity;
import android.content.Intent;

/**
 * The one place through which a screen starts another.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
