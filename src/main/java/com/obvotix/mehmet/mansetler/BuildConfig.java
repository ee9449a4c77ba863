package com.obvotix.mehmet.mansetler;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvotix.mehmet.mansetler";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 264;
  public static final String VERSION_NAME = "6.4";
}
