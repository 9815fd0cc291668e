/*
 * Robolectric tests for three user paths: the copy dialog listing Zooper and Kustom variable
 * forms, the + button picking an image, and an image shared to ImageExtractDialog, including what
 * happens when that activity is recreated. Screens are read through their swatch_list adapters and
 * the dialog's copy_list, and the latest dialog and toast come from Robolectric shadows.
 */
package com.talrotia.themeutil.kolorette;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.activities.ImageExtractDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CopyPickShareTest {

    /**
     * A content URI that serveImage registers; nothing answers it until that is called.
     */
    private static final Uri IMAGE = Uri.parse("content://media/picked/1");

    @Test
    public void copyDialogListsZooperAndKustomFormsAndCopiesOne() throws Exception {
        MainActivity main = launch();
        ListView cards = (ListView) main.findViewById(R.id.swatch_list);
        // substring(5) drops a five-character label before card 1's text colour, leaving the value
        // expected in the dialog rows.
        String text = ((TextView) cards.getAdapter().getView(1, null, cards).findViewById(R.id.card_zooper_text))
                .getText().toString().substring(5);
        Dialog dialog = copyDialog(main, 1);
        // Four rows per swatch, in this order: body name, body colour, text name, text colour.
        assertEquals("#TW_VIBRANT_BODY# #FFE53935 #TW_VIBRANT_TEXT# " + text + " ", rows(dialog));

        ((Spinner) dialog.findViewById(R.id.copy_source_spinner)).setSelection(1);
        idle();
        assertEquals("$br(kolorette,W_VIBRANT_BODY)$ #FFE53935 $br(kolorette,W_VIBRANT_TEXT)$ " + text + " ",
                rows(dialog));

        ListView list = (ListView) dialog.findViewById(R.id.copy_list);
        // Row 2 is the text-colour name; clicking it copies that name, shows a toast and closes
        // the dialog.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("$br(kolorette,W_VIBRANT_TEXT)$", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("$br(kolorette,W_VIBRANT_TEXT)$ copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plusButtonPicksAnImageAndShowsItsPalette() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.omni_fab).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Fragment shown = main.getFragmentManager().findFragmentById(R.id.rootframe_container);
        // A cancelled pick must leave the same fragment in place.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        TestSupport.settle();
        assertSame(shown, main.getFragmentManager().findFragmentById(R.id.rootframe_container));

        serveImage();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(IMAGE));
        TestSupport.settle();
        // After a successful pick, card 0 shows the image's prominent colour under the TI_ names
        // instead of the wallpaper's colour.
        assertTrue(rows(copyDialog(main, 0)).startsWith("#TI_PROMINENT_BODY# #FF0D2A6B #TI_PROMINENT_TEXT# "));
    }

    @Test
    public void sharedImageShowsItsPaletteOnceAfterRecreationAndNoStreamShowsNothing() throws Exception {
        serveImage();
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png");
        Activity empty = Robolectric.buildActivity(ImageExtractDialog.class, share).setup().get();
        TestSupport.settle();
        // A share with no EXTRA_STREAM builds no swatch list.
        assertNull(empty.findViewById(R.id.swatch_list));

        share.putExtra(Intent.EXTRA_STREAM, IMAGE);
        ActivityController<ImageExtractDialog> shown = Robolectric.buildActivity(ImageExtractDialog.class, share).setup();
        TestSupport.settle();
        ListView cards = (ListView) shown.get().findViewById(R.id.swatch_list);
        assertEquals("Body #FF0D2A6B", ((TextView) cards.getAdapter().getView(0, null, cards)
                .findViewById(R.id.card_zooper_body)).getText().toString());

        // Recreated, as on rotation: the restored fragment extracts again, and no second one does.
        int sent = TestSupport.sent("org.kustom.action.SEND_VAR").size();
        // recreate destroys the activity and rebuilds it from its saved state.
        shown.recreate();
        TestSupport.settle();
        assertEquals(sent + 1, TestSupport.sent("org.kustom.action.SEND_VAR").size());
    }

    private static MainActivity launch() throws Exception {
        TestSupport.setWallpaper(TestSupport.blocks());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    /** A picture whose Prominent colour (dark blue) differs from the wallpaper's (red). */
    private static void serveImage() {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Same colours and counts as BackgroundTest's COVER, so the expected prominent body is
        // #FF0D2A6B.
        TestSupport.blocks(new int[]{TestSupport.DARK_BLUE, TestSupport.RED, TestSupport.PALE_GREY},
                new int[]{50, 30, 20}).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A new stream on each open, as a content provider gives.
        shadowOf(TestSupport.app().getContentResolver()).registerInputStreamSupplier(IMAGE, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                // toByteArray returns a fresh copy each time, so every open reads the whole PNG
                // from the start.
                return new ByteArrayInputStream(png.toByteArray());
            }
        });
    }

    private static Dialog copyDialog(Activity activity, int card) {
        ListView cards = (ListView) activity.findViewById(R.id.swatch_list);
        // Clicking the card's copy icon opens the dialog; idle lets the main looper show it before
        // the latest dialog is read.
        cards.getAdapter().getView(card, null, cards).findViewById(R.id.copy_icon).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String rows(Dialog dialog) {
        ListView list = (ListView) dialog.findViewById(R.id.copy_list);
        String all = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is followed by a space, which is why the expected strings above end with
            // one.
            all += list.getAdapter().getItem(i) + " ";
        }
        return all;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
