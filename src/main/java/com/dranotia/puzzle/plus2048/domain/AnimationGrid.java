package com.dranotia.puzzle.plus2048.domain;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The tile animations running now, each tied to the cell its tile ends in.
 */
public class AnimationGrid {

  public static final int SPAWN = 0;
  public static final int SLIDE = 1;
  public static final int MERGE = 2;
  public static final long DURATION = 120;

  private final List<Animation> animations = new ArrayList<>();

  public static class Animation {
    public final int type;
    public final int x;
    public final int y;
    public final int fromX;
    public final int fromY;
    private final long start = SystemClock.uptimeMillis();

    Animation(int type, int x, int y, int fromX, int fromY) {
      this.type = type;
      this.x = x;
      this.y = y;
      this.fromX = fromX;
      this.fromY = fromY;
    }

    /**
     * From 0 at the start to 1 at the end.
     */
    public float getProgress() {
      return Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION);
    }
  }

  public void startAnimation(int type, int x, int y, int fromX, int fromY) {
    animations.add(new Animation(type, x, y, fromX, fromY));
  }

  /**
   * The running animation of the tile at (x, y), or null.
   */
  public Animation getAnimation(int x, int y) {
    for (Animation animation : animations) {
      if (animation.x == x && animation.y == y && animation.getProgress() < 1f) {
        return animation;
      }
    }
    return null;
  }

  /**
   * Drops the finished animations and tells whether any is left.
   */
  public boolean isActive() {
    Iterator<Animation> it = animations.iterator();
    while (it.hasNext()) {
      if (it.next().getProgress() >= 1f) {
        it.remove();
      }
    }
    return !animations.isEmpty();
  }

  public void cancelAnimations() {
    animations.clear();
  }
}
