/*
 * Stand-in for the AdMob SDK, which no registry here serves: only the members GameActivity calls.
 * There is no ad service behind it.
 */
package com.google.android.gms.ads;

public class AdRequest {

  /** No ad could be had for the request. */
  public static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static class Builder {

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
