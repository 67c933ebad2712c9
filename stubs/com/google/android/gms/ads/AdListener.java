/*
 * Stand-in for the AdMob SDK, which no registry here serves: only the members GameActivity calls.
 * There is no ad service behind it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdClosed() {
  }
}
