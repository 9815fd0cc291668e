/*
 * Robolectric tests for work done with no screen in front: album-art updates through
 * RemoteControlService, the wallpaper palette on screen-on, Muzei artwork changes, and the
 * services started at boot. Results are checked through the Zooper TASKERVAR broadcasts the app
 * sends, read back by var, and, for the Album Art screen, through the first card of its swatch
 * list. The cover file is deleted before each test so that no earlier cover leaks into a later
 * test.
 */
package com.talrotia.themeutil.kolorette;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RemoteController;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.service.KoloretteService;
import com.talrotia.themeutil.kolorette.service.RemoteControlService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.talrotia.themeutil.kolorette.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Built from dark blue, red and pale grey with the counts 50, 30 and 20. The tests expect its
     * prominent colour to be #FF0D2A6B and its top-left pixel to be dark blue.
     */
    private static final Bitmap COVER = blocks(new int[]{DARK_BLUE, RED, PALE_GREY}, new int[]{50, 30, 20});

    @Before
    public void noCover() {
        // delete just returns false when there is no file; either way no cover is present when a
        // test starts.
        new File(Constants.ALBUMART_PATH).delete();
    }

    private static void grantAccess() {
        // Lists RemoteControlService as an enabled listener. The tests show that with this setting
        // onCreate registers a controller, and without it nothing is registered.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                "com.talrotia.themeutil.kolorette/com.talrotia.themeutil.kolorette.service.RemoteControlService");
    }

    private static void playTrack(RemoteControlService service) throws Exception {
        // Calls onClientMetadataUpdate as the controller would, with an editor that answers key
        // 100 with COVER and every other key with the fallback.
        service.onClientMetadataUpdate(new RemoteController(app(), service).new MetadataEditor() {
            @Override
            public synchronized Bitmap getBitmap(int key, Bitmap fallback) {
                return key == 100 ? COVER : fallback;
            }
        });
        settle();
    }

    private static String var(String name) {
        // Scans every TASKERVAR broadcast in order and keeps the text of the last one naming the
        // variable, so a later update wins; null when none was sent.
        String text = null;
        for (Intent i : sent("org.zooper.zw.action.TASKERVAR")) {
            if (name.equals(i.getBundleExtra("org.zooper.zw.tasker.var.extra.BUNDLE").getString("org.zooper.zw.tasker.var.extra.STRING_VAR")))
                text = i.getBundleExtra("org.zooper.zw.tasker.var.extra.BUNDLE").getString("org.zooper.zw.tasker.var.extra.STRING_TEXT");
        }
        return text;
    }

    private static View withText(View v, String text) {
        // Depth-first search that returns the first TextView showing exactly this text, or null
        // when no view matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String firstCard(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.swatch_list);
        // Null while the list has no adapter, which is how a screen with no palette appears.
        return list.getAdapter() == null ? null : ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.card_zooper_body)).getText().toString();
    }

    private static String openAlbumArt(Activity activity) throws Exception {
        ((View) withText(activity.getWindow().getDecorView(), "Album Art").getParent().getParent()).performClick();
        settle();
        return firstCard(activity);
    }

    @Test
    public void albumArtScreenFollowsThePlayingTrack() throws Exception {
        grantAccess();
        setWallpaper(blocks());
        RemoteControlService service = Robolectric.buildService(RemoteControlService.class).create().get();
        Intent bind = new Intent("com.talrotia.themeutil.kolorette.BIND_RC_CONTROL_SERVICE").setPackage(app().getPackageName());
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), RemoteControlService.class), service.onBind(bind));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        // Before any track, the screen has no palette and shows the no-cover message.
        assertNull(openAlbumArt(activity));
        assertTrue(((TextView) activity.findViewById(R.id.error_msg)).getText().toString().startsWith("No cover found.."));

        // A track carrying COVER updates the already open screen and sends the album variables.
        playTrack(service);
        assertEquals("Body #FF0D2A6B", firstCard(activity));
        assertEquals("#FF0D2A6B", var("A_PROMINENT_BODY"));

        // Opening the screen again shows the saved cover's palette instead of the empty state.
        assertEquals("Body #FF0D2A6B", openAlbumArt(activity));
    }

    @Test
    public void metadataUpdateWithNoScreenOpenSavesCoverAndSendsVariables() throws Exception {
        // The shadow's static listener set, read by reflection, counts registered controllers; a
        // size of 1 after the second create means exactly one registration.
        Set<?> sessionListeners = ReflectionHelpers.getStaticField(ShadowMediaSessionManager.class, "listeners");
        // Without access, as the Album Art screen may create it, nothing is registered.
        Robolectric.buildService(RemoteControlService.class).create();
        assertTrue(sessionListeners.isEmpty());
        grantAccess();
        // Created as BootCompletedReceiver starts it, with no screen bound: it registers its controller.
        RemoteControlService service = Robolectric.buildService(RemoteControlService.class).create().get();
        assertEquals(1, sessionListeners.size());
        playTrack(service);
        // Dark blue at pixel (0, 0) shows that the file written is the cover itself.
        assertEquals(DARK_BLUE, BitmapFactory.decodeFile(Constants.ALBUMART_PATH).getPixel(0, 0));
        assertEquals("#FF0D2A6B", var("A_PROMINENT_BODY"));
    }

    @Test
    public void screenOnSendsWallpaperVariables() throws Exception {
        setWallpaper(blocks());
        // The service has to exist before SCREEN_ON is sent, because it is what registers the
        // receiver.
        Robolectric.buildService(KoloretteService.class).create();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        assertEquals("#FFE53935", var("W_VIBRANT_BODY"));
    }

    @Test
    public void muzeiArtworkChangeSendsMuzeiVariables() throws Exception {
        muzeiServes(blocks());
        app().sendBroadcast(new Intent("com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED"));
        settle();
        assertEquals("#FFE53935", var("M_VIBRANT_BODY"));
    }

    @Test
    public void muzeiArtworkChangeWithoutArtworkSendsNothingAndKeepsRunning() throws Exception {
        final List<Throwable> crashes = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        // A swapped default handler collects crashes from background threads and is restored in
        // finally, so later tests get the usual handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        try {
            app().sendBroadcast(new Intent("com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED"));
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
        assertEquals(0, crashes.size());
        // No artwork was served, so no M_ variable may have been sent.
        assertNull(var("M_VIBRANT_BODY"));
    }

    @Test
    public void bootStartsServices() throws Exception {
        ShadowApplication shadow = shadowOf(app());
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        // Without notification access only KoloretteService starts; the null shows that no second
        // service was started.
        assertEquals(KoloretteService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertNull(shadow.getNextStartedService());
        grantAccess();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        // With access granted, RemoteControlService starts first and then KoloretteService.
        assertEquals(RemoteControlService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(KoloretteService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }
}
