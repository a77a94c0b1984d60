package com.raldefen.onlinefinance;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.onlinefinance";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "example";
    public static final int VERSION_CODE = 590;
    public static final String VERSION_NAME = "5.9.0";
    public static final Boolean ENABLE_LOG = false;
    public static final Boolean ENABLE_ANALYTICS = false;
    public static final Boolean ENABLE_PUSH = true;
}
