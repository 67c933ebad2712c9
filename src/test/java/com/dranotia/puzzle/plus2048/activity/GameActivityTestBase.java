package com.dranotia.puzzle.plus2048.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dranotia.puzzle.plus2048.domain.Tile;
import com.dranotia.puzzle.plus2048.manager.FunctionManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches GameActivity as the host does and works it as a player: keys, taps and swipes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameActivityTestBase {

  ActivityController<GameActivity> controller;
  GameActivity activity;

  @Before
  public void launch() throws Exception {
    // FunctionManager caches each mode's ranking for the life of the process, which here spans
    // all tests; the preferences behind it are new for each test.
    Field rankMap = FunctionManager.class.getDeclaredField("rankMap");
    rankMap.setAccessible(true);
    ((Map<?, ?>) rankMap.get(null)).clear();
    controller = Robolectric.buildActivity(GameActivity.class).setup();
    activity = controller.get();
  }

  void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  void touch(float fromX, float fromY, float toX, float toY) {
    long now = SystemClock.uptimeMillis();
    activity.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
    activity.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    idle();
  }

  /** Taps the middle of the icon whose left edge is at x. */
  void tapIcon(int x) {
    float centerX = x + activity.view.iconSize / 2f;
    float centerY = activity.view.sYIcons + activity.view.iconSize / 2f;
    touch(centerX, centerY, centerX, centerY);
  }

  /** Lays out the board from rows, top first; 0 is an empty cell. */
  void setBoard(int[][] rows) {
    Tile[][] field = new Tile[rows.length][rows.length];
    for (int y = 0; y < rows.length; y++) {
      for (int x = 0; x < rows.length; x++) {
        field[x][y] = rows[y][x] == 0 ? null : new Tile(x, y, rows[y][x]);
      }
    }
    activity.view.mainGame.grid.field = field;
  }

  /** The board as rows, top first; 0 is an empty cell. */
  int[][] board() {
    Tile[][] field = activity.view.mainGame.grid.field;
    int[][] rows = new int[field.length][field.length];
    for (int x = 0; x < field.length; x++) {
      for (int y = 0; y < field.length; y++) {
        rows[y][x] = field[x][y] == null ? 0 : field[x][y].getValue();
      }
    }
    return rows;
  }

  int tileCount() {
    int count = 0;
    for (int[] row : board()) {
      for (int value : row) {
        count += value == 0 ? 0 : 1;
      }
    }
    return count;
  }

  Intent nextStartedActivity() {
    return shadowOf(activity).getNextStartedActivity();
  }
}
