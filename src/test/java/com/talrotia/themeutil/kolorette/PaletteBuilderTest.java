/*
 * Checks palette extraction on striped bitmaps whose colours and pixel shares are known.
 * PaletteBuilder.with(bitmap, app).build() returns seven entries in a fixed order: the largest
 * colour first, then vibrant, dark vibrant and light vibrant, then muted, dark muted and light
 * muted, as the first test's expected list shows. Empty slots are filled from their pair or left
 * null. Adding source(...) makes build also send the result as broadcasts, which the last test
 * counts through TestSupport.sent.
 */
package com.talrotia.themeutil.kolorette;

import android.graphics.Bitmap;

import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.talrotia.themeutil.kolorette.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PaletteBuilderTest {

    static final int PINK = 0xFFF8BBD0, SLATE = 0xFF607D8B, DARK_GREY_GREEN = 0xFF3E4A3F;
    static final String[] ACTIONS = {"org.zooper.zw.action.TASKERVAR", "org.kustom.action.SEND_VAR",
            "com.twofortyfouram.locale.intent.action.REQUEST_QUERY"};

    /**
     * A null in rgbs means that slot must be null. rgbs must hold seven values, or the loop
     * throws.
     */
    private static void assertPalette(Bitmap bitmap, Integer... rgbs) {
        List<SwatchInfo> palette = PaletteBuilder.with(bitmap, app()).build();
        assertEquals(7, palette.size());
        for (int i = 0; i < 7; i++) {
            if (rgbs[i] == null)
                assertNull("entry " + i, palette.get(i));
            else
                assertEquals("entry " + i, rgbs[i].intValue(), palette.get(i).getRgb());
        }
    }

    /**
     * Total broadcasts so far across all three actions, so one count shows whether any build sent
     * anything.
     */
    private static int sentCount() {
        int n = 0;
        for (String action : ACTIONS)
            n += sent(action).size();
        return n;
    }

    @Test
    public void sevenEntriesLargestFirstThenVibrantAndMutedTriples() {
        assertPalette(blocks(new int[]{PALE_GREY, RED, DARK_BLUE, PINK, SLATE, DARK_GREY_GREEN},
                        new int[]{40, 15, 15, 10, 10, 10}),
                PALE_GREY, RED, DARK_BLUE, PINK, SLATE, DARK_GREY_GREEN, PALE_GREY);
    }

    /**
     * With blocks(), red is taken for muted, dark blue for dark muted, and pale grey for light
     * vibrant.
     */
    @Test
    public void missingVibrantOrMutedTakesItsPair() {
        // No muted, dark muted or light vibrant colour: each is filled from its pair.
        assertPalette(blocks(), RED, RED, DARK_BLUE, PALE_GREY, RED, DARK_BLUE, PALE_GREY);
        // Only a muted colour in the normal band: Vibrant takes it; no dark colour at all.
        assertPalette(blocks(new int[]{SLATE, PINK}, new int[]{60, 40}),
                SLATE, SLATE, null, PINK, SLATE, null, PINK);
    }

    @Test
    public void dispatchesOnlyWithSourceAndBitmap() {
        // source("WALLPAPER") is what makes build dispatch; each of the three actions must then
        // have at least one broadcast.
        PaletteBuilder builder = PaletteBuilder.with(blocks(), app()).source("WALLPAPER");
        builder.build();
        for (String action : ACTIONS)
            assertFalse(action, sent(action).isEmpty());
        // Taken after the first build, so the two later builds can be shown to add nothing.
        int before = sentCount();

        // A second build on the same builder has no bitmap left: an error result, nothing sent.
        assertNull(builder.source("WALLPAPER").build());
        // A build without a source sends nothing, even after a failed build that had one.
        PaletteBuilder.with(blocks(), app()).build();
        assertEquals(before, sentCount());
    }
}
