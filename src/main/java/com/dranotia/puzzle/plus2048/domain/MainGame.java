/*
 * Runs one game of sliding tiles on the board kept in grid. newGame reads the board side from the
 * saved mode and drops two tiles. Each move slides every tile toward one wall, merges equal
 * neighbours once, adds each merged value to the score and stores a new best at once. A move that
 * shifts nothing returns early. The board, score and state from before the last move that changed
 * anything are kept for a single undo, and each change ends with view.invalidate so the view
 * redraws from these public fields and plays the animations started in aGrid.
 */
package com.dranotia.puzzle.plus2048.domain;

import android.view.View;

import com.dranotia.puzzle.plus2048.R;
import com.dranotia.puzzle.plus2048.activity.GameActivity;
import com.dranotia.puzzle.plus2048.manager.FunctionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The rules: tiles slide and merge, a 2048 tile wins, a full board with no merge left loses.
 * Directions are 0 up, 1 right, 2 down, 3 left.
 */
public class MainGame {

  /**
   * gameState holds one of these four values. Only GAME_WIN and GAME_LOST make move return at
   * once, and GAME_CONTINUED marks play after a win.
   */
  public static final int GAME_NORMAL = 0;
  public static final int GAME_WIN = 1;
  public static final int GAME_LOST = 2;
  public static final int GAME_CONTINUED = 3;
  public static final int WINNING_VALUE = 2048;

  public Grid grid;
  public final AnimationGrid aGrid = new AnimationGrid();
  public long score;
  public long highScore;
  /**
   * Score and state from before the last move that changed the board, put back by undo. highScore
   * is not part of the undo.
   */
  public long lastScore;
  public boolean canUndo;
  public int gameState;
  public int lastGameState;

  private final View view;
  private final Random random = new Random();

  public MainGame(View view) {
    this.view = view;
  }

  /**
   * Starts an empty board of the chosen side with two new tiles.
   */
  public void newGame() {
    int side = ShareFileUtils.getInt(Constants.MODE_NUM_SQUARES_FLAG,
        Constants.DEFAULT_MODE_NUM_SQUARES);
    aGrid.cancelAnimations();
    grid = new Grid(side);
    score = 0;
    lastScore = 0;
    canUndo = false;
    gameState = GAME_NORMAL;
    lastGameState = GAME_NORMAL;
    // The best is kept per board side, so a 5 x 5 game reads its own value.
    highScore = ShareFileUtils.getLong(GameActivity.HIGH_SCORE + side, 0);
    addRandomTile();
    addRandomTile();
    view.invalidate();
  }

  public void move(int direction) {
    if (gameState == GAME_LOST || gameState == GAME_WIN) {
      return;
    }
    Tile[][] field = grid.field;
    int side = field.length;
    // Direction 1 gives dx=1 and 3 gives dx=-1. Direction 2 gives dy=1 and 0 gives dy=-1.
    int dx = direction == 1 ? 1 : direction == 3 ? -1 : 0;
    int dy = direction == 2 ? 1 : direction == 0 ? -1 : 0;
    // The copy is taken before the loop edits field in place, so undo gets the board as it was
    // before the move.
    Tile[][] before = Grid.copy(field);
    long scoreBefore = score;
    int stateBefore = gameState;
    // Marks cells that already hold a merge result this move, so no tile merges twice: left on
    // 2,2,2,2 gives 4,4 and not 8.
    boolean[][] merged = new boolean[side][side];
    boolean moved = false;
    boolean anyMerge = false;
    aGrid.cancelAnimations();
    // The tiles nearest the wall they move to go first, so each finds its way already settled.
    for (int i = 0; i < side; i++) {
      for (int j = 0; j < side; j++) {
        // For a move right on a side of 4, x runs 3,2,1,0; for left, up or down it runs 0 to 3,
        // and y works the same way.
        int x = dx > 0 ? side - 1 - i : i;
        int y = dy > 0 ? side - 1 - j : j;
        Tile tile = field[x][y];
        if (tile == null) {
          continue;
        }
        int tx = x;
        int ty = y;
        // Slides over empty cells until the edge or the first tile. Afterwards any inside cell
        // ahead holds a tile, which the merge test needs when it calls getValue.
        while (grid.isInside(tx + dx, ty + dy) && field[tx + dx][ty + dy] == null) {
          tx += dx;
          ty += dy;
        }
        int value = tile.getValue();
        int type = AnimationGrid.SLIDE;
        // Only an equal tile that has not merged this move is joined, and the moving tile takes
        // its cell with double the value. Example: left on 2,2 moves the second 2 onto the first
        // as a 4 and adds 4 to the score.
        if (grid.isInside(tx + dx, ty + dy) && !merged[tx + dx][ty + dy]
            && field[tx + dx][ty + dy].getValue() == value) {
          tx += dx;
          ty += dy;
          value *= 2;
          merged[tx][ty] = true;
          anyMerge = true;
          type = AnimationGrid.MERGE;
          score += value;
          // A 2048 wins only from GAME_NORMAL. After continueGame the state is GAME_CONTINUED, so
          // a later 2048 does not win again.
          if (value == WINNING_VALUE && gameState == GAME_NORMAL) {
            gameState = GAME_WIN;
          }
        }
        if (tx != x || ty != y) {
          field[x][y] = null;
          // The tile is replaced rather than moved because Tile keeps its cell and value final. In
          // a merge this also overwrites the partner tile.
          field[tx][ty] = new Tile(tx, ty, value);
          aGrid.startAnimation(type, tx, ty, x, y);
          moved = true;
        }
      }
    }
    // Nothing slid or merged, so there is no undo step, no new tile, no sound and no redraw.
    if (!moved) {
      return;
    }
    // At least one tile moved, so at least one cell is empty: either a merge removed a tile, or a
    // slide ended in a cell that was empty before. addRandomTile below therefore always finds a
    // place.
    grid.undoField = before;
    lastScore = scoreBefore;
    lastGameState = stateBefore;
    canUndo = true;
    if (score > highScore) {
      // Kept as soon as it changes, under the key that GameActivity saves and loads it by.
      highScore = score;
      ShareFileUtils.setLong(GameActivity.HIGH_SCORE + side, highScore);
    }
    addRandomTile();
    SoundPoolUtils.playSound(anyMerge ? R.raw.clean : R.raw.move);
    // A won game is left for continueGame, which runs checkLost itself.
    if (gameState != GAME_WIN) {
      checkLost();
    }
    view.invalidate();
  }

  public void undo() {
    if (!canUndo) {
      return;
    }
    aGrid.cancelAnimations();
    // The kept board is copied again, so a later move, which edits field in place, cannot change
    // it. Setting canUndo to false allows only one step back.
    grid.field = Grid.copy(grid.undoField);
    score = lastScore;
    // The state comes back too, so undoing the move that won or lost lets play resume.
    gameState = lastGameState;
    canUndo = false;
    view.invalidate();
  }

  /**
   * Play goes on after a win; nothing happens in any other state.
   */
  public void continueGame() {
    if (gameState == GAME_WIN) {
      gameState = GAME_CONTINUED;
      checkLost();
      view.invalidate();
    }
  }

  private void checkLost() {
    Tile[][] field = grid.field;
    for (int x = 0; x < field.length; x++) {
      for (int y = 0; y < field.length; y++) {
        // A cell lets play go on if it is empty or equals its right or lower neighbour. Checking
        // those two neighbours covers every adjacent pair once.
        if (field[x][y] == null
            || x + 1 < field.length && field[x + 1][y] != null
            && field[x + 1][y].getValue() == field[x][y].getValue()
            || y + 1 < field.length && field[x][y + 1] != null
            && field[x][y + 1].getValue() == field[x][y].getValue()) {
          return;
        }
      }
    }
    gameState = GAME_LOST;
    // The final score is handed to the ranking only here, when the loss is found.
    FunctionManager.getInstance().addRankValueToList(score);
  }

  /**
   * Puts a 2, or one time in ten a 4, on a random empty cell.
   */
  private void addRandomTile() {
    List<int[]> empty = new ArrayList<>();
    for (int x = 0; x < grid.field.length; x++) {
      for (int y = 0; y < grid.field.length; y++) {
        if (grid.field[x][y] == null) {
          empty.add(new int[]{x, y});
        }
      }
    }
    if (empty.isEmpty()) {
      return;
    }
    int[] cell = empty.get(random.nextInt(empty.size()));
    grid.field[cell[0]][cell[1]] = new Tile(cell[0], cell[1], random.nextInt(10) == 0 ? 4 : 2);
    // A spawn starts and ends in the same cell, so GameView grows the tile in place instead of
    // moving it.
    aGrid.startAnimation(AnimationGrid.SPAWN, cell[0], cell[1], cell[0], cell[1]);
  }
}
