/*
 * Robolectric tests that drive the main screen's navigation drawer the way a user would. Each test
 * opens the drawer through the toolbar's navigation button, finds an entry by its visible text,
 * clicks the nearest clickable ancestor and lets the looper and background tasks settle. Every
 * test starts from a freshly launched MainActivity whose wallpaper is the three-colour blocks
 * picture, so the screen already has a palette before any entry is picked. The test then checks
 * what the entry led to: a dialog, an error message, a palette card, a toast, or the next Intent
 * recorded by the activity's shadow.
 */
package com.talrotia.themeutil.kolorette;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.activities.AboutAppActivity;
import com.talrotia.themeutil.kolorette.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Built anew before each test; item, panel and prominentBody read it, so they only work after
     * launch has run.
     */
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        // The wallpaper must be set before the activity is built, because the first extraction
        // reads it during setup.
        TestSupport.setWallpaper(TestSupport.blocks());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for that first extraction to finish, so its background work cannot finish in the
        // middle of a test and overwrite what the test checks.
        TestSupport.settle();
    }

    @Test
    public void drawerListsEntriesAndTaskerShowsExamples() throws Exception {
        View panel = panel();
        // The drawer starts closed; panel() takes the last child of the content frame, which here
        // is the drawer panel.
        assertFalse(panel.isShown());
        up(main);
        assertTrue(panel.isShown());
        // texts walks the panel depth first and joins every TextView's text with a '|', so this
        // one string pins both the labels and their order, section headers included.
        assertEquals("Kolorette|Colour palettes for your home screen|Wallpaper|Album Art|Muzei|Image|More|Tasker|"
                + "Samples|Community|G+ Community|Share|Help Kolorette grow!|Help|About|", texts(panel, new StringBuilder()));

        // Picking an entry closes the drawer. Each example button on this screen opens a dialog,
        // and the view taken from the latest dialog must be an ImageView holding a drawable.
        item("Tasker");
        assertFalse(panel.isShown());
        for (int id : new int[]{R.id.example_button, R.id.example_button_event}) {
            main.findViewById(id).performClick();
            View image = ((com.afollestad.materialdialogs.e) ShadowDialog.getLatestDialog()).g();
            assertNotNull(((ImageView) image).getDrawable());
        }
    }

    @Test
    public void albumArtWithoutAccessAsksForIt() throws Exception {
        // In the test environment no notification access is granted, so the entry asks for it
        // first. The positive button must then start the notification listener settings screen.
        item("Album Art");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void muzeiPromptsNoticesOrShowsItsPalette() throws Exception {
        // Covers three states in turn: not installed, where the positive button opens the store
        // page; installed but not the live wallpaper; and installed as the live wallpaper with
        // artwork served, where the palette comes from the served picture.
        item("Muzei");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Muzei not installed", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("market://details?id=net.nurik.roman.muzei",
                shadowOf(main).getNextStartedActivity().getDataString());

        TestSupport.installMuzei(false);
        item("Muzei");
        assertEquals("Muzei not running...", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        TestSupport.installMuzei(true);
        TestSupport.muzeiServes(other());
        item("Muzei");
        // other() is half dark blue, so dark blue covers the most pixels and becomes the first,
        // prominent card.
        assertEquals("Body #FF0D2A6B", prominentBody(main));
    }

    @Test
    public void imageShowsKeptImageOrAsksForOne() throws Exception {
        // Deleting the kept file first makes the empty case independent of anything earlier runs
        // left at Constants.IMAGE_PATH.
        File kept = new File(Constants.IMAGE_PATH);
        kept.delete();
        item("Image");
        assertEquals("No image yet..\n Pick one with the + button..",
                ((TextView) main.findViewById(R.id.error_msg)).getText().toString());

        kept.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(kept);
        // Writing other() there as a PNG turns the second pick into the success case, whose
        // prominent colour is again dark blue.
        other().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        item("Image");
        assertEquals("Body #FF0D2A6B", prominentBody(main));
    }

    @Test
    public void samplesButtonsLaunchAppOrSayNotInstalled() throws Exception {
        // With no matching app installed, the first button only shows a toast.
        item("Samples");
        main.findViewById(R.id.example_button).performClick();
        assertEquals("Kustom apps not installed :(", ShadowToast.getTextOfLatestToast());

        // The package manager shadow must know both the activity and a MAIN/LAUNCHER filter for it
        // before the second button can resolve and start it.
        ComponentName zooper = new ComponentName("org.zooper.zwpro", "org.zooper.zwpro.Main");
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.addActivityIfNotPresent(zooper);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(zooper, filter);
        main.findViewById(R.id.example_button_event).performClick();
        assertEquals(zooper, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void communityHelpAndShareStartOutsideScreens() throws Exception {
        // Each of these entries starts an outside Intent rather than a screen of the app. The
        // shadow queues started activities in launch order, and getNextStartedActivity takes them
        // off that queue.
        item("Community");
        assertEquals("https://community.example/app", shadowOf(main).getNextStartedActivity().getDataString());
        item("Help");
        assertEquals("https://posts.example/help", shadowOf(main).getNextStartedActivity().getDataString());
        item("Share");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps its ACTION_SEND Intent in a chooser, so the message itself sits in the
        // chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, try out Kolorette!"));
    }

    @Test
    public void aboutShowsAppAndUpClosesIt() throws Exception {
        item("About");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), started.getComponent().getClassName());
        // The started Intent is only recorded, never run, so the About activity is built by hand
        // from it to check its texts.
        Activity about = Robolectric.buildActivity(AboutAppActivity.class, started).setup().get();
        assertEquals("Kolorette", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // On the About screen the toolbar's navigation button is Up, and pressing it must finish
        // the activity.
        up(about);
        assertTrue(about.isFinishing());
    }

    /**
     * Same colours and weights as blocks(), in a different order: 50 px dark blue, 30 px red and
     * 20 px pale grey, so dark blue rather than red dominates.
     */
    private static Bitmap other() {
        return TestSupport.blocks(new int[]{TestSupport.DARK_BLUE, TestSupport.RED, TestSupport.PALE_GREY},
                new int[]{50, 30, 20});
    }

    /**
     * Builds the first list row, the prominent swatch card, straight from the adapter and returns
     * its body text.
     */
    private static String prominentBody(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.swatch_list);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.card_zooper_body))
                .getText().toString();
    }

    /** Clicks the toolbar's navigation button: the drawer button or Up. */
    private static void up(Activity activity) {
        // Clicks every ImageButton that is a direct child of the toolbar; if there were several,
        // all of them would be clicked.
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Opens the drawer first, because entries are reached only through the visible panel.
     */
    private void item(String name) throws Exception {
        up(main);
        View view = find(panel(), name);
        // The matched TextView is usually not clickable itself, so the loop climbs to the first
        // clickable ancestor, the whole row. A label that is not found makes find return null, and
        // this loop then throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.settle();
    }

    /**
     * Relies on the drawer panel being added after the screen content, as the last child of
     * android.R.id.content.
     */
    private View panel() {
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label exactly, or
     * null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same builder is passed down, so nested groups add to one string; each call returns the
     * text gathered so far.
     */
    private static String texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out.toString();
    }
}
