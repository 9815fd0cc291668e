/*
 * Shows the palette of the current track's cover art. On view creation it reuses any artwork it
 * still holds, otherwise the saved cover file, and otherwise shows a prompt. onStart binds to
 * RemoteControlService and also starts it. Once connected with notification listener access, a
 * metadata listener sends each new cover through processArtwork, which runs ExtractionTask with
 * the source "ALBUMART". onStop removes the listener and unbinds.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataEditor;
import android.media.RemoteController;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.bk;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.service.RemoteControlBinder;
import com.talrotia.themeutil.kolorette.service.RemoteControlService;
import com.talrotia.themeutil.kolorette.util.AppUtils;

import java.io.File;

public class AlbumArtFragment extends BaseFragment
        implements bk {

    /**
     * Set only in onServiceConnected, and only when notification listener access is enabled.
     */
    RemoteControlService remoteService;

    boolean connected = false;

    static final String TAG = AlbumArtFragment.class.getName();

    /**
     * Only the metadata callback does any work. The other callbacks are left empty.
     */
    final RemoteController.OnClientUpdateListener updateListener = new RemoteController
            .OnClientUpdateListener() {

        @Override
        public void onClientChange(boolean clearing) {
        }

        @Override
        public void onClientPlaybackStateUpdate(int state) {
        }

        @Override
        public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs,
                                                long currentPosMs, float speed) {
        }

        @Override
        public void onClientTransportControlUpdate(int transportControlFlags) {
        }

        @Override
        public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
            Log.d(TAG, "Client update triggered");
            // processArtwork calls getActivity(), so the update is skipped when getActivity()
            // returns null.
            if (getActivity() != null) {
                // Falls back to null when the metadata has no artwork, which the check below
                // skips.
                Bitmap albumArt = metadataEditor.getBitmap(MediaMetadataEditor.BITMAP_KEY_ARTWORK, null);

                if(albumArt != null)
                processArtwork(albumArt);
            }

        }
    };

    /**
     * Connects the bound service to updateListener, so cover changes reach this fragment while it
     * is started.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Without notification listener access the controller is never registered and
            // remoteService stays null, which onStop() checks.
            if (AppUtils.isNotificationListenerEnabled(getActivity())) {
                RemoteControlBinder binder = (RemoteControlBinder) service;
                remoteService = binder.getService();
                remoteService.registerRemoteController();
                remoteService.setClientUpdateListener(updateListener);
                connected = true;
            } else {
                connected = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            connected = false;
        }
    };


    /**
     * Returns a fragment whose argument bundle is empty.
     */
    public static AlbumArtFragment newInstance(int sectionNumber) {
        AlbumArtFragment fragment = new AlbumArtFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails fast with a ClassCastException that names the host when it does not implement
     * ActivityCallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (ActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ActivityCallback");
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded, and onCreateView then shows the
     * prompt.
     */
    private Bitmap loadSavedCover() {
        String albumArtPath = Constants.ALBUMART_PATH;
        File coverFile = new File(albumArtPath);
        Bitmap coverBitmap = null;
        if (coverFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            coverBitmap = BitmapFactory.decodeFile(albumArtPath, options);
        }
        return coverBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Set before processArtwork, since ExtractionTask reads the source name when it calls
        // PaletteBuilder.
        setSourceName("ALBUMART");
        showFab();
        // The superclass hides the message, so any showMessage call below must come after this
        // line to stay visible.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // A successful extraction clears artwork, so it is non-null here only after an extraction
        // that failed or has not finished.
        if (artwork == null) {
            Bitmap albumArt = loadSavedCover();
            if (albumArt == null)
                callback.showMessage("No cover found..\n Get started by playing some music..");
            else
                processArtwork(albumArt);
        } else {
            processArtwork(artwork);
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent("com.talrotia.themeutil.kolorette.BIND_RC_CONTROL_SERVICE");
        intent.setPackage("com.talrotia.themeutil.kolorette");
        // BIND_AUTO_CREATE creates the service if needed. The startService call below keeps it
        // running as a started service after onStop unbinds.
        getActivity().bindService(intent, connection,
                Context.BIND_AUTO_CREATE);
        getActivity().getApplicationContext()
                .startService(new Intent(getActivity().getApplicationContext(), RemoteControlService.class));
    }

    @Override
    public void onStop() {
        // the service is only set once connected with the listener enabled
        if (remoteService != null)
            remoteService.setClientUpdateListener(null);
        // Matches the bindService call in onStart().
        getActivity().unbindService(connection);
        super.onStop();
    }

    /**
     * Replaces BaseFragment's c_, so the refresh indicator is not stopped here.
     */
    @Override
    public void c_() {
        e().a().a(this).b(this).a();
    }
}
