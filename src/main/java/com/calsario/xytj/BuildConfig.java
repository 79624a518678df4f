package com.calsario.xytj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
