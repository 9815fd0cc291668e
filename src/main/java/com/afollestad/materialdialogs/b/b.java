/*
 * Loads typefaces from the app's assets under `fonts/` and keeps one per file name in a static map
 * shared by every caller. Lookups lock the map, so concurrent callers load each file once.
 */
package com.afollestad.materialdialogs.b;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.h.p;

public class b {
  private static final p<String, Typeface> cache = new p<String, Typeface>();

  public static Typeface a(Context context, String fileName) {
    synchronized (cache) {
      if (!cache.containsKey(fileName)) {
        Typeface t = null;
        try {
          t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fileName));
          cache.put(fileName, t);
        } catch (RuntimeException e) {
          // A failed load is not cached, so the next call with the same name tries the asset
          // again.
          return null;
        }
      }
      return cache.get(fileName);
    }
  }
}
