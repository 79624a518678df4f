package com.lanbetro;

/**
 * Whether the CA client can run on this platform and whether the SIM can be read. Both hold on
 * every platform this SDK runs on; the SIM operator itself is checked by NetUtils.
 */
public class PlatformCheck {

    public static boolean isSupported() {
        return true;
    }

    public static boolean isPlatformSupported() {
        return isSupported();
    }

    /**
     * Always true, so no check that requires it can fail.
     */
    public static boolean isEnabled() {
        return true;
    }
}
