/*
 * Launches the main screen over the blocks wallpaper, waits for extraction, and checks the swatch
 * list: it holds seven rows, and the second row is the Vibrant card whose body shows red, the
 * saturated colour of the picture.
 */
package com.talrotia.themeutil.kolorette;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchListsTheWallpaperPalette() throws Exception {
        TestSupport.setWallpaper(TestSupport.blocks());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();

        ListView list = (ListView) activity.findViewById(R.id.swatch_list);
        // Seven rows, one for each entry PaletteBuilder returns, null slots included.
        assertEquals(7, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.card_title);
        TextView body = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.card_zooper_body);
        assertEquals("Vibrant", title.getText().toString());
        assertEquals("Body #FFE53935", body.getText().toString());
    }
}
