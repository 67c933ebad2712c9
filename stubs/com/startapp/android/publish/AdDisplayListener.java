/*
 * Stand-in for the StartApp SDK, which no registry here serves: only the members GameActivity
 * calls. There is no ad service behind it.
 */
package com.startapp.android.publish;

public interface AdDisplayListener {

  void adHidden(Ad ad);

  void adDisplayed(Ad ad);

  void adClicked(Ad ad);

  void adNotDisplayed(Ad ad);
}
