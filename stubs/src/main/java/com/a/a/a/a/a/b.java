// Stand-in for the Muzei API's current-artwork reader.
package com.a.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class b {

    private static final Uri ARTWORK = Uri.parse("content://com.google.android.apps.muzei/artwork");

    /** Muzei's current artwork; FileNotFoundException when Muzei does not answer or nothing decodes. */
    public static Bitmap a(Context context) throws FileNotFoundException {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(ARTWORK);
            Bitmap artwork = BitmapFactory.decodeStream(in);
            if (artwork != null) {
                return artwork;
            }
        } catch (RuntimeException e) {
            // A provider that refuses access or a stream that cannot be read: no artwork either.
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        throw new FileNotFoundException("No Muzei artwork at " + ARTWORK);
    }
}
