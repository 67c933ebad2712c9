/*
 * Storage keys, sound asset names, default settings and the mode table shared by the dialogs. Each
 * modelMap entry maps a list position to {board side, label}; only the last entry has a label that
 * is not a size.
 */
package com.dranotia.puzzle.plus2048.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {


  public final static String MODE_FLAG = "mode_flag";
  public final static String RANK_FLAG = "rank_flag_";
  public final static String GUIDE_FLAG = "guide_flag_";
  public final static String MODE_NUM_SQUARES_FLAG = "mode_num_squares_flag";
  public final static String SOUND_MOVE = "move.wav";
  public final static String SOUND_CLEAN = "clean.ogg";
  /**
   * Insertion order is kept, so positions 0 to 6 list in order: six sizes from 3 x 3 to 8 x 8,
   * then "Rate us" with value 9.
   */
  public final static Map<Integer, Object[]> modelMap = new LinkedHashMap<>();
  public static int DEFAULT_MODE_INDEX = 1; // 0 ,1 ,2, ...........
  public static int DEFAULT_MODE_NUM_SQUARES = 4;
  /**
   * Highest position that is a board size; positions above it are not saved as the mode.
   */
  public static int MODEL_INDEX = 5;
  public static int MODEL_RATE_INDEX = 9;

  public final static int NUM_SQUARES = 4;

  static {
    modelMap.put(0, new Object[]{3, 3 + " x " + 3});
    modelMap.put(1, new Object[]{4, 4 + " x " + 4});
    modelMap.put(2, new Object[]{5, 5 + " x " + 5});
    modelMap.put(3, new Object[]{6, 6 + " x " + 6});
    modelMap.put(4, new Object[]{7, 7 + " x " + 7});
    modelMap.put(5, new Object[]{8, 8 + " x " + 8});
    modelMap.put(6, new Object[]{9, "Rate us"});
  }
}
