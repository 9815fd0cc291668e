/*
 * Forwards scroll-direction events to the owning help fragment's fab field, calling c() on scroll
 * up and d() on scroll down.
 */
package com.talrotia.themeutil.kolorette.fragments;

import com.talrotia.themeutil.kolorette.views.ScrollDirectionListener;

class FabScrollListener implements ScrollDirectionListener {

    final TaskerHelpFragment fragment;

    FabScrollListener(TaskerHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp() {
        fragment.fab.c();
    }

    @Override
    public void onScrollDown() {
        fragment.fab.d();
    }
}
