/*
 * Shows the device's current wallpaper through the base fragment's artwork handling. onCreateView
 * tags the source and shows the FAB, then builds the base view first. It then reads the wallpaper
 * drawable, converts it to a bitmap and passes it to processArtwork before returning the view.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrotia.themeutil.kolorette.util.BitmapUtils;

public class WallpaperFragment extends BaseFragment {

    public static WallpaperFragment newInstance(int position) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setSourceName("WALLPAPER");
        showFab();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This runs synchronously on the main thread during view creation, unlike the background
        // load in MuzeiFragment.
        Bitmap b = BitmapUtils.drawableToBitmap(WallpaperManager.getInstance(getActivity()).getDrawable());
        processArtwork(b);
        return v;
    }

    // Reload this fragment by detaching and re-attaching it
    @Override
    public void c_() {
        super.c_();
        e().a().a(this).b(this).a();
    }
}
