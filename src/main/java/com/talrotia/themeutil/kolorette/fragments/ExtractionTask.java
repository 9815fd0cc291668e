/*
 * Runs PaletteBuilder off the main thread on a fragment's artwork and shows the outcome.
 * onPreExecute opens a progress dialog. The background step builds with at most 16 colours and the
 * fragment's source name. onPostExecute dismisses the dialog and either shows an error or fills
 * the list, then recycles the artwork.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;

import java.util.List;

class ExtractionTask extends AsyncTask<Context, Void, List<SwatchInfo>> {

  final BaseFragment fragment;
  com.afollestad.materialdialogs.e progressDialog;

  ExtractionTask(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected List<SwatchInfo> doInBackground(Context... params) {
    return extractPalette(params);
  }

  @Override
  protected void onPostExecute(List<SwatchInfo> swatches) {
    showResults(swatches);
  }

  @Override
  protected void onPreExecute() {
    fragment.callback.hideMessage();
    progressDialog = new com.afollestad.materialdialogs.f(fragment.getActivity())
            .a("Extracting...")
            .b("Please wait.")
            .a(true, 0).f();
  }

  protected List<SwatchInfo> extractPalette(Context... params) {
    List<SwatchInfo> swatches = null;
    // PaletteBuilder.with copies this bitmap, so later recycling of the copy leaves the fragment's
    // artwork alone.
    Bitmap artwork = fragment.artwork;

    if (artwork != null)
      swatches = PaletteBuilder.with(artwork, params[0])
              .maxColors(16)
              .source(fragment.getSourceName())
              .build();
    else
      Log.i("BaseFragment ", "Bitmap null in extractor task!");

    return swatches;
  }

  protected void showResults(List<SwatchInfo> swatches) {
    progressDialog.dismiss();
    progressDialog = null;
    // Null means either the fragment had no artwork or extraction threw.
    if (swatches == null) {
      fragment.callback.showMessage("Something went wrong.. \n Try again by swiping down?");
    } else {

      fragment.callback.hideMessage();
      fragment.swatches = swatches;
      fragment.populateList();
      // Recycled only after populateList has built the header, and only on success. After a
      // failure the artwork is kept, and a new view reuses it.
      if (fragment.artwork != null) {
        fragment.artwork.recycle();
        fragment.artwork = null;
      }
      fragment.swatches = null;
    }
  }
}
