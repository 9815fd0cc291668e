/*
 * Caches a card's six child views. ColorCardAdapter stores it in the row's tag for reuse.
 */
package com.talrotia.themeutil.kolorette.adapters;

import android.support.v7.widget.CardView;
import android.widget.TextView;

class ViewHolder {
    public CardView cardView;
    public TextView titleView;
    public TextView bodyView;
    public TextView textView;
    public TextView copyIcon;
    public TextView editIcon;
}
