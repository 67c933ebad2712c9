/*
 * Stand-in for the StartApp SDK, which no registry here serves: only the members GameActivity
 * calls. There is no ad service behind it, so there is nothing to set up.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

  public static void init(Context context, String appId, boolean returnAds) {
  }
}
