/*
 * Checks under Robolectric the rules the plug-in helpers keep toward their host. Edit screens cut
 * a blurb to 60 characters, and PluginBundles accepts or rejects a bundle by which keys it holds
 * and their type. IntentHelper adds and clears pass-through data carrying a request code, and
 * BundleScrubber writes variable keys and reads the host's capability flags. Each test builds its
 * own Bundle, Intent or Activity, so tests share only the application from TestSupport.app().
 */
package com.talrotia.themeutil.kolorette.tasker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrotia.themeutil.kolorette.tasker.BundleScrubber;
import com.talrotia.themeutil.kolorette.tasker.IntentHelper;
import com.talrotia.themeutil.kolorette.tasker.PluginBundles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.talrotia.themeutil.kolorette.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskerRulesTest {

    /**
     * Key of the bundle's message string, overwritten in place below to try an empty and then a
     * non-empty message.
     */
    private static final String MESSAGE = "com.talrotia.kolorette.STRING_MESSAGE";

    @Test
    public void blurbIsCutAtTheHostMaximum() {
        // A twelve-character phrase five times with four spaces, 64 characters in all, so the cut
        // at 60 leaves the last word short; the five-character string below comes back whole.
        String longer = "Custom Image Custom Image Custom Image Custom Image Custom Image";
        // Both edit screens must apply the same cut.
        assertEquals(longer.substring(0, 60), EditActivity.buildBlurb(app(), longer));
        assertEquals(longer.substring(0, 60), ConditionEditActivity.buildBlurb(app(), longer));
        assertEquals("Muzei", EditActivity.buildBlurb(app(), "Muzei"));
        assertEquals("Muzei", ConditionEditActivity.buildBlurb(app(), "Muzei"));
    }

    @Test
    public void bundleChecks() {
        Bundle bundle = PluginBundles.createBundleWithImage(app(), "Wallpaper", "");
        assertTrue(PluginBundles.isValidPluginBundle(bundle));
        // Without the image key the full check fails but the image-less check still passes, so
        // only the full check needs that key.
        bundle.remove("com.talrotia.kolorette.IMAGE_LOC");
        assertFalse(PluginBundles.isValidPluginBundle(bundle));
        assertTrue(PluginBundles.isValidBundleWithoutImage(bundle));
        bundle.putString(MESSAGE, "");
        assertFalse(PluginBundles.isValidBundleWithoutImage(bundle));
        bundle.putString(MESSAGE, "Wallpaper");
        // A String under the version key fails, and so does no value at all, so the check wants
        // that key present with some other type; putString replaces the value the bundle was built
        // with.
        bundle.putString("com.talrotia.kolorette.INT_VERSION_CODE", "1");
        assertFalse(PluginBundles.isValidBundleWithoutImage(bundle));
        bundle.remove("com.talrotia.kolorette.INT_VERSION_CODE");
        assertFalse(PluginBundles.isValidBundleWithoutImage(bundle));
    }

    @Test
    public void passThroughData() {
        Intent intent = new Intent();
        assertEquals(-1, IntentHelper.getRequestCode(intent));
        // A pass-through bundle put in by hand carries no request code, so the result stays -1;
        // only putBundle adds one.
        intent.putExtra("net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA", new Bundle());
        assertEquals(-1, IntentHelper.getRequestCode(intent));
        IntentHelper.putBundle(intent, new Bundle());
        assertTrue(IntentHelper.getRequestCode(intent) >= 0);
        // resetIntent removes the pass-through data, so getBundle then gives null.
        IntentHelper.resetIntent(intent);
        assertNull(IntentHelper.getBundle(intent));
    }

    @Test
    public void variableKeysAreJoinedWhenTheHostReplaces() {
        Bundle bundle = new Bundle();
        // The keys are joined with single spaces into the host's replace-keys extra.
        BundleScrubber.scrub(bundle, new String[]{"a", "b"});
        assertEquals("a b", bundle.getString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS"));
        String caps = "net.dinglisch.android.tasker.extras.HOST_CAPABILITIES";
        // The flags are read from the intent that launched the activity; 12 passes and 4 fails,
        // and 12 differs from 4 only by the 8 bit.
        assertTrue(BundleScrubber.isScrubSupported(
                Robolectric.buildActivity(Activity.class, new Intent().putExtra(caps, 12)).get()));
        assertFalse(BundleScrubber.isScrubSupported(
                Robolectric.buildActivity(Activity.class, new Intent().putExtra(caps, 4)).get()));
    }
}
