/*
 * Stand-in for the AdMob SDK, which no registry here serves: only the members GameActivity calls.
 * There is no ad service behind it, so a load always fails and nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

  private AdListener adListener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    if (adListener != null) {
      adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
