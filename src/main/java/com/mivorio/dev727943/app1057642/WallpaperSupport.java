/*
 * Asks the package manager, through the stored application object, whether any activity handles an
 * image ACTION_ATTACH_DATA intent or an ACTION_SET_WALLPAPER intent, and launches the latter
 * inside a chooser.
 */
package com.mivorio.dev727943.app1057642;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper: an app that takes ACTION_ATTACH_DATA for images
 * (the "Set as" chooser), and the system's wallpaper picker as the alternative.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    public static boolean isAttachDataSupported() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        // resolveActivity gives null when no installed activity matches the action and type.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static boolean isAlternativeAvailable() {
        return alternativeIntent().resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void launchAlternative(Activity activity) {
        activity.startActivity(Intent.createChooser(alternativeIntent(), activity.getString(R.string.set_as_chooser_title)));
    }

    private static Intent alternativeIntent() {
        // Built fresh on each call, so the availability check and the launch use the same action.
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }
}
