/*
 * Shows artwork obtained through a library call on a background thread and feeds it into the base
 * fragment's artwork handling. onAttach requires the host activity to implement ActivityCallback.
 * onCreateView tags the source, shows the FAB and starts the load, then returns the base view at
 * once. onPostExecute later hands the stored artwork to processArtwork on the main thread.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileNotFoundException;

public class MuzeiFragment extends BaseFragment {

    public static MuzeiFragment newInstance(int position) {
        MuzeiFragment fragment = new MuzeiFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement ActivityCallback fails here at attach time, with the
            // activity named in the message.
            this.callback = (ActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ActivityCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setSourceName("MUZEI");

        showFab();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Bitmap b = com.a.a.a.a.a.b.a(getActivity().getApplicationContext());
                    setArtwork(b);
                } catch (FileNotFoundException e) {
                    // On a missing file setArtwork is skipped, so onPostExecute processes whatever
                    // artwork was already held.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                processArtwork(artwork);
            }
        }.execute();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Reload this fragment by detaching and re-attaching it
    @Override
    public void c_() {
        e().a().a(this).b(this).a();
    }

}
