package com.LorbeVo.GameMath;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.LorbeVo.GameMathJunior";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "junior";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.0-Junior";
}
