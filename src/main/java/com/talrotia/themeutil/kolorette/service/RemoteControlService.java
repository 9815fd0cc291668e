/*
 * Acts as a relay: the RemoteController it registers delivers client callbacks to this service,
 * which passes each one on unchanged to the single listener set through setClientUpdateListener,
 * if there is one. A metadata update that carries artwork also saves the cover to ALBUMART_PATH
 * and rebuilds the palette in the background before being passed on. The controller is registered
 * at most once, either from onCreate when notification access is already on or later through
 * registerRemoteController. onBind returns a RemoteControlBinder only for the kolorette bind
 * action.
 */
package com.talrotia.themeutil.kolorette.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataEditor;
import android.media.RemoteController;
import android.os.AsyncTask;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.util.AppUtils;

/**
 * The notification listener the user grants access to, which that access lets register a
 * RemoteController. It keeps the ALBUMART palette current and passes the controller's callbacks
 * on to a bound client.
 */
public class RemoteControlService extends NotificationListenerService
        implements RemoteController.OnClientUpdateListener {

    /**
     * Null until registration; once non-null, it marks the controller as already handed to
     * AudioManager.
     */
    private RemoteController remoteController;
    /**
     * A single slot shared by every callback. Each forwarding method checks it for null, so
     * callbacks arriving with no client set are not forwarded.
     */
    private RemoteController.OnClientUpdateListener clientListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // A service started at boot hears tracks with no screen bound; AlbumArtFragment creates it
        // without access too, when the system would refuse the controller.
        if (AppUtils.isNotificationListenerEnabled(this))
            registerRemoteController();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // AlbumArtFragment binds with this action; the system binds the listener without it.
        if ("com.talrotia.themeutil.kolorette.BIND_RC_CONTROL_SERVICE".equals(intent.getAction()))
            return new RemoteControlBinder(this);
        return super.onBind(intent);
    }

    public void registerRemoteController() {
        // The null check makes repeated calls, from onCreate and from a bound client, register the
        // controller only once.
        if (remoteController == null) {
            remoteController = new RemoteController(this, this);
            // Without an artwork size no cover bitmaps arrive.
            remoteController.setArtworkConfiguration(512, 512);
            ((AudioManager) getSystemService(AUDIO_SERVICE)).registerRemoteController(remoteController);
        }
    }

    /**
     * Null clears it.
     */
    public void setClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        clientListener = listener;
    }

    // Abstract before API 21.
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    public void onClientChange(boolean clearing) {
        if (clientListener != null)
            clientListener.onClientChange(clearing);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        if (clientListener != null)
            clientListener.onClientPlaybackStateUpdate(state);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs,
                                            float speed) {
        if (clientListener != null)
            clientListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        if (clientListener != null)
            clientListener.onClientTransportControlUpdate(transportControlFlags);
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        // Null when the update has no artwork; in that case saving and rebuilding are skipped, but
        // the update is still forwarded.
        final Bitmap albumArt = metadataEditor.getBitmap(MediaMetadataEditor.BITMAP_KEY_ARTWORK, null);
        if (albumArt != null) {
            // The serial executor keeps this build apart from the fragments' ExtractionTasks, as
            // PaletteBuilder's state is static.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The file at ALBUMART_PATH is overwritten by every track that has artwork,
                    // before that cover's palette is built.
                    AppUtils.saveBitmap(albumArt, Constants.ALBUMART_PATH);
                    PaletteBuilder.with(albumArt, getApplicationContext()).source("ALBUMART").build();
                }
            });
        }
        // The build has only been queued at this point, so the client can receive this update
        // before the new variables are sent.
        if (clientListener != null)
            clientListener.onClientMetadataUpdate(metadataEditor);
    }
}
