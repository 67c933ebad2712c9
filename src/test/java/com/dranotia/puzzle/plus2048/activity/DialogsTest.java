/*
 * Checks the mode and rank dialogs through the same taps a player uses. Switching board size keeps
 * each size's game and best score, the store entry leaves the mode alone, and each mode's ranking
 * lists distinct non-zero scores best first and survives a restart.
 */
package com.dranotia.puzzle.plus2048.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotia.puzzle.plus2048.R;
import com.dranotia.puzzle.plus2048.domain.Constants;
import com.dranotia.puzzle.plus2048.domain.CustomModelDialog;
import com.dranotia.puzzle.plus2048.domain.CustomRankDialog;
import com.dranotia.puzzle.plus2048.domain.ShareFileUtils;
import com.dranotia.puzzle.plus2048.manager.FunctionManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends GameActivityTestBase {

  /**
   * Opens the mode dialog from its icon, clicks the given row and runs the main looper so the
   * switch finishes before the checks.
   */
  private ListView pickFromModeDialog(int position) {
    tapIcon(activity.view.sXMode);
    CustomModelDialog dialog = (CustomModelDialog) ShadowDialog.getLatestDialog();
    ListView list = (ListView) dialog.findViewById(R.id.model_list_id);
    list.performItemClick(null, position, position);
    idle();
    return list;
  }

  @Test
  public void modeDialogSwitchesTheBoardAndBringsEachSizeBack() {
    // Left merges the two 2s into a 4, so the 4 x 4 game has a score and best of 4.
    setBoard(new int[][] {{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
    int[][] fourByFour = board();

    // Row 2 is the 5 x 5 mode. It starts fresh with two tiles and a best of 0, because the best is
    // stored per side.
    ListView list = pickFromModeDialog(2);
    assertEquals("5 x 5", ((Object[]) list.getAdapter().getItem(2))[1]);
    assertEquals(5, board().length);
    assertEquals(2, tileCount());
    assertEquals(0, activity.view.mainGame.score);
    assertEquals(0, activity.view.mainGame.highScore);

    // Row 1, the 4 x 4 mode, brings back the exact board and score left before the switch.
    pickFromModeDialog(1);
    assertArrayEquals(fourByFour, board());
    assertEquals(4, activity.view.mainGame.score);
    assertEquals(4, activity.view.mainGame.highScore);
  }

  @Test
  public void rateUsOpensTheStorePageAndKeepsTheMode() {
    // Row 6 opens the store page instead of changing size, and the saved mode index stays at its
    // default.
    pickFromModeDialog(6);
    assertEquals("market://details?id=" + activity.getPackageName(),
        nextStartedActivity().getDataString());
    assertEquals(4, board().length);
    assertEquals(Constants.DEFAULT_MODE_INDEX,
        ShareFileUtils.getInt(Constants.MODE_FLAG, Constants.DEFAULT_MODE_INDEX));
  }

  @Test
  public void rankDialogListsTheScoresBestFirstOrSaysThereAreNone() {
    tapIcon(activity.view.sXRank);
    CustomRankDialog dialog = (CustomRankDialog) ShadowDialog.getLatestDialog();
    // With no scores, the dialog shows its text view and hides the list.
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.list_text_id).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.model_list_id).getVisibility());

    FunctionManager.getInstance().addRankValueToList(8);
    FunctionManager.getInstance().addRankValueToList(512);
    tapIcon(activity.view.sXRank);
    dialog = (CustomRankDialog) ShadowDialog.getLatestDialog();
    assertEquals(View.GONE, dialog.findViewById(R.id.list_text_id).getVisibility());
    ListAdapter ranks = ((ListView) dialog.findViewById(R.id.model_list_id)).getAdapter();
    // The first row shows rank 1 and the higher score, 512.
    View first = ranks.getView(0, null, null);
    assertEquals("1", ((TextView) first.findViewById(R.id.rank_index)).getText().toString());
    assertEquals("512", ((TextView) first.findViewById(R.id.rank_content)).getText().toString());
    assertEquals(2, ranks.getCount());
  }

  @Test
  public void rankingIsBestFirstPerModeWithoutZeroOrRepeats() throws Exception {
    FunctionManager ranking = FunctionManager.getInstance();
    ranking.addRankValueToList(8);
    ranking.addRankValueToList(512);
    // The zero is dropped and the repeated 8 is kept once.
    ranking.addRankValueToList(0);
    ranking.addRankValueToList(8);
    assertEquals(Arrays.asList(512L, 8L), ranking.getRankValueList());

    // Mode 2 has its own list, which starts empty.
    ShareFileUtils.setInt(Constants.MODE_FLAG, 2);
    assertEquals(Collections.emptyList(), ranking.getRankValueList());
    ranking.addRankValueToList(64);
    ShareFileUtils.setInt(Constants.MODE_FLAG, 1);
    // launch clears the cached lists, so mode 1's scores are read back from storage, untouched by
    // the 64 added under mode 2.
    launch();
    assertEquals(Arrays.asList(512L, 8L), FunctionManager.getInstance().getRankValueList());

    // A score recorded after a fresh start, before the list is read, joins the stored ones.
    launch();
    ranking.addRankValueToList(32);
    launch();
    assertEquals(Arrays.asList(512L, 32L, 8L), ranking.getRankValueList());
  }
}
