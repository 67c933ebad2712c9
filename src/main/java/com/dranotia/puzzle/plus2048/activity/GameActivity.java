/*
 * Runs a 2048-style game screen. The activity hosts a GameView and maps D-pad keys to moves. It
 * saves each board mode's grid, undo grid, scores and game state through ShareFileUtils in onPause
 * and onSaveInstanceState, and reads them back in onResume. A repeating timer shows the
 * interstitial when it is loaded and the StartApp ad otherwise, and each ad reloads after use. At
 * startup it may offer one app from MoreappData that is not installed, and the mode dialog
 * switches boards through clickListener, which saves the current mode before loading the next.
 */
package com.dranotia.puzzle.plus2048.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranotia.puzzle.plus2048.R;
import com.dranotia.puzzle.plus2048.domain.Constants;
import com.dranotia.puzzle.plus2048.domain.CustomModelDialog;
import com.dranotia.puzzle.plus2048.domain.CustomRankDialog;
import com.dranotia.puzzle.plus2048.domain.ShareFileUtils;
import com.dranotia.puzzle.plus2048.domain.SoundPoolUtils;
import com.dranotia.puzzle.plus2048.domain.Tile;
import com.dranotia.puzzle.plus2048.listener.ClickListener;
import com.dranotia.puzzle.plus2048.manager.ActivityManager;
import com.dranotia.puzzle.plus2048.view.GameView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends AppCompatActivity{

	private long mExitTime;
	GameView view;
	private Timer timer;
	private PopupWindow mPopWindow;

	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String SCORE = "score";
	public static final String HIGH_SCORE = "high score temp";
	public static final String UNDO_SCORE = "undo score";
	public static final String CAN_UNDO = "can undo";
	public static final String UNDO_GRID = "undo";
	public static final String GAME_STATE = "game state";
	public static final String UNDO_GAME_STATE = "undo game state";
	public static final String FIELD = "field";
	protected static final String TAG = "MainActivity";
	/**
	 * Static, set in onCreate from the display metrics, so it can be read without an activity
	 * reference.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static Handler admobHandler = new Handler();
	public static StartAppAd startAppAd;
	public static Typeface font;

	// admob
	public static InterstitialAd interstitial;
	/**
	 * Raw sound resources handed to SoundPoolUtils in onCreate.
	 */
	private static int[] soundIds = new int[] {R.raw.clean, R.raw.move};
	private ClickListener clickListener;
    More mMoreapp;
	/**
	 * Built while the activity is constructed with the no-argument constructor, so it handles the
	 * timer's messages on the main thread. The message content is ignored, and each message makes
	 * one ad attempt.
	 */
	Handler adHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (interstitial.isLoaded()) {
				interstitial.show();
			} else {
				showstartAD();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both helpers are set up before the hasSaveState read and load(), which go through
		// ShareFileUtils.
		SoundPoolUtils.setContent(this, soundIds);
		ShareFileUtils.setContent(this);
		// requestWindowFeature must run before setContentView, which is called later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Kept static so that the dialogs built in promptApp can use the same typeface.
		font = Typeface.createFromAsset(getAssets(), "fonts/ClearSans-Bold.ttf");

		view = new GameView(this);
		// Reads false when "save_state" has never been written.
		view.hasSaveState = ShareFileUtils.getBoolean("save_state", false);
		// Only a recreation after onSaveInstanceState carries "hasState"; a fresh start skips this
		// load and relies on the one in onResume.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("hasState")) {
				load();
			}
		}
		clickListener = new ClickListener() {

			// The result is the chosen mode as decimal text. Text that does not parse throws
			// NumberFormatException, which the empty catch drops, so nothing changes. save() runs
			// before the new mode is stored, so the old board is written under the old index;
			// newGame then load restores any board saved earlier for the new mode and keeps the
			// fresh game where no keys exist.
			@Override public void getCallResult(String result) {
				try {
					int num = Integer.parseInt(result);
					if (num == Constants.MODEL_RATE_INDEX) {
						rate();
					}else {
						save();
						ShareFileUtils.setInt(Constants.MODE_NUM_SQUARES_FLAG, num);
						view.mainGame.newGame();
						load();
					}
				} catch (Exception e) {
				}
			}
		};

		// Created before showAD starts the timer, whose first tick may fall back to showstartAD
		// when the interstitial is not yet loaded.
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(view);

		ActivityManager.getInstance().addActivity(this);
		// admob
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

		// The first interstitial request starts here. The listener set afterwards requests again
		// on close, so each shown ad is followed by a fresh load.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
		});

		// At most one promotional dialog appears, then the ad timer starts.
		promptApp();
		showAD();
	}

	/**
	 * The timer thread only sends a message, so the ad is shown by adHandler rather than on the
	 * timer thread. The first tick is immediate, then one every 4 * 60 * 1000 = 240000 ms.
	 */
	private void showAD() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override public void run() {
				Message message = new Message();
				adHandler.sendMessage(message);
			}
		}, 0L, 4 * 60 * 1000L);
	}

	public static void showstartAD() {
		startAppAd.showAd(new AdDisplayListener() {
			// Both a failed display and a closed ad request a new ad, which keeps one ready for
			// the next call.
			@Override public void adNotDisplayed(Ad ad) {
				startAppAd.loadAd();
			}

			@Override public void adHidden(Ad ad) {
				startAppAd.loadAd();
			}

			@Override public void adDisplayed(Ad ad) {
			}

			@Override public void adClicked(Ad ad) {
			}
		});

	}

	/**
	 * Posts through admobHandler so the show runs on that handler's thread. There is no fallback;
	 * nothing is shown when the interstitial is not loaded.
	 */
	public static void admobAD() {
		Runnable rev = new Runnable() {
			@Override public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		};
		admobHandler.post(rev);
	}
	/**
	 * Makes the same choice as adHandler but runs on the caller's thread.
	 */
	public static void showInterstitialAD() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			showstartAD();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean success = true;

		// getRepeatCount() == 0 limits the dialog to the first press, so holding Back does not
		// stack dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.exittitle))
					.setIcon(R.drawable.ic_expand)
					.setMessage(getResources().getString(R.string.exitinfo))
					.setPositiveButton(getResources().getString(R.string.Ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which)
								{
									// Finishes every activity tracked by ActivityManager, then
									// ends the process.
									dialog.dismiss();
									ActivityManager.getInstance().finishActivities();
									System.exit(0);
								}
							})
					.setNeutralButton(getResources().getString(R.string.rate),
							new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									rate();
								}
							}).setNegativeButton(getResources().getString(R.string.No), null)
					.create(); //创建对话框
			alertDialog.show();

		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			// Directions as passed to move here: 0 up, 1 right, 2 down, 3 left.
			view.mainGame.move(2);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			view.mainGame.move(0);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			view.mainGame.move(3);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			view.mainGame.move(1);
		} else {
			// Keys not handled here get the default behaviour; handled keys report true.
			success = super.onKeyDown(keyCode, event);
		}
		return success;

	}

	@Override public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The flag only tells onCreate to call load; the board itself is stored by save, not in
		// the bundle.
		savedInstanceState.putBoolean("hasState", true);
		save();
	}

	private void rate() {

		// The market: URI opens the store app. When no app can handle it,
		// ActivityNotFoundException leads to the web page for the same package.
		Uri uri = Uri.parse("market://details?id="+ getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	public void showModelDialog() {
		Dialog dialog = new CustomModelDialog(this, R.style.dialog, R.layout.custom_dialog_layout, clickListener);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();

		// With TOP|LEFT gravity, params.x and params.y act as offsets from the top-left corner.
		// The dialog therefore sits just below the icon row, shifted one grid width to the left of
		// the mode icon.
		win.setGravity(Gravity.TOP | Gravity.LEFT);
		params.x = view.sXMode - view.gridWidth;
		params.y = view.sYIcons + view.iconSize;
		win.setAttributes(params);
		dialog.show();
	}

	public void showRankDialog() {
		Dialog dialog = new CustomRankDialog(this, R.style.dialog, R.layout.custom_dialog_layout);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		win.setGravity(Gravity.TOP | Gravity.LEFT);
		// Placed the same way as showModelDialog, anchored at the rank icon.
		params.x = view.sXRank - view.gridWidth;
		params.y = view.sYIcons + view.iconSize;
		win.setAttributes(params);
		dialog.show();
	}

	public void showShareState() {
		// ACTION_SEND with type text/plain lets the user pick any app that accepts plain text.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT,
				"Share a funny app " + getString(R.string.app_name)
						+ " on Google Play Store, \n "
						+ "You can Download it from Here https://play.google.com/store/apps/details?id="
						+ getPackageName());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	@Override protected void onPause() {
		super.onPause();
		// Saving on every pause pairs with load in onResume, so the board survives leaving the
		// screen.
		startAppAd.onPause();
		save();
	}

	public void save() {
		// Every key carries the current mode number so each mode keeps its own slot. For mode 4,
		// cell (1, 2) is stored under "field41 2" and its undo cell under "undo41 2". Empty cells
		// are written as 0.
		int index = ShareFileUtils.getInt(Constants.MODE_NUM_SQUARES_FLAG,
				Constants.DEFAULT_MODE_NUM_SQUARES);
		Tile[][] field = view.mainGame.grid.field;
		Tile[][] undoField = view.mainGame.grid.undoField;

		ShareFileUtils.setInt(WIDTH, field.length);
		ShareFileUtils.setInt(HEIGHT, field.length);

		for (int xx = 0; xx < field.length; xx++) {
			for (int yy = 0; yy < field[0].length; yy++) {
				if (field[xx][yy] != null) {
					ShareFileUtils.setInt(
							FIELD + index + xx + " " + yy,
							field[xx][yy].getValue());
				} else {
					ShareFileUtils.setInt(FIELD + index + xx + " " + yy, 0);
				}
				if (undoField[xx][yy] != null) {
					ShareFileUtils.setInt(
							UNDO_GRID + index + xx + " " + yy,
							undoField[xx][yy].getValue());
				} else {
					ShareFileUtils.setInt(UNDO_GRID + index + xx + " " + yy,
							0);
				}
			}
		}
		// Scores, undo flag and game states use the same mode suffix as the cells.
		ShareFileUtils.setLong(SCORE + index, view.mainGame.score);
		ShareFileUtils.setLong(HIGH_SCORE + index, view.mainGame.highScore);
		ShareFileUtils.setLong(UNDO_SCORE + index, view.mainGame.lastScore);
		ShareFileUtils.setBoolean(CAN_UNDO + index, view.mainGame.canUndo);
		ShareFileUtils.setInt(GAME_STATE + index, view.mainGame.gameState);
		ShareFileUtils.setInt(UNDO_GAME_STATE + index,
				view.mainGame.lastGameState);
	}

	@Override protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		load();
	}

	public void load() {
		// Running animations are stopped before the grid cells are overwritten.
		view.mainGame.aGrid.cancelAnimations();

		int index = ShareFileUtils.getInt(Constants.MODE_NUM_SQUARES_FLAG,
				Constants.DEFAULT_MODE_NUM_SQUARES);

		for (int xx = 0; xx < view.mainGame.grid.field.length; xx++) {
			for (int yy = 0; yy < view.mainGame.grid.field[0].length; yy++) {
				// -1 is the default when no key exists, and such cells keep their current tile. A
				// stored 0 clears the cell, and any positive value becomes a new Tile at that
				// position.
				int value = ShareFileUtils.getInt(FIELD + index + xx + " "
						+ yy, -1);
				if (value > 0) {
					view.mainGame.grid.field[xx][yy] = new Tile(xx, yy, value);
				} else if (value == 0) {
					view.mainGame.grid.field[xx][yy] = null;
				}
				int undoValue = ShareFileUtils.getInt(UNDO_GRID + index + xx
						+ " " + yy, -1);

				if (undoValue > 0) {
					view.mainGame.grid.undoField[xx][yy] = new Tile(xx, yy,
							undoValue);
				} else if (undoValue == 0) {
					view.mainGame.grid.undoField[xx][yy] = null;
				}
			}
		}

		// Each value falls back to the game's current one, so a mode never saved keeps whatever
		// state newGame or the previous load produced.
		view.mainGame.score = ShareFileUtils.getLong(SCORE + index,
				view.mainGame.score);
		view.mainGame.highScore = ShareFileUtils.getLong(HIGH_SCORE
				+ index, view.mainGame.highScore);
		view.mainGame.lastScore = ShareFileUtils.getLong(UNDO_SCORE
				+ index, view.mainGame.lastScore);
		view.mainGame.canUndo = ShareFileUtils.getBoolean(CAN_UNDO + index,
				view.mainGame.canUndo);
		view.mainGame.gameState = ShareFileUtils.getInt(
				GAME_STATE + index, view.mainGame.gameState);
		view.mainGame.lastGameState = ShareFileUtils.getInt(
				UNDO_GAME_STATE + index, view.mainGame.lastGameState);

	}

    public void promptApp() {
        // Entries are checked in array order, and installed packages are skipped.
        for (int k = 0; k < MoreappData.mores.length; k++) {
            mMoreapp = MoreappData.mores[k];
            if (isAvailable(this, mMoreapp.mUri)) {
				continue;
            }
            final Dialog dialog = new Dialog(this, R.style.dialogStyle);
            dialog.setContentView(R.layout.grid);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mystyle);
            window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);

            window.setAttributes(lp);

            // The dialog ignores Back and outside touches; only the No button and the close image
            // dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

            TextView title = dialog.findViewById(R.id.ti);
            ImageView img = dialog.findViewById(R.id.imageicon);
            ImageView close = dialog.findViewById(R.id.close);

            title.setText(mMoreapp.mDis);
            title.setTypeface(font);
            img.setBackgroundResource(mMoreapp.mImgResId);
            Button btnYes = dialog.findViewById(R.id.OK);
            Button btnNo = dialog.findViewById(R.id.NO);


            btnYes.setTypeface(font);
            btnNo.setTypeface(font);

            dialog.show();

            // These listeners read the mMoreapp field at click time. It still holds this entry
            // because the loop breaks right after the dialog is built.
            btnYes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same store-then-web fallback as rate, for the promoted package.
                    Uri uri = Uri.parse("market://details?id="+ mMoreapp.mUri);
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (android.content.ActivityNotFoundException anfe) {

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri)));

                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            // Tapping the image opens the same store page as the Yes button; neither of them
            // dismisses the dialog.
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Uri uri = Uri.parse("market://details?id="+ mMoreapp.mUri);
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (android.content.ActivityNotFoundException anfe) {

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri)));

                    }
                }
            });

			// Stops after the first dialog, so at most one is shown. When every listed package is
			// installed, none appears.
			break;
        }

    }

    private boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager(); // 获取packagemanager
        // Collects the name of each installed package and tests membership; a null list gives
        // false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
}
