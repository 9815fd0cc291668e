/*
 * Turns a bitmap into a list of seven SwatchInfo entries using the classes d and h, then hands the
 * list to PaletteDispatcher. Callers chain with(bitmap, context), an optional maxColors(n) and
 * source(name), then call build(). Every fluent call returns one shared instance, and the values
 * go into static fields. build() takes six swatches from extractSwatches, puts the one with the
 * largest c() value in front, dispatches when both source and context are set, and then calls
 * reset().
 */
package com.talrotia.themeutil.kolorette.extractor;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.d.d;
import android.support.v7.d.h;

import com.talrotia.themeutil.kolorette.palette.SwatchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All state lives in static fields shared by every caller. build() clears all of it except
 * maxColors, so each build needs with() and source() again.
 */
public class PaletteBuilder {
    /**
     * Created lazily by getInstance() and cleared by reset(), so each build ends with a fresh
     * object on the next with().
     */
    private static volatile PaletteBuilder instance;
    /**
     * Holds the copy made in with(). extractSwatches throws if this is null, so with() must run
     * before build().
     */
    private static volatile Bitmap sourceBitmap;
    private static volatile Context context;
    /**
     * When this is 0, extractSwatches skips the a(int) call. ExtractionTask always passes 16.
     */
    private static int maxColors;
    /**
     * Selects the key table downstream. dispatchResults refuses to send anything while this is
     * null.
     */
    private static String source;

    /**
     * Called on both exit paths of build(), so the next caller starts with no bitmap, context or
     * source.
     */
    private static void reset() {
        context = null;
        instance = null;
        source = null;

        // Only the copy made in with() is recycled here, not the caller's bitmap.
        if (sourceBitmap != null) {
            if (!sourceBitmap.isRecycled())
                sourceBitmap.recycle();
            sourceBitmap = null;
        }


    }

    private static PaletteBuilder getInstance() {
        if (instance == null) instance = new PaletteBuilder();
        return instance;
    }

    /**
     * The bitmap must not be null. The copy keeps its config and is mutable, and reset() later
     * recycles that copy, not the caller's bitmap.
     */
    public static PaletteBuilder with(Bitmap bitmap, Context c) {
        instance = getInstance();
        sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
        context = c;
        return instance;
    }

    public PaletteBuilder maxColors(int count) {
        maxColors = count;
        return getInstance();
    }

    public PaletteBuilder source(String source) {
        PaletteBuilder.source = source;
        return getInstance();
    }


    /**
     * Returns null only when extraction throws. Otherwise it returns 7 entries, and any of them
     * may be null: for example, if all six extracted swatches are null, index 0 is null too,
     * because they all compare as 0 and max returns a null.
     */
    public List<SwatchInfo> build() {
        List<h> swatches = null;
        try {
            swatches = extractSwatches();
        } catch (Exception e) {
            e.printStackTrace();
            reset();
            return null;
        }
        List<SwatchInfo> dispatchablePalette = new ArrayList<>();
        // Index 0 comes from the same six swatches, so it duplicates one of the entries that
        // follow it.
        dispatchablePalette.add(findLargest(swatches));
        for (h swatch : swatches) {
            dispatchablePalette.add(swatch != null ? new SwatchInfo(swatch) : null);
        }
        try { // without a source and context, don't dispatch results
            dispatchResults(dispatchablePalette);
        } catch (Exception e) {
            //don't send results
        }
        // Runs whether or not dispatch succeeded, so static state never carries over into the next
        // build.
        reset();
        return dispatchablePalette;
    }

    /**
     * The checks turn a missing source or context into an exception, which build() swallows, so
     * the palette is still returned but nothing is broadcast.
     */
    private static void dispatchResults(List<SwatchInfo> dispatchablePalette) throws Exception{
        if (source == null)
            throw new Exception("You have not set the source!, set the source by " +
                    "calling @source");
        if(context == null)
            throw new Exception("You have not set the context!, set the context by " +
                    "calling @with");
        // call all needed methods
        PaletteDispatcher.dispatch(source, dispatchablePalette, context);
    }

    /**
     * The list always holds 6 entries, so Collections.max never sees an empty list. A null entry
     * counts as 0 in the comparison.
     */
    private static SwatchInfo findLargest(List<h> swatches) {
        h largest = Collections.max(swatches, new Comparator<h>() {
            @Override
            public int compare(h lhs, h rhs) {
                return compareByPopulation(lhs, rhs);
            }

            public int compareByPopulation(h lhs, h rhs) {
                return (lhs == null ? 0 : lhs.c()) - (rhs == null ? 0 : rhs.c());
            }
        });
        return largest != null ? new SwatchInfo(largest) : null;
    }

    /**
     * Precondition: with() has been called since the last reset().
     */
    private static List<h> extractSwatches() throws Exception {
        if (sourceBitmap == null)
            throw new Exception("You have not set the source bitmap!, set it using with()");

        // With maxColors 16 the chain is d.a(bitmap).a(16).a(). With 0 the a(int) step is left
        // out.
        d extractedPalette = maxColors != 0 ?
                d.a(sourceBitmap).a(maxColors).a() : d.a(sourceBitmap).a();


        List<h> swatches = new ArrayList<>();

        h vibrantSwatch = extractedPalette.a();
        h vibrantSwatchDark = extractedPalette.c();
        h vibrantSwatchLight = extractedPalette.b();
        h mutedSwatch = extractedPalette.d();
        h mutedSwatchDark = extractedPalette.f();
        h mutedSwatchLight = extractedPalette.e();

        // When only one of a pair exists, both slots get it. For example, vibrant present and
        // muted null leaves both slots holding vibrant. When both are null, both slots stay null.
        if (vibrantSwatch != null && mutedSwatch == null)
            mutedSwatch = vibrantSwatch;
        else if (vibrantSwatch == null && mutedSwatch != null) {
            vibrantSwatch = mutedSwatch;
        }

        if (vibrantSwatchDark != null && mutedSwatchDark == null) {
            mutedSwatchDark = vibrantSwatchDark;
        } else if (vibrantSwatchDark == null && mutedSwatchDark != null) {
            vibrantSwatchDark = mutedSwatchDark;
        }

        if (vibrantSwatchLight != null && mutedSwatchLight == null) {
            mutedSwatchLight = vibrantSwatchLight;
        } else if (vibrantSwatchLight == null && mutedSwatchLight != null) {
            vibrantSwatchLight = mutedSwatchLight;
        }

        // This order must match rows 1 to 6 of each key table, because build() inserts the largest
        // swatch at row 0.
        swatches.add(vibrantSwatch);
        swatches.add(vibrantSwatchDark);
        swatches.add(vibrantSwatchLight);
        swatches.add(mutedSwatch);
        swatches.add(mutedSwatchDark);
        swatches.add(mutedSwatchLight);
        return swatches;
    }


}
