package com.mivorio.dev727943.app1057642;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's banner helper: it makes no network call and shows no ad, so the
 * banner layouts stay empty.
 */
public final class AdBannerHelper {
    private AdBannerHelper() {
    }

    public static void init() {
    }

    public static void showBanner(Activity activity, LinearLayout layout) {
    }

    public static void showBanner(Activity activity, LinearLayout layout, AdSizes.Placement placement) {
    }

    public static void loadBanner(Activity activity, LinearLayout layout) {
    }
}
