package com.talrotia.themeutil.kolorette.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.a.w;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.adapters.ColorCardAdapter;
import com.talrotia.themeutil.kolorette.fragments.ActivityCallback;
import com.talrotia.themeutil.kolorette.fragments.GalleryFragment;
import com.software.shell.fab.ActionButton;

/**
 * Share target for images, drawn on a transparent window so it appears as a dialog.
 */
public class ImageExtractDialog extends w implements ActivityCallback {

	private boolean stopped = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_extract_dialog);
		// Makes the window background transparent so only the layout's own views show.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		
		// Only an image share is handled; any other intent leaves the screen with no fragment. After
		// recreation the fragment manager restores the fragment, so the share is not handled again.
		if (savedInstanceState == null && Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/"))
			handleShareIntent(intent);
		
	}
	
	@Override
	protected void onStart() {
		// Restore the adapter's context after the activity was stopped
		if(stopped)
			ColorCardAdapter.context = this;
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// Cleared so the static field does not keep this stopped activity.
		ColorCardAdapter.context = null;
		stopped = true;
		super.onStop();
	}
	
	private void handleShareIntent(Intent intent){
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// A share without an EXTRA_STREAM Uri adds no fragment.
		if (imageUri != null)
			f().a().a(R.id.image_extract_dialog_root, GalleryFragment.newInstance(imageUri)).a();
	}
	
	@Override
	public void setHeaderImage(Drawable image) {
	
	}
	
	@Override
	public ActionButton getActionButton() {
		return new ActionButton(getApplicationContext());
	}
	
	@Override
	public void hideMessage() {
	
	}
	
	@Override
	public void showMessage(String message) {
	
	}
}
