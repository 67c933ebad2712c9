/*
 * Draws the whole game on one canvas from MainGame's public fields and the layout set in
 * onSizeChanged: the score and best boxes, a row of five word icons, then the board with its
 * tiles, and an overlay after a win or loss. InputListener reads the same layout fields to place
 * taps, so they must be set before touches are handled. Each tile is drawn where its running
 * animation puts it, and the view keeps invalidating itself until AnimationGrid reports no
 * animation left.
 */
package com.dranotia.puzzle.plus2048.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dranotia.puzzle.plus2048.activity.GameActivity;
import com.dranotia.puzzle.plus2048.domain.AnimationGrid;
import com.dranotia.puzzle.plus2048.domain.MainGame;
import com.dranotia.puzzle.plus2048.domain.Tile;
import com.dranotia.puzzle.plus2048.listener.InputListener;

/**
 * Draws the scores, the icon row and the board, top to bottom, and hands touches to
 * InputListener.
 */
public class GameView extends View {

  private static final int BACKGROUND = Color.parseColor("#FAF8EF");
  private static final int BOARD = Color.parseColor("#BBADA0");
  private static final int CELL = Color.parseColor("#CDC1B4");
  private static final int DARK_TEXT = Color.parseColor("#776E65");
  private static final int LIGHT_TEXT = Color.parseColor("#F9F6F2");
  /** Tile colours for 2, 4, 8, ... 2048; larger tiles take the last one. */
  private static final int[] TILE_COLORS = {
      0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179, 0xFFF59563, 0xFFF67C5F, 0xFFF65E3B,
      0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E, 0xFF3C3A32};
  private static final String[] ICON_WORDS = {"New", "Undo", "Mode", "Rank", "Share"};
  private static final int[] ICON_COLORS = {
      0xFF8F7A66, 0xFF4F81BD, 0xFF6AA84F, 0xFFE69138, 0xFFA64D79};
  private static final int ICON_DISABLED = 0xFFD6CDC4;

  public MainGame mainGame;
  public boolean hasSaveState;
  /** The gap between cells, which is also the gap between the rows and icons. */
  public int gridWidth;
  public int iconSize;
  public int sYIcons;
  public int sXNewGame;
  public int sXUndo;
  public int sXMode;
  public int sXRank;
  public int sXShare;
  /** The board's bounds. */
  public int startX;
  public int startY;
  public int endX;
  public int endY;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();

  public GameView(Context context) {
    super(context);
    paint.setTypeface(GameActivity.font);
    paint.setTextAlign(Paint.Align.CENTER);
    mainGame = new MainGame(this);
    mainGame.newGame();
    setOnTouchListener(new InputListener(this));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The board takes 90% of the width or 60% of the height, whichever is smaller, and five icons
    // with four gaps fill its width. Example: 1080 x 1920 gives boardSize 972, gridWidth 24,
    // iconSize 175, startX 54, sYIcons 247, startY 470 and endY 1442.
    int boardSize = Math.min(w * 9 / 10, h * 6 / 10);
    gridWidth = boardSize / 40;
    iconSize = (boardSize - 4 * gridWidth) / 5;
    startX = (w - boardSize) / 2;
    endX = startX + boardSize;
    // The space above the icons holds two gaps, the score boxes and one more gap. onDraw finds the
    // top of the score boxes again as sYIcons - gridWidth - iconSize, which equals 2 * gridWidth.
    sYIcons = 3 * gridWidth + iconSize;
    startY = sYIcons + iconSize + 2 * gridWidth;
    endY = startY + boardSize;
    sXNewGame = startX;
    sXUndo = sXNewGame + iconSize + gridWidth;
    sXMode = sXUndo + iconSize + gridWidth;
    sXRank = sXMode + iconSize + gridWidth;
    sXShare = sXRank + iconSize + gridWidth;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(BACKGROUND);
    int top = sYIcons - gridWidth - iconSize;
    int middle = (startX + endX) / 2;
    // The two score boxes split the board's width with one gap between them.
    drawScore(canvas, "SCORE", mainGame.score, startX, top, middle - gridWidth / 2);
    drawScore(canvas, "BEST", mainGame.highScore, middle + gridWidth / 2, top, endX);
    int[] iconX = {sXNewGame, sXUndo, sXMode, sXRank, sXShare};
    for (int i = 0; i < iconX.length; i++) {
      // Only Undo, the second icon, greys out, and only while there is nothing to undo.
      boolean disabled = i == 1 && !mainGame.canUndo;
      drawBox(canvas, disabled ? ICON_DISABLED : ICON_COLORS[i], iconX[i], sYIcons,
          iconX[i] + iconSize, sYIcons + iconSize);
      drawText(canvas, ICON_WORDS[i], disabled ? Color.GRAY : Color.WHITE, iconSize / 4f,
          iconX[i] + iconSize / 2f, sYIcons + iconSize / 2f);
    }
    drawBoard(canvas);
    // The translucent overlay covers the board only in the two states in which move does nothing.
    if (mainGame.gameState == MainGame.GAME_WIN || mainGame.gameState == MainGame.GAME_LOST) {
      drawBox(canvas, 0xBBEEE4DA, startX, startY, endX, endY);
      boolean won = mainGame.gameState == MainGame.GAME_WIN;
      float middleY = (startY + endY) / 2f;
      drawText(canvas, won ? "You win!" : "Game over", DARK_TEXT, iconSize / 2f, middle, middleY);
      if (won) {
        drawText(canvas, "Tap the board to go on", DARK_TEXT, iconSize / 4f, middle,
            middleY + iconSize / 2f);
      }
    }
    // isActive also drops finished animations. Redrawing while any remain plays them frame by
    // frame, and the loop stops once every animation reaches progress 1.
    if (mainGame.aGrid.isActive()) {
      invalidate();
    }
  }

  private void drawScore(Canvas canvas, String word, long value, int left, int top, int right) {
    drawBox(canvas, BOARD, left, top, right, top + iconSize);
    float centerX = (left + right) / 2f;
    drawText(canvas, word, LIGHT_TEXT, iconSize / 4f, centerX, top + iconSize / 4f);
    drawText(canvas, String.valueOf(value), Color.WHITE, iconSize / 3f, centerX,
        top + iconSize * 0.65f);
  }

  private void drawBoard(Canvas canvas) {
    drawBox(canvas, BOARD, startX, startY, endX, endY);
    Tile[][] field = mainGame.grid.field;
    int side = field.length;
    // The cells share the board left over after side+1 gaps. Example: board 972, gridWidth 24 and
    // side 4 give a cell of 213 and a step of 237.
    float cell = (endX - startX - (side + 1) * gridWidth) / (float) side;
    float step = cell + gridWidth;
    for (int x = 0; x < side; x++) {
      for (int y = 0; y < side; y++) {
        float left = startX + gridWidth + x * step;
        float top = startY + gridWidth + y * step;
        drawBox(canvas, CELL, left, top, left + cell, top + cell);
      }
    }
    // Tiles are drawn in a second pass, so every empty cell is already underneath them.
    for (int x = 0; x < side; x++) {
      for (int y = 0; y < side; y++) {
        Tile tile = field[x][y];
        if (tile == null) {
          continue;
        }
        float cellX = x;
        float cellY = y;
        float scale = 1f;
        AnimationGrid.Animation animation = mainGame.aGrid.getAnimation(x, y);
        if (animation != null) {
          float progress = animation.getProgress();
          if (animation.type == AnimationGrid.SPAWN) {
            // A new tile grows from nothing to full size.
            scale = progress;
          } else {
            // Sliding and merging tiles travel, in cell units, from their old cell to the cell
            // they now hold.
            cellX = animation.fromX + (x - animation.fromX) * progress;
            cellY = animation.fromY + (y - animation.fromY) * progress;
            if (animation.type == AnimationGrid.MERGE) {
              // A merge also swells to 1.2 times its size halfway through and shrinks back to 1.
              scale = 1f + 0.2f * (float) Math.sin(Math.PI * progress);
            }
          }
        }
        float centerX = startX + gridWidth + cellX * step + cell / 2;
        float centerY = startY + gridWidth + cellY * step + cell / 2;
        float half = cell * scale / 2;
        int value = tile.getValue();
        // power is log2 of the value. 2 gives 1 and colour index 0, 2048 gives 11 and index 10,
        // and anything from 4096 up takes index 11, the last colour.
        int power = 31 - Integer.numberOfLeadingZeros(value);
        drawBox(canvas, TILE_COLORS[Math.min(power, TILE_COLORS.length) - 1],
            centerX - half, centerY - half, centerX + half, centerY + half);
        String number = String.valueOf(value);
        paint.setTextSize(cell / 2 * scale);
        float width = paint.measureText(number);
        // The number is sized to half the cell, then shrunk in proportion if it would be wider
        // than 80% of the cell. Example: text as wide as a whole cell ends at 0.8 of that size.
        float size = width > cell * 0.8f ? cell / 2 * scale * cell * 0.8f / width : cell / 2 * scale;
        drawText(canvas, number, value <= 4 ? DARK_TEXT : LIGHT_TEXT, size, centerX, centerY);
      }
    }
  }

  private void drawBox(Canvas canvas, int color, float left, float top, float right,
      float bottom) {
    paint.setColor(color);
    rect.set(left, top, right, bottom);
    // The corner radius equals the gap width.
    canvas.drawRoundRect(rect, gridWidth, gridWidth, paint);
  }

  private void drawText(Canvas canvas, String text, int color, float size, float centerX,
      float centerY) {
    paint.setColor(color);
    paint.setTextSize(size);
    // Shifting the baseline by half of ascent plus descent centres the text's height on centerY,
    // since ascent is negative.
    canvas.drawText(text, centerX, centerY - (paint.ascent() + paint.descent()) / 2, paint);
  }
}
