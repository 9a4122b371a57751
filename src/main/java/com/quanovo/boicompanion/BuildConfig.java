package com.quanovo.boicompanion;

/**
 * Written by hand: the build has no Android Gradle plugin to generate it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.quanovo.boicompanion";
    public static final String VERSION_NAME = "1.0";
}
