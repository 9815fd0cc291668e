/*
 * Handles Tasker's fire-setting broadcast by reading the chosen source from the plugin bundle and
 * building a palette from the wallpaper, the Muzei artwork or an image file. The wallpaper and
 * custom image paths decode and process the bitmap on the receiving thread, while the Muzei path
 * moves the work to an AsyncTask. Each path hands the bitmap to PaletteBuilder and recycles it
 * once build returns.
 */
package com.talrotia.themeutil.kolorette.tasker.reciever;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.a.a.a.a.a.b;
import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.tasker.IntentBundles;
import com.talrotia.themeutil.kolorette.tasker.PluginBundles;
import com.talrotia.themeutil.kolorette.util.BitmapUtils;

import java.io.FileNotFoundException;

/**
 * Receives and processes fire requests from Tasker.
 */
public final class FireReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context cxt, Intent intent) {
		if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction()))
			return;
		IntentBundles.isCorruptIntent(intent);
		Bundle bundle = intent.getBundleExtra(
				"com.twofortyfouram.locale.intent.extra.BUNDLE");
		IntentBundles.isCorruptBundle(bundle);
		if (PluginBundles.isValidPluginBundle(bundle)) {
			String source = bundle.getString("com.talrotia.kolorette.STRING_MESSAGE");
			// Labels are matched case-insensitively against the three spinner options EditActivity
			// offers; any other value only shows a configuration error toast.
			if(source.equalsIgnoreCase("Wallpaper")){
				applyWallpaper(cxt);
			}else if(source.equalsIgnoreCase("Muzei")){
				applyMuzeiImage(cxt);
			}else if(source.equalsIgnoreCase("Custom Image")){
				applyCustomImage(cxt,bundle.getString("com.talrotia.kolorette.IMAGE_LOC"));
			}else{
				Toast.makeText(cxt,"Kolorette - Error in configuration",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Apply palette from image at given location
	 */
	private void applyCustomImage(final Context cxt,String imgLoc){
        try{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null for a missing or undecodable path, which the toast below
            // reports with the path; any thrown exception falls to the generic toast instead.
            final Bitmap bmp = BitmapFactory.decodeFile(imgLoc, options);
			if(bmp==null){
				Toast.makeText(cxt,"Kolorette - Cannot read image! \n"+imgLoc,Toast.LENGTH_SHORT).show();
			}else{
				PaletteBuilder.with(bmp, cxt)
						.source("IMAGE").build();
				// The bitmap is recycled as soon as build returns, so nothing built from it may
				// keep reading its pixels afterwards.
				bmp.recycle();
			}
		}catch(Exception e){
			Toast.makeText(cxt,"Kolorette - Cannot read image!",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Apply palette from the Muzei artwork in the background
	 */
	private void applyMuzeiImage(final Context cxt){
		new AsyncTask<Context,Void,Void>(){
			@Override
			protected Void doInBackground(Context... params) {
				Bitmap bmp = null;
				try{
					// A FileNotFoundException leaves bmp null, so after the toast is posted to the
					// main looper no palette is built.
					bmp = BitmapUtils.prepareBitmap(params[0], b.a(params[0]));
				}
				catch(FileNotFoundException e){
					// Toasts have to be shown from the main thread
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(cxt, "Kolorette - Error, is Muzei running?", Toast.LENGTH_SHORT).show();
						}
					});
				}
				if(bmp!=null){
					PaletteBuilder.with(bmp,cxt)
							.source("MUZEI")
							.build();
					bmp.recycle();
				}
				return null;
			}
		}.execute(cxt);
	}
	/**
	 * Apply palette from wallpaper
	 */
	private void applyWallpaper(final Context cxt){
		// If the wallpaper manager returns no drawable, nothing happens and no error is shown.
		Drawable wallpaperDrawable = WallpaperManager.getInstance(cxt).getDrawable();
		if (wallpaperDrawable != null) {
			Bitmap bmp = BitmapUtils.drawableToBitmap(wallpaperDrawable);
			PaletteBuilder.with(bmp,cxt)
					.source("WALLPAPER")
					.build();
			bmp.recycle();
		}
	}
}
