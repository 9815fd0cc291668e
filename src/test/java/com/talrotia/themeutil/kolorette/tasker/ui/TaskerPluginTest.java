/*
 * Tests the app's plugin side end to end. It covers the broadcasts a finished extraction sends,
 * the two edit screens that build setting and condition bundles, the fire receiver that extracts
 * from the wallpaper, served artwork or an image file, and the query receiver that answers a
 * condition. Intents go out through the Robolectric application to the app's own receivers, and
 * settle waits for the extraction tasks they start. kustom always reads the latest SEND_VAR
 * broadcast, so after each fire it shows only that extraction.
 */
package com.talrotia.themeutil.kolorette.tasker.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.talrotia.themeutil.kolorette.MainActivity;
import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.TestSupport;
import com.talrotia.themeutil.kolorette.tasker.PluginBundles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static com.talrotia.themeutil.kolorette.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskerPluginTest {

    /**
     * Shared prefix of the plugin actions and extras; the Intents below are built by appending to
     * it.
     */
    private static final String LOCALE = "com.twofortyfouram.locale.intent.";
    private static final String CAPS = "net.dinglisch.android.tasker.extras.HOST_CAPABILITIES";
    private static final String PASS = "net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA";

    /**
     * NAME and VALUE are parallel arrays in the same broadcast, so a name's index gives the index
     * of its value.
     */
    private static String[] kustom(String what) {
        List<Intent> sent = TestSupport.sent("org.kustom.action.SEND_VAR");
        return sent.get(sent.size() - 1).getStringArrayExtra("org.kustom.action.VAR_" + what + "_ARRAY");
    }

    @Test
    public void wallpaperScreenDispatchesToZooperKustomAndTasker() throws Exception {
        TestSupport.setWallpaper(TestSupport.blocks());
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();

        // One extraction of blocks() yields fifteen TASKERVAR broadcasts, and its SEND_VAR
        // broadcast carries fourteen name and value pairs.
        assertEquals(15, TestSupport.sent("org.zooper.zw.action.TASKERVAR").size());
        Intent kustom = TestSupport.sent("org.kustom.action.SEND_VAR").get(0);
        assertEquals("kolorette", kustom.getStringExtra("org.kustom.action.EXT_NAME"));
        List<String> names = Arrays.asList(kustom("NAME"));
        String[] values = kustom("VALUE");
        assertEquals(14, names.size());
        // Values are found by looking up the name's index rather than by fixed positions: with
        // blocks(), vibrant is red and dark vibrant is dark blue.
        assertEquals("#FFE53935", values[names.indexOf("W_VIBRANT_BODY")]);
        assertEquals("#FF0D2A6B", values[names.indexOf("W_DARK_VIBRANT_BODY")]);
        List<Intent> queries = TestSupport.sent(LOCALE + "action.REQUEST_QUERY");
        assertEquals(1, queries.size());
        // The query request carries pass-through data naming the source and a message id; the
        // later query test hands this bundle back to the app.
        Bundle data = queries.get(0).getBundleExtra(PASS);
        assertEquals("WALLPAPER", data.getString("com.talrotia.kolorette.tasker.CONDITION_SOURCE"));
        assertTrue(data.containsKey("net.dinglisch.android.tasker.MESSAGE_ID"));
    }

    private static EditActivity edit(Bundle bundle) {
        // A null bundle opens the screen as a new setting; a given bundle reopens it with that
        // bundle's values.
        Intent intent = new Intent(LOCALE + "action.EDIT_SETTING").putExtra(CAPS, 8);
        if (bundle != null) {
            intent.putExtra(LOCALE + "extra.BUNDLE", bundle);
        }
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private static void menu(Activity activity, int id) {
        activity.onMenuItemSelected(0, new RoboMenuItem(id));
    }

    @Test
    public void editActionSavesCustomImage() {
        EditActivity activity = edit(null);
        ((Spinner) activity.findViewById(R.id.target_spinner_edit)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        menu(activity, R.id.twofortyfouram_locale_menu_save);
        // Saving with an empty location is refused with a toast, and the screen stays open.
        assertEquals("Image location empty!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_image_location)).setText("%SDCARD/pic.png");
        menu(activity, R.id.twofortyfouram_locale_menu_save);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        Bundle bundle = result.getBundleExtra(LOCALE + "extra.BUNDLE");
        assertEquals("Custom Image", bundle.getString("com.talrotia.kolorette.STRING_MESSAGE"));
        // The location is saved exactly as typed, variable token included, and its key is listed
        // under VARIABLE_REPLACE_KEYS.
        assertEquals("%SDCARD/pic.png", bundle.getString("com.talrotia.kolorette.IMAGE_LOC"));
        assertEquals("com.talrotia.kolorette.IMAGE_LOC",
                bundle.getString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS"));
        assertEquals("Custom Image", result.getStringExtra(LOCALE + "extra.BLURB"));
    }

    @Test
    public void editActionReopensAndDontSaveKeepsIt() {
        // A bundle from createBundleWithImage is read back into the form: spinner position 2 and
        // the stored path.
        EditActivity activity = edit(PluginBundles.createBundleWithImage(app(), "Custom Image", "/x.png"));
        assertEquals(2, ((Spinner) activity.findViewById(R.id.target_spinner_edit)).getSelectedItemPosition());
        assertEquals("/x.png", ((EditText) activity.findViewById(R.id.edit_image_location)).getText().toString());

        // Don't save finishes with RESULT_CANCELED and sets no result Intent.
        menu(activity, R.id.twofortyfouram_locale_menu_dontsave);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    private static void fire(String source, String path) throws Exception {
        // setPackage keeps the broadcast to this app's receivers. The bundle names a source and,
        // for an image, its path; an empty path is passed for the other sources.
        app().sendBroadcast(new Intent(LOCALE + "action.FIRE_SETTING").setPackage(app().getPackageName())
                .putExtra(LOCALE + "extra.BUNDLE", PluginBundles.createBundleWithImage(app(), source, path)));
        TestSupport.settle();
    }

    @Test
    public void fireExtractsEachSource() throws Exception {
        Bitmap blocks = TestSupport.blocks();
        TestSupport.setWallpaper(blocks);
        fire("Wallpaper", "");
        // The prefix of the first variable name shows which source was extracted: W, M or I.
        assertEquals("W_PROMINENT_BODY", kustom("NAME")[0]);
        TestSupport.muzeiServes(blocks);
        fire("Muzei", "");
        assertEquals("M_PROMINENT_BODY", kustom("NAME")[0]);
        File png = File.createTempFile("pic", ".png");
        FileOutputStream out = new FileOutputStream(png);
        blocks.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        fire("Custom Image", png.getPath());
        assertEquals("I_PROMINENT_BODY", kustom("NAME")[0]);
        // The same picture read from a file gives the same colours: the third value is red.
        assertEquals("#FFE53935", kustom("VALUE")[2]);

        // A path that cannot be read ends in a toast.
        fire("Custom Image", "/nowhere/pic.png");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Kolorette - Cannot read image!"));
    }

    private static Bundle query(Bundle condition, Bundle data) throws Exception {
        // The condition bundle goes in as the plugin bundle, and the pass-through data, when
        // given, goes back under PASS.
        Intent intent = new Intent(LOCALE + "action.QUERY_CONDITION").setPackage(app().getPackageName())
                .putExtra(LOCALE + "extra.BUNDLE", condition).putExtra(CAPS, 4);
        if (data != null) {
            intent.putExtra(PASS, data);
        }
        final Bundle answer = new Bundle();
        // The app's receiver sets the result code and extras, and the final receiver copies them
        // into answer once every other receiver has run.
        app().sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer.putInt("code", getResultCode());
                answer.putBundle("vars", getResultExtras(true).getBundle("net.dinglisch.android.tasker.extras.VARIABLES"));
            }
        }, null, 0, null, null);
        // settle delivers the ordered broadcast, final receiver included, before answer is read.
        TestSupport.settle();
        return answer;
    }

    @Test
    public void conditionSavesAndQueryAnswers() throws Exception {
        ConditionEditActivity activity = Robolectric.buildActivity(ConditionEditActivity.class,
                new Intent(LOCALE + "action.EDIT_CONDITION")).setup().get();
        ((Spinner) activity.findViewById(R.id.target_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        menu(activity, R.id.twofortyfouram_locale_menu_save);
        Intent result = shadowOf(activity).getResultIntent();
        Bundle muzei = result.getBundleExtra(LOCALE + "extra.BUNDLE");
        assertEquals("Muzei", muzei.getString("com.talrotia.kolorette.STRING_MESSAGE"));
        assertEquals("Muzei", result.getStringExtra(LOCALE + "extra.BLURB"));

        TestSupport.setWallpaper(TestSupport.blocks());
        fire("Wallpaper", "");
        // The latest REQUEST_QUERY carries the pass-through data from the wallpaper fire just
        // above.
        List<Intent> queries = TestSupport.sent(LOCALE + "action.REQUEST_QUERY");
        Bundle data = queries.get(queries.size() - 1).getBundleExtra(PASS);
        Bundle answer = query(PluginBundles.createMessageBundle(app(), "Wallpaper"), data);
        // Each case has its own code: the wallpaper condition with matching data gets 16 and
        // fourteen variables, the other condition with the same data gets 17, and with no data it
        // gets 18.
        assertEquals(16, answer.getInt("code"));
        Bundle vars = answer.getBundle("vars");
        assertEquals(14, vars.size());
        assertEquals("#FFE53935", vars.getString("%prominent"));
        // Variables are keyed by lower-case names with a leading percent sign.
        assertEquals("#DE000000", vars.getString("%lightmutedtext"));
        assertEquals(17, query(muzei, data).getInt("code"));
        assertEquals(18, query(muzei, null).getInt("code"));
    }
}
