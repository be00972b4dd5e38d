package com.mivorio.dev727943.app1057642;

/**
 * Stand-in for the licence server that LicenseCheck asks. There is no licence server here, so it
 * refuses every package: the features behind the licence stay off.
 */
final class LicenseServer {
    private LicenseServer() {
    }

    static boolean isLicensed(String packageName) {
        return false;
    }
}
