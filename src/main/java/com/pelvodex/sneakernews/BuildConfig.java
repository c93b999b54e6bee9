package com.pelvodex.sneakernews;

/**
 * What Gradle would generate for this debug build, with the app's own useTestAds field.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final boolean useTestAds = true;
}
