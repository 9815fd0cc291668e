/*
 * Keeps a screen-on receiver registered for as long as this service lives: it is registered in
 * onCreate and removed in onDestroy, and START_STICKY asks the system to recreate the service if
 * it is killed.
 */
package com.talrotia.themeutil.kolorette.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class KoloretteService extends Service {
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new com.talrotia.themeutil.kolorette.receivers.ScreenOnReceiver();
        IntentFilter filter = new IntentFilter();
        // Screen-on broadcasts reach only receivers registered at runtime, so a running service
        // has to hold this one.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        receiver = null;
    }
}
