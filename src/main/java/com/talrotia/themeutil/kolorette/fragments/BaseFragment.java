/*
 * Base for the palette screens: it inflates a swipe-to-refresh list, holds the host callback and
 * shows extracted swatches. A subclass sets its source name and calls processArtwork. That stores
 * a prepared bitmap in artwork and runs ExtractionTask, which fills swatches, calls populateList
 * and then clears both fields. The fields are package-private so that ExtractionTask can read and
 * write them directly.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.b.k;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.bk;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.adapters.ColorCardAdapter;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.util.AppUtils;
import com.talrotia.themeutil.kolorette.util.BitmapUtils;
import com.talrotia.themeutil.kolorette.views.ScrollListView;
import com.software.shell.fab.ActionButton;

import java.util.List;

/**
 * Registered as the refresh layout's listener, so a swipe lands in c_.
 */
public class BaseFragment extends k implements bk {

    ScrollListView listView;
    ActivityCallback callback;

    private String sourceName;
    private SwipeRefreshLayout refreshLayout;
    private View rootView;
    /**
     * Non-null only while ExtractionTask is handing results to populateList.
     */
    List<SwatchInfo> swatches;
    ActionButton fab;
    Bitmap artwork;


    @Override
    public void c_() {
        // The base reaction to a swipe only stops the spinner. Subclasses override it to do real
        // work.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Clears any message left over from another screen before the list appears.
        callback.hideMessage();
        rootView = inflater.inflate(R.layout.fragment_swatchlist, container, false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.fab_color);
        listView = (ScrollListView) rootView.findViewById(R.id.swatch_list);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After this, populateList does nothing, because listView is null.
        super.onDestroyView();
        listView = null;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout = null;
        }
        rootView = null;
        fab = null;
        swatches = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (ActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ActivityCallback");
        }
    }

    /**
     * Runs before ExtractionTask recycles artwork, so the header bitmap is made here while artwork
     * is still valid.
     */
    void populateList() {
        if (listView != null) {
            ColorCardAdapter adapter = new ColorCardAdapter(getActivity(),
                    R.layout.cardview_color_preview, swatches, getSourceName());
            com.b.a.a.a.a swingBottomAdapter = new com.b.a.a.a.a(adapter);
            swingBottomAdapter.a(listView);
            listView.setAdapter(swingBottomAdapter);
            if (artwork != null) {
                Bitmap mutableBitmap = Bitmap.createBitmap(artwork, 0, 0,
                        artwork.getWidth(), artwork.getHeight(), null, true);
                // The header is scaled to a target width of 320 dp, converted to pixels.
                int targetWidth = AppUtils.dpToPx(320);
                mutableBitmap = BitmapUtils.scaleBitmap(mutableBitmap, targetWidth, true);
                BitmapDrawable artworkDrawable = new BitmapDrawable(getResources(), mutableBitmap);
                callback.setHeaderImage(artworkDrawable);
            }
        }
    }

    String getSourceName() {
        return sourceName;
    }

    /**
     * A null argument is ignored and keeps the earlier artwork.
     */
    void setArtwork(Bitmap artwork) {
        if (artwork != null)
            this.artwork = BitmapUtils.prepareBitmap(getActivity()
                    .getApplicationContext(), artwork);
    }

    /**
     * Needs an attached activity, since it calls getActivity() for the application context.
     */
    void processArtwork(Bitmap artwork) {
        setArtwork(artwork);
        new ExtractionTask(this).execute(getActivity().getApplicationContext());
    }

    /**
     * Fetched once from the callback and cached until onDestroyView clears it.
     */
    void showFab() {
        if (fab == null)
            fab = callback.getActionButton();
        fab.d();
    }

    void hideFab() {
        if (fab == null)
            fab = callback.getActionButton();
        fab.c();
    }

    void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

}
