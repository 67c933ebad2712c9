/*
 * Checks what GameActivity sets up and answers by itself: the game view as its content, the prompt
 * for another app, the exit dialog, sharing, and bringing back a paused game.
 */
package com.dranotia.puzzle.plus2048.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotia.puzzle.plus2048.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class GameActivityTest extends GameActivityTestBase {

  @Test
  public void launchShowsTheGameViewWithTwoTiles() {
    // The game view is the first child of the content root and starts on a 4 x 4 board with two
    // tiles.
    assertSame(activity.view,
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    assertEquals(4, board().length);
    assertEquals(2, tileCount());
  }

  @Test
  public void promptOffersTheFirstAppNotInstalledAndYesOpensItsStorePage() {
    // After launch the app prompt is the latest dialog, and it describes the first entry of
    // MoreappData.mores.
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertEquals(MoreappData.mores[0].mDis, ((TextView) prompt.findViewById(R.id.ti)).getText());
    prompt.findViewById(R.id.OK).performClick();
    assertEquals("market://details?id=" + MoreappData.mores[0].mUri,
        nextStartedActivity().getDataString());
    // NO only closes the prompt.
    prompt.findViewById(R.id.NO).performClick();
    assertFalse(prompt.isShowing());

    PackageInfo installed = new PackageInfo();
    installed.packageName = MoreappData.mores[0].mUri;
    // Once the first app's package counts as installed, a newly built activity offers the second
    // entry instead.
    shadowOf(activity.getPackageManager()).installPackage(installed);
    Robolectric.buildActivity(GameActivity.class).setup();
    prompt = ShadowDialog.getLatestDialog();
    assertEquals(MoreappData.mores[1].mDis, ((TextView) prompt.findViewById(R.id.ti)).getText());
  }

  @Test
  public void backKeyAsksBeforeLeavingAndRateOpensTheStorePage() {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(exit.isShowing());
    // The neutral button opens the app's store page. The negative button closes the dialog, and
    // the activity keeps running.
    exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    idle();
    assertEquals("market://details?id=" + activity.getPackageName(),
        nextStartedActivity().getDataString());
    exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(exit.isShowing());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void shareIconSendsTheStoreLinkAsText() {
    // Share sends plain text that holds the app's name and its store link.
    tapIcon(activity.view.sXShare);
    Intent share = nextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text.contains(activity.getString(R.string.app_name)));
    assertTrue(text.contains("details?id=" + activity.getPackageName()));
  }

  @Test
  public void pausedGameComesBackInANewActivity() {
    setBoard(new int[][] {{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    // Left merges the two 2s for a score of 4 and leaves one undo step.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
    int[][] played = board();
    // The whole activity is torn down. A new one must bring back the board, score, best and the
    // undo step.
    controller.pause().stop().destroy();
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    assertArrayEquals(played, board());
    assertEquals(4, activity.view.mainGame.score);
    assertEquals(4, activity.view.mainGame.highScore);
    assertTrue(activity.view.mainGame.canUndo);
  }
}
