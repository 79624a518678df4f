package com.lanbetro;

import java.util.HashMap;
import java.util.Map;

/**
 * The app data ResourceLoader and PayLogger read: its copyright declaration, its mmiap.xml and
 * per-app values. None of it is part of this build, so each value is empty.
 */
public class AppInfoLookup {
    public static String copyrightDeclaration = null;
    public static String mmiapConfig = null;

    /**
     * Never filled here, so every lookup gives an empty string rather than null.
     */
    private static final Map<String, String> values = new HashMap<String, String>();

    private final String value;

    private AppInfoLookup(String value) {
        // A null value becomes "", so callers of getAppId and getInfoValue never get null.
        this.value = value == null ? "" : value;
    }

    public static AppInfoLookup lookup(String key) {
        return new AppInfoLookup(values.get(key));
    }

    public static AppInfoLookup lookupInfo(String appId) {
        return new AppInfoLookup(values.get(appId));
    }

    public String getAppId() {
        return value;
    }

    public String getInfoValue() {
        return value;
    }
}
