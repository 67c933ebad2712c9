package com.dranotia.puzzle.plus2048.domain;

/**
 * The square board, indexed [x][y], and the board as it was before the last move.
 */
public class Grid {

  public Tile[][] field;
  public Tile[][] undoField;

  public Grid(int side) {
    field = new Tile[side][side];
    undoField = new Tile[side][side];
  }

  public boolean isInside(int x, int y) {
    return x >= 0 && y >= 0 && x < field.length && y < field.length;
  }

  /**
   * Tiles never change once made, so copying the columns is enough.
   */
  public static Tile[][] copy(Tile[][] board) {
    Tile[][] copy = new Tile[board.length][];
    for (int x = 0; x < board.length; x++) {
      copy[x] = board[x].clone();
    }
    return copy;
  }
}
