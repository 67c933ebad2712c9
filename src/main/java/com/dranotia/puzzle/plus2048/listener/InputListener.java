/*
 * Turns a touch into a game command, judged from where it went down and where it came up. A stroke
 * long enough becomes a move along its longer axis, and a short one becomes a tap at the down
 * point. Taps are matched against the icon row and board bounds that GameView works out when its
 * size changes.
 */
package com.dranotia.puzzle.plus2048.listener;

import android.view.MotionEvent;
import android.view.View;

import com.dranotia.puzzle.plus2048.activity.GameActivity;
import com.dranotia.puzzle.plus2048.domain.MainGame;
import com.dranotia.puzzle.plus2048.view.GameView;

/**
 * A swipe moves the tiles; a tap works the icon it lands on, or goes on after a win when it lands
 * on the board.
 */
public class InputListener implements View.OnTouchListener {

  private final GameView view;
  /**
   * Only the down point is kept; the motion in between is ignored.
   */
  private float downX;
  private float downY;

  public InputListener(GameView view) {
    this.view = view;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      float dx = event.getX() - downX;
      float dy = event.getY() - downY;
      // A stroke of half an icon or more counts as a swipe, and when both axes are equal it counts
      // as vertical. Example: dx=100 and dy=-30 with iconSize 175 clear the 87.5 threshold and
      // move right.
      if (Math.max(Math.abs(dx), Math.abs(dy)) >= view.iconSize / 2f) {
        if (Math.abs(dx) > Math.abs(dy)) {
          view.mainGame.move(dx > 0 ? 1 : 3);
        } else {
          view.mainGame.move(dy > 0 ? 2 : 0);
        }
      } else {
        tap(downX, downY);
      }
    }
    // Returning true for every event keeps the view receiving the rest of the gesture, including
    // ACTION_UP.
    return true;
  }

  private void tap(float x, float y) {
    MainGame game = view.mainGame;
    GameActivity context = (GameActivity) view.getContext();
    // The icon band is tested first. A tap inside it that misses every icon, such as one in a gap,
    // does nothing.
    if (y >= view.sYIcons && y <= view.sYIcons + view.iconSize) {
      if (isOnIcon(x, view.sXNewGame)) {
        game.newGame();
      } else if (isOnIcon(x, view.sXUndo)) {
        game.undo();
      } else if (isOnIcon(x, view.sXMode)) {
        context.showModelDialog();
      } else if (isOnIcon(x, view.sXRank)) {
        context.showRankDialog();
      } else if (isOnIcon(x, view.sXShare)) {
        context.showShareState();
      }
    } else if (x >= view.startX && x <= view.endX && y >= view.startY && y <= view.endY) {
      // continueGame changes nothing unless the game has just been won.
      game.continueGame();
    }
  }

  private boolean isOnIcon(float x, int iconX) {
    return x >= iconX && x <= iconX + view.iconSize;
  }
}
