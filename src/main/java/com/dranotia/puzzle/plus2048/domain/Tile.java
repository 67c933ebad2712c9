package com.dranotia.puzzle.plus2048.domain;

/**
 * One numbered tile. x is its column and y its row on the board.
 */
public class Tile {

  public final int x;
  public final int y;
  private final int value;

  public Tile(int x, int y, int value) {
    this.x = x;
    this.y = y;
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
