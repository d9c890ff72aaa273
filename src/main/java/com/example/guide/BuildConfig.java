package com.example.guide;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.example.guide";
  public static final String FLAVOR = "ixraro";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "2.3.38";
  public static final String BUILD_TYPE = "release";
}
