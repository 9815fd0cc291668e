/*
 * Callback pair for reporting whether a list scrolled up or down.
 */
package com.talrotia.themeutil.kolorette.views;

public interface ScrollDirectionListener
{
    void onScrollUp();

    void onScrollDown();

}
