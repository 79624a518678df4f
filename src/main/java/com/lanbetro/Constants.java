package com.lanbetro;

import java.util.HashMap;
import java.util.Map;

/**
 * The data an app ships with this SDK: its copyright declaration, its mmiap.xml, its signatures
 * and the per-app keys. None of it is part of this build, so each value is empty and no app has a
 * config.
 */
public class Constants {
    public static String copyrightDeclaration = null;
    public static String mmiapXml = null;
    public static String dexSha1 = "";
    public static String APK_SIGNATURE = "";
    public static String defaultChannelId = "";
    public static String netProxyType = "";

    /**
     * Nothing in this class adds to the map, so getAppConfig returns null for every appId.
     */
    private static final Map<String, AppConfig> appConfigs = new HashMap<String, AppConfig>();

    /** The keys shipped for one app, by path. */
    public static class AppConfig {
        /**
         * Never filled here, so getKey returns null for every path.
         */
        private final Map<String, String> keys = new HashMap<String, String>();

        public String getKey(String path) {
            return keys.get(path);
        }
    }

    public static AppConfig getAppConfig(String appId) {
        return appConfigs.get(appId);
    }
}
