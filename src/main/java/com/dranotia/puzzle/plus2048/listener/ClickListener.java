/*
 * Callback through which a dialog hands its chosen value back as text.
 */
package com.dranotia.puzzle.plus2048.listener;

public interface ClickListener {

    public void getCallResult(String result);

}
