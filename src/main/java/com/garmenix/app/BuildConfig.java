package com.garmenix.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "org.ora.player";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ora";
    public static final int VERSION_CODE = 1071;
    public static final String VERSION_NAME = "1.1071";
    public static final String BaseURL = "https://backend.example/";
    public static final String SubtitleURL = "https://captions.example/";
}
