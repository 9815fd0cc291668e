/*
 * Reuses the example page's layout as a help page for two external apps. onCreateView overwrites
 * the titles and body texts, loads a help image into each image view and turns both buttons into
 * launchers. Each button tries two package names in order through AppUtils.launchApp. A short
 * Snackbar appears only when neither package can be launched.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.util.AppUtils;
import com.bumptech.glide.Glide;

public class TaskerHelpFragment extends BaseFragment {

    public static TaskerHelpFragment newInstance(int position) {
        TaskerHelpFragment fragment = new TaskerHelpFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showFab();
        callback.hideMessage();

        // The layout is shared with TaskerExampleFragment, so the ids below are the ones that page
        // uses; here they receive help content instead.
        View view = inflater.inflate(R.layout.tasker_and_example_fragment, container, false);

        TextView action = (TextView) view.findViewById(R.id.howtouse);
        action.setText("Use with Kustom");
        TextView event = (TextView) view.findViewById(R.id.condition_title);
        event.setText("Use with Zooper");
        TextView actionText = (TextView) view.findViewById(R.id.top_text);
        // Body texts come from string resources, while the titles and button labels are literal
        // strings.
        actionText.setText(getResources().getString(R.string.kustom_help));
        TextView eventText = (TextView) view.findViewById(R.id.bottom_text);
        eventText.setText(getResources().getString(R.string.zooper_help));

        ImageView actionImage = (ImageView) view.findViewById(R.id.action_image);
        ImageView eventImage = (ImageView) view.findViewById(R.id.event_image);

        AppCompatButton exampleButton = (AppCompatButton) view.findViewById(R.id.example_button);
        AppCompatButton exampleButtonEvent = (AppCompatButton) view.findViewById(R.id.example_button_event);

        Glide.with(getActivity()).load(R.drawable.kustom_help).c().into(actionImage);
        Glide.with(getActivity()).load(R.drawable.zooper_help).c().into(eventImage);

        exampleButton.setText("Kustom");
        exampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits, so the second package is tried only when the first has no
                // launch intent, and the Snackbar shows only when both fail. Example: with only
                // the second package installed, the first call returns false and the second starts
                // it and returns true, so no Snackbar appears.
                if(!AppUtils.launchApp(getActivity(), "org.kustom.wallpaper") &&
                        !AppUtils.launchApp(getActivity(), "org.kustom.widget")) {
                    Snackbar.make(v, "Kustom apps not installed :(", Snackbar.LENGTH_SHORT).a();
                }
            }
        });

        exampleButtonEvent.setText("Zooper");
        exampleButtonEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step fallback, applied to the second pair of package names.
                if(!AppUtils.launchApp(getActivity(), "org.zooper.zwpro") &&
                        !AppUtils.launchApp(getActivity(), "org.zooper.zwfree")) {
                    Snackbar.make(v, "Zooper apps not installed :(", Snackbar.LENGTH_SHORT).a();
                }
            }
        });

        return view;
    }
}
