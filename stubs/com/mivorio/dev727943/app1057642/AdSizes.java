package com.mivorio.dev727943.app1057642;

/**
 * Stand-in for the ad service's banner sizes: only the placement that the screens name.
 */
public final class AdSizes {
    private AdSizes() {
    }

    public enum Placement {
        CONTENT
    }
}
