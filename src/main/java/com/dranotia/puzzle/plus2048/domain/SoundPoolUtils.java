/*
 * Static audio helper with two separate paths: a SoundPool for short effects loaded from resource
 * ids, and a MediaPlayer for background tracks read from assets. setContent must run before
 * playSound, and setBgContent before playBgMedia. stopBgMedia releases the player and clears its
 * flag so that setBgContent can build a new one.
 */
package com.dranotia.puzzle.plus2048.domain;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolUtils {


  private static SoundPool soundPool;
  private static AssetManager assetManager;
  private static MediaPlayer bgMediaPlayer;

  private static Context soundContext;
  private static int bgReId = 0;
  /**
   * Set once and never cleared, so later setContent calls are ignored even when their id arrays
   * differ.
   */
  private volatile static boolean isInit = false;
  private volatile static boolean isBgInit = false;
  /**
   * Resource id to the sample id returned by SoundPool.load.
   */
  private static Map<Integer, Integer> soundPlayMap = new HashMap<>();
  /**
   * Resource id to the stream id returned by play, kept so the stream can be stopped.
   */
  private static Map<Integer, Integer> playMap = new HashMap<>();


  /**
   * 设置内容
   */
  public static void setContent(final Context context, int[] soundIdArr) {
    if (!isInit) {
      isInit = true;
      soundContext = context;

      // API 21 and above uses the builder with 3 streams; older devices use the legacy constructor
      // with 2.
      if (Build.VERSION.SDK_INT >= 21) {
        SoundPool.Builder sp = new SoundPool.Builder();
        sp.setMaxStreams(3);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        sp.setAudioAttributes(attrBuilder.build());
        soundPool = sp.build();
      } else {
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
      }

      // The counter is passed as the load priority and grows only for new ids: {a, b, a} loads two
      // samples with priorities 1 and 2.
      int loadIndex = 1;
      for (int soundId : soundIdArr) {
        Integer id = soundPlayMap.get(soundId);
        if (id == null) {
          id = soundPool.load(soundContext, soundId, loadIndex++);
          soundPlayMap.put(soundId, id);
        }
      }
    }
  }

  public static void playSound(int soundId) {
    stopAllSound();
    Integer id = soundPlayMap.get(soundId);
    if (id != null) {
      // Full volume on both channels, priority 0, no loop, normal rate.
      int playSoundId = soundPool.play(id, 1f, 1f, 0, 0, 1f);
      playMap.put(soundId, playSoundId);
    }
  }

  private static void stopAllSound() {
    for (int id : playMap.keySet()) {
      stopSound(id);
    }
  }

  private static void stopSound(int soundId) {
    Integer pId = playMap.get(soundId);
    if (pId != null) {
      soundPool.stop(pId);
      playMap.remove(soundId);
    }
  }


  /**
   * 设置内容
   */
  public static void setBgContent(final Context context) {
    if (!isBgInit) {
      isBgInit = true;
      soundContext = context;
      assetManager = context.getAssets();
      bgMediaPlayer = new MediaPlayer();
      bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          // prepare() in playBgMedia is synchronous; playback begins here once preparation
          // completes.
          bgMediaPlayer.start();
        }
      });
    }

  }

  public static void playBgMedia(String mName) {
    try {
      // stop and reset return the player to the idle state that setDataSource requires. Any
      // exception is swallowed, so a missing asset leaves the music silent.
      bgMediaPlayer.stop();
      bgMediaPlayer.reset();
      AssetFileDescriptor afd = assetManager.openFd(mName);
      // The offset and length select this asset's bytes within the descriptor.
      bgMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      afd.close();
      bgMediaPlayer.prepare();
    } catch (Exception e) {
    }

  }

  /**
   * Releases the player and clears the reference, so that setBgContent makes a new one.
   */
  public static void stopBgMedia() {
    if (bgMediaPlayer != null) {
      try {
        bgMediaPlayer.reset();
        bgMediaPlayer.stop();
        bgMediaPlayer.release();
        bgMediaPlayer = null;
        isBgInit = false;
      } catch (Exception e) {
        System.out.println("------------stop exception-------------" + e.getMessage());
      }

    }
  }

}
