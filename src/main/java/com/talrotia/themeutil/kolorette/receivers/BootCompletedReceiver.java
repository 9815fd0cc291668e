/*
 * Starts the app's background services whenever a broadcast reaches this receiver.
 */
package com.talrotia.themeutil.kolorette.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrotia.themeutil.kolorette.service.KoloretteService;
import com.talrotia.themeutil.kolorette.service.RemoteControlService;
import com.talrotia.themeutil.kolorette.util.AppUtils;

public class BootCompletedReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The remote control service starts only when notification listener access is enabled,
        // while KoloretteService always starts.
        if(AppUtils.isNotificationListenerEnabled(context)){
            context.startService(new Intent(context, RemoteControlService.class));
        }
        context.startService(new Intent(context, KoloretteService.class));
    }
}
