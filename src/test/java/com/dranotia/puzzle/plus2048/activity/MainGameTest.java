/*
 * Checks the game rules through key presses, swipes and icon taps on a launched activity. setBoard
 * lays out each board in rows, top row first.
 */
package com.dranotia.puzzle.plus2048.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.dranotia.puzzle.plus2048.domain.MainGame;
import com.dranotia.puzzle.plus2048.manager.FunctionManager;

import java.util.Arrays;

import org.junit.Test;

public class MainGameTest extends GameActivityTestBase {

  /**
   * Each key press is followed by idle, so the main looper runs before the checks.
   */
  private void press(int keyCode) {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    idle();
  }

  @Test
  public void dpadLeftSlidesAndMergesEachTileOnceAndAddsOneTile() {
    // Row 0 becomes 4,4 (+8) and row 1 becomes 4,4 (+4), because the first 4 does not join the new
    // one. The 8 moves to the left edge. That gives a score and best of 12, and eight tiles less
    // three merges plus one new tile leaves six.
    setBoard(new int[][] {{2, 2, 2, 2}, {4, 2, 2, 0}, {0, 0, 0, 8}, {0, 0, 0, 0}});
    press(KeyEvent.KEYCODE_DPAD_LEFT);
    assertEquals(4, board()[0][0]);
    assertEquals(4, board()[0][1]);
    assertEquals(4, board()[1][0]);
    assertEquals(4, board()[1][1]);
    assertEquals(8, board()[2][0]);
    assertEquals(12, activity.view.mainGame.score);
    assertEquals(12, activity.view.mainGame.highScore);
    assertEquals(6, tileCount());
  }

  @Test
  public void swipeDownMovesTheTileToTheBottom() {
    setBoard(new int[][] {{2, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    float x = (activity.view.startX + activity.view.endX) / 2f;
    float y = (activity.view.startY + activity.view.endY) / 2f;
    // The stroke is two icons long and straight down, well past the half-icon threshold, so it
    // moves the tiles down and the 2 lands in the bottom row.
    touch(x, y - activity.view.iconSize, x, y + activity.view.iconSize);
    assertEquals(2, board()[3][0]);
    assertEquals(2, tileCount());
  }

  @Test
  public void moveThatChangesNothingAddsNoTileAndKeepsNoUndo() {
    // Left and then up both find the 2 and 4 already against those walls, so neither move changes
    // the board.
    setBoard(new int[][] {{2, 4, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    press(KeyEvent.KEYCODE_DPAD_LEFT);
    press(KeyEvent.KEYCODE_DPAD_UP);
    assertEquals(2, tileCount());
    assertFalse(activity.view.mainGame.canUndo);
  }

  @Test
  public void undoIconBringsTheBoardAndScoreBackOnce() {
    int[][] start = {{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 4}};
    setBoard(start);
    // Right merges the two 2s at the right edge for a score of 4. The 4 in the bottom corner
    // cannot move.
    press(KeyEvent.KEYCODE_DPAD_RIGHT);
    assertEquals(4, activity.view.mainGame.score);
    tapIcon(activity.view.sXUndo);
    assertArrayEquals(start, board());
    assertEquals(0, activity.view.mainGame.score);
    assertFalse(activity.view.mainGame.canUndo);
    // A second undo does nothing, since only one step is kept.
    tapIcon(activity.view.sXUndo);
    assertArrayEquals(start, board());
  }

  @Test
  public void newGameIconStartsOverAndKeepsTheBest() {
    setBoard(new int[][] {{8, 8, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    press(KeyEvent.KEYCODE_DPAD_LEFT);
    tapIcon(activity.view.sXNewGame);
    assertEquals(0, activity.view.mainGame.score);
    // The 16 comes from merging the two 8s, and the best survives the new game.
    assertEquals(16, activity.view.mainGame.highScore);
    assertEquals(2, tileCount());
    assertFalse(activity.view.mainGame.canUndo);
  }

  @Test
  public void fullBoardWithNoMergeIsLostAndRanked() {
    // Right joins only the two 4s of the bottom row into an 8. The new tile must fill the single
    // empty cell on its left, and whether it is a 2 or a 4 no neighbours match, so the game is
    // lost with 8 ranked.
    setBoard(new int[][] {{2, 4, 2, 4}, {4, 2, 4, 2}, {64, 4, 2, 4}, {4, 4, 16, 32}});
    press(KeyEvent.KEYCODE_DPAD_RIGHT);
    assertEquals(MainGame.GAME_LOST, activity.view.mainGame.gameState);
    assertEquals(Arrays.asList(8L), FunctionManager.getInstance().getRankValueList());
    int[][] lost = board();
    // A lost game ignores moves.
    press(KeyEvent.KEYCODE_DPAD_LEFT);
    assertArrayEquals(lost, board());
  }

  @Test
  public void a2048TileWinsAndATapOnTheBoardGoesOn() {
    setBoard(new int[][] {{1024, 1024, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    press(KeyEvent.KEYCODE_DPAD_LEFT);
    assertEquals(MainGame.GAME_WIN, activity.view.mainGame.gameState);
    int[][] won = board();
    // While the win shows, moves are ignored.
    press(KeyEvent.KEYCODE_DPAD_RIGHT);
    assertArrayEquals(won, board());
    float x = (activity.view.startX + activity.view.endX) / 2f;
    float y = (activity.view.startY + activity.view.endY) / 2f;
    // A tap in the middle of the board goes on after the win.
    touch(x, y, x, y);
    assertEquals(MainGame.GAME_CONTINUED, activity.view.mainGame.gameState);
    setBoard(new int[][] {{2048, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    // In GAME_CONTINUED tiles move again, and the 2048 slides to the right edge.
    press(KeyEvent.KEYCODE_DPAD_RIGHT);
    assertEquals(2048, board()[0][3]);
  }
}
