/*
 * Builds a page with two example screenshots, each paired with a button that opens a popup with a
 * larger example image. onCreateView shows the FAB and hides the callback's message before it
 * inflates the shared tasker_and_example_fragment layout. It then loads one drawable into each
 * image view and wires both buttons. The two popups share the tasker_example_popup layout and
 * differ only in title and drawable.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.f;
import com.talrotia.themeutil.kolorette.R;
import com.bumptech.glide.Glide;

public class TaskerExampleFragment extends BaseFragment {

    public static TaskerExampleFragment newInstance(int position) {
        TaskerExampleFragment fragment = new TaskerExampleFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showFab();
        // hideMessage runs on every view creation, so the message is cleared each time this page's
        // view is rebuilt.
        callback.hideMessage();

        // attachToRoot is false because the container only supplies layout parameters; the
        // fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.tasker_and_example_fragment, container, false);

        ImageView actionImage = (ImageView) view.findViewById(R.id.action_image);
        ImageView eventImage = (ImageView) view.findViewById(R.id.event_image);

        AppCompatButton exampleButton = (AppCompatButton) view.findViewById(R.id.example_button);
        AppCompatButton exampleButtonEvent = (AppCompatButton) view.findViewById(R.id.example_button_event);

        // Glide is given the activity, so these requests follow the activity's lifecycle.
        Glide.with(getActivity()).load(R.drawable.tasker_action_example).c().into(actionImage);
        Glide.with(getActivity()).load(R.drawable.tasker_event_example).c().into(eventImage);

        // Each click builds a new popup, casts the chain's result to ImageView and loads the
        // example into it, so repeated clicks open repeated popups.
        exampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show screenshot of action
                ImageView exampleAction = (ImageView) new f(getActivity())
                        .a("Random Wallpaper")
                        .a(R.layout.tasker_example_popup, true)
                        .c(android.R.string.ok)
                        .f()
                        .g();
                // load image
                Glide.with(getActivity()).load(R.drawable.tasker_example_action_image).c().into(exampleAction);
            }
        });

        exampleButtonEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show screenshot of event
                ImageView exampleAction = (ImageView) new f(getActivity())
                        .a("Show a scene based on wallpaper")
                        .a(R.layout.tasker_example_popup, true)
                        .c(android.R.string.ok)
                        .f()
                        .g();
                Glide.with(getActivity()).load(R.drawable.tasker_example_event_iamge).c().into(exampleAction);
            }
        });

        return view;
    }

}
