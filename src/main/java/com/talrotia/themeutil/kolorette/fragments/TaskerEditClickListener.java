/*
 * Click handler tied to a MuzeiFragment that builds a titled popup from the tasker_edit layout
 * through a chained builder. It then loads an example drawable into the view that the chain
 * returns.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.f;
import com.talrotia.themeutil.kolorette.R;
import com.bumptech.glide.Glide;

class TaskerEditClickListener implements View.OnClickListener {

    final MuzeiFragment fragment;

    TaskerEditClickListener(MuzeiFragment fragment){
        this.fragment = fragment;
    }

    /**
     * The chain's final result is cast to ImageView, so it must be the popup's image view; Glide
     * then loads into it using the fragment's activity.
     */
    @Override
    public void onClick(View v) {
        // show screenshot of taskerEdit
        ImageView exampleAction = (ImageView) new f(fragment.getActivity())
                .a("Show a scene based on wallpaper")
                .a(R.layout.tasker_edit, true)
                .c(android.R.string.ok)
                .f()
                .g();
        // load image
        Glide.with(fragment.getActivity()).load(R.drawable.tasker_example_action_image).c().into(exampleAction);
    }

}
