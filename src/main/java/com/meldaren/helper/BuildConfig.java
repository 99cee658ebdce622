package com.meldaren.helper;

/**
 * The development build: debug toasts and test ad ids.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
