/*
 * Inflates the about layout and fills its three text views with the app name, a "Version " label
 * built from the installed version name, and the description string.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.os.Bundle;
import android.support.v4.b.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.util.AppUtils;

/**
 * The app's name, version and what it does, shown by AboutAppActivity.
 */
public class AboutFragment extends k {

    /**
     * The position is ignored: every call returns a fresh fragment with no arguments.
     */
    public static AboutFragment newInstance(int position) {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) view.findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) view.findViewById(R.id.about_version))
                .setText("Version " + AppUtils.getVersionName(getActivity()));
        ((TextView) view.findViewById(R.id.about_description)).setText(R.string.about_description);
        return view;
    }
}
