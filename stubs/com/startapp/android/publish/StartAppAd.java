/*
 * Stand-in for the StartApp SDK, which no registry here serves: only the members GameActivity
 * calls. There is no ad service behind it, so no ad is ever displayed.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

  public StartAppAd(Context context) {
  }

  public void showAd(AdDisplayListener listener) {
    listener.adNotDisplayed(this);
  }

  public void loadAd() {
  }

  public void onPause() {
  }

  public void onResume() {
  }
}
