package com.dranotia.puzzle.plus2048.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric plays the host. It launches GameActivity, sends the D-pad
 * keys given as -Dkeys (U, R, D, L), saves the screen as target/screen.png and prints the score.
 * The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame {

  @Test
  public void play() throws Exception {
    GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    for (char key : System.getProperty("keys", "").toUpperCase().toCharArray()) {
      int code = new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT,
          KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT}["URDL".indexOf(key)];
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    View screen = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
        Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    File file = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Score: " + activity.view.mainGame.score + "  Best: "
        + activity.view.mainGame.highScore + "  Screen: " + file.getAbsolutePath());
  }
}
