/*
 * Wraps one private SharedPreferences file behind static getters and setters keyed by string. Any
 * class can then read and write settings, best scores and saved games without holding a Context.
 */
package com.dranotia.puzzle.plus2048.domain;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings and saved games, kept in one SharedPreferences file. setContent must run
 * before any other call.
 */
public class ShareFileUtils {

  private static final String FILE_NAME = "share_data";
  /**
   * Null until setContent runs, and every other method reads it.
   */
  private static SharedPreferences preferences;

  public static void setContent(Context context) {
    // Using the application context means the static field never holds on to an activity.
    preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return preferences.getBoolean(key, defValue);
  }

  public static void setBoolean(String key, boolean value) {
    // apply updates the in-memory values at once and writes the file in the background, so a read
    // right after a set sees the new value.
    preferences.edit().putBoolean(key, value).apply();
  }

  public static int getInt(String key, int defValue) {
    return preferences.getInt(key, defValue);
  }

  public static void setInt(String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  public static long getLong(String key, long defValue) {
    return preferences.getLong(key, defValue);
  }

  public static void setLong(String key, long value) {
    preferences.edit().putLong(key, value).apply();
  }

  /**
   * Gives null when the key was never written.
   */
  public static String getString(String key) {
    return preferences.getString(key, null);
  }

  public static void putString(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }
}
