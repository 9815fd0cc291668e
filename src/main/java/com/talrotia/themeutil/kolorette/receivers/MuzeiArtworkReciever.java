/*
 * Builds a palette tagged with the source "MUZEI" on a background thread each time a broadcast
 * arrives, passing PaletteBuilder the value b.a returns for the received context.
 */
package com.talrotia.themeutil.kolorette.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.a.a.a.a.a.b;
import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;

import java.io.FileNotFoundException;

public class MuzeiArtworkReciever extends BroadcastReceiver {
    private final AsyncTask<Context, Void, Void> task = new AsyncTask<Context, Void, Void>(){
        @Override
        protected Void doInBackground(Context... params) {
            try {
                PaletteBuilder.with(b.a(params[0]), params[0]).source("MUZEI").build();
            } catch (FileNotFoundException e) {}
            return null;
        }

    };

    @Override
    public void onReceive(Context context, Intent intent) {
        task.execute(context);
    }
}
