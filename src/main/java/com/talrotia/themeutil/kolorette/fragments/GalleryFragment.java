/*
 * Builds the IMAGE screen on top of BaseFragment. The source name and showFab are set before the
 * base view is created. The fragment then decodes either the URI passed in its arguments or the
 * file left at IMAGE_PATH, and hands the bitmap to processArtwork. A newly decoded image is first
 * written to IMAGE_PATH, so opening the fragment later without a URI shows the last image. Any
 * failure ends in a message through callback instead of a palette.
 */
package com.talrotia.themeutil.kolorette.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.util.AppUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Shows the palette of a picked or shared image, or of the one kept at IMAGE_PATH when opened
 * without an image.
 */
public class GalleryFragment extends BaseFragment {

    private static final String ARG_IMAGE_URI = "image_uri";

    /**
     * A null URI is stored as it is and selects the IMAGE_PATH branch in onCreateView.
     */
    public static GalleryFragment newInstance(Uri imageUri) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_URI, imageUri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        setSourceName("IMAGE");
        showFab();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The arguments bundle is read without a null check, so the fragment must be created
        // through newInstance.
        Uri imageUri = getArguments().getParcelable(ARG_IMAGE_URI);
        if (imageUri != null) {
            Bitmap image = decodeImage(imageUri);
            if (image == null) {
                callback.showMessage("Cannot read this image..");
            } else {
                // Kept so that the gallery item shows it again later.
                AppUtils.saveBitmap(image, Constants.IMAGE_PATH);
                processArtwork(image);
            }
        } else {
            Bitmap image = null;
            // The existence check skips decoding when nothing was saved yet; a file that exists
            // but can't be decoded also gives null and the same message.
            if (new File(Constants.IMAGE_PATH).exists())
                image = BitmapFactory.decodeFile(Constants.IMAGE_PATH);
            if (image == null)
                callback.showMessage("No image yet..\n Pick one with the + button..");
            else
                processArtwork(image);
        }
        return rootView;
    }

    /**
     * Null when the content can't be opened or decoded.
     */
    private Bitmap decodeImage(Uri imageUri) {
        // Every failure, including a null stream whose close then throws, is caught and returned
        // as null.
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(imageUri);
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            return image;
        } catch (Exception e) {
            return null;
        }
    }

    // Reload this fragment by detaching and re-attaching it
    @Override
    public void c_() {
        e().a().a(this).b(this).a();
    }
}
