package com.talrotia.themeutil.kolorette.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {

  private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

  /**
   * Returns the cached typeface for assetPath, loading "fonts/" + assetPath on first use. A failed
   * load returns null and is not cached, so later calls try again.
   */
  public static Typeface loadTypeface(String assetPath, Context context) {
    Typeface typeface = cache.get(assetPath);
    // if we did not get a typeface, create it from the asset
    if (typeface == null) {
      try {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + assetPath);
      } catch (Exception e) {
        // we failed to find the asset, return null
        return null;
      }
      cache.put(assetPath, typeface);
    }
    return typeface;
  }

}
