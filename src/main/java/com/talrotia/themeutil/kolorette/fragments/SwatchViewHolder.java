/*
 * Plain holder for one row's title text, body text and swatch image views.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.widget.ImageView;
import android.widget.TextView;

public class SwatchViewHolder {
  public TextView titleText;
  public TextView bodyText;
  public ImageView swatchImage;
}
