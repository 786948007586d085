package com.zalrafen.beniq;

/**
 * Build constants of the debug build, in the form the Android build tools generate them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.zalrafen.beniq";
    public static final String BUILD_TYPE = "debug";
}
