/*
 * The contract a host activity must meet: fragments cast to it in onAttach and use it for the
 * header image, messages and the action button.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.graphics.drawable.Drawable;

import com.software.shell.fab.ActionButton;

public interface ActivityCallback {
  void setHeaderImage(Drawable d);
  void showMessage(String message);
  ActionButton getActionButton();
  void hideMessage();
}
