/*
 * Renders a search bar widget tinted with colors taken from the current wallpaper, and keeps it
 * current as the wallpaper and screen state change. Every broadcast except the disable action
 * starts SearchWidgetUpdateService, whose receiver refreshes all widgets when the screen turns on
 * or when the artwork-change action arrives. updateWidget gets the wallpaper bitmap and builds the
 * palette. It takes the bitmap in a background task for the checked live wallpaper package, or
 * synchronously from WallpaperManager otherwise. updateWidgetWithColors then applies the palette
 * name saved per widget id, renders through SearchWidgetRenderer and pushes RemoteViews.
 */
package com.talrotia.themeutil.kolorette.widgets.search;

import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.util.BitmapUtils;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class SearchWidget extends AppWidgetProvider {

	/**
	 * Built on first use and reused to start or stop SearchWidgetUpdateService.
	 */
	private Intent mIntent;

	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		// There may be multiple widgets active, so update all of them
		for (final int appWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// super.onReceive dispatches to onUpdate and onDeleted, so an update broadcast renders
		// each widget there and again through the service start below.
		super.onReceive(context, intent);

		Log.d("SerachWidgetProvider", "onRecieve called with " + intent.getAction());

		// The disabled action arrives when the last widget is removed, so the service and its
		// receiver stop. Any other action starts the service, or, if it is already running, calls
		// its onStart again and refreshes every widget.
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_DISABLED)) {
			if (mIntent == null) {
				mIntent = new Intent(context, SearchWidgetUpdateService.class);
			}
			mIntent.setPackage(context.getPackageName());
			context.stopService(mIntent);
			Log.d("SerachWidgetProvider", "Stopped service");
		} else {
			if (mIntent == null) {
				mIntent = new Intent(context, SearchWidgetUpdateService.class);
			}
			mIntent.setPackage(context.getPackageName());
			context.startService(mIntent);
		}
	}

	@Override
	public void onEnabled(final Context context) {
		// Enter relevant functionality for when the first widget is created
	}

	@Override
	public void onDeleted(final Context context, final int[] appWidgetIds) {

		for (final int appWidgetId : appWidgetIds) {
			// Drops each removed widget's saved palette name so its preference key does not
			// linger.
			SearchWidgetConfigureActivity.deleteSearchPreference(context, appWidgetId);
		}
	}

	@Override
	public void onDisabled(final Context context) {
		// Enter relevant functionality for when the last widget is disabled
	}

	static void updateWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
		final WallpaperManager wpmanager = WallpaperManager.getInstance(context);

		// getWallpaperInfo is null for a static wallpaper, which takes the synchronous branch.
		if ((wpmanager.getWallpaperInfo() != null) && wpmanager.getWallpaperInfo().getPackageName().equalsIgnoreCase("net.nurik.roman.muzei")) {
			// Go for Muzei
			new AsyncTask<Context, Context, Void>() {

				@Override
				protected Void doInBackground(final Context... params) {

					Bitmap wallBmp = null;
					try {
						// If the file is not found, wallBmp stays null and the widget keeps
						// whatever it last showed.
						wallBmp = BitmapUtils.prepareBitmap(params[0], com.a.a.a.a.a.b.a(params[0]));
					} catch (final FileNotFoundException e) {
					}
					if (wallBmp != null) {
						final List<SwatchInfo> colors = PaletteBuilder.with(wallBmp, context).build();
						SearchWidget.updateWidgetWithColors(context, appWidgetManager, appWidgetId, colors);
					} // TODO Display default views if bitmap retrieval fails
					return null;
				}

			}.execute(context);

		} else {
			// Palette extraction here runs on the calling thread.
			final Bitmap wallBmp = BitmapUtils.drawableToBitmap(wpmanager.getDrawable());
			final List<SwatchInfo> colors = PaletteBuilder.with(wallBmp, context).build();
			SearchWidget.updateWidgetWithColors(context, appWidgetManager, appWidgetId, colors);
		}
	}

	static void updateWidgetWithColors(final Context context, final AppWidgetManager manager, final int appWidgetId, final List<SwatchInfo> colors) {
		int bgPosition = 0;
		int textColor = 0;
		int bgColor = 0;

		final String paletteTag = SearchWidgetConfigureActivity.loadSearchPreference(context, appWidgetId);

		// The loop does not break, so the last case-insensitive match wins; a name that matches no
		// entry leaves index 0.
		for (int i = 0; i < Constants.PALETTE_NAMES.length; i++) {
			if (paletteTag.equalsIgnoreCase(Constants.PALETTE_NAMES[i])) {
				bgPosition = i;
			}
		}

		// A null colors list or a null swatch at this index throws NullPointerException, and the
		// fixed fallback background and text colors are used instead.
		try {
			bgColor = colors.get(bgPosition).getRgb();
			textColor = colors.get(bgPosition).getTextColor();
		} catch (final NullPointerException e) {
			bgColor = Color.parseColor("#E53935");
			textColor = Color.parseColor("#c7ffffff");
		}

		final RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.search_widget);

		final SearchWidgetRenderer renderer = new SearchWidgetRenderer(context, bgColor, textColor);

		updateViews.setImageViewBitmap(R.id.analog_appwidget, renderer.renderBitmap());

		// Setup onclick
		final Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
		// Tapping the bar starts a web search; request code 0 and flags 0 give every widget
		// instance the same PendingIntent.
		updateViews.setOnClickPendingIntent(R.id.analog_appwidget, PendingIntent.getActivity(context, 0, searchIntent, 0));

		manager.updateAppWidget(appWidgetId, updateViews);
	}

	public static class SearchWidgetUpdateService extends Service {

		private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {

			private boolean wantUpdates = true;

			@Override
			public void onReceive(final Context context, final Intent intent) {

				final String action = intent.getAction();

				// Turning the screen on re-enables updates and refreshes at once, which picks up
				// artwork changes that were skipped while the screen was off.
				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					wantUpdates = true;
					updateAllWidgets(context);
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					wantUpdates = false;
				} else {
					// Muzei artwork changes only refresh while the screen is on
					if (wantUpdates) {
						updateAllWidgets(context);
					}
				}
			}
		};

		@Override
		public IBinder onBind(final Intent intent) {
			// Returning null means the service can only be started, not bound.
			return null;
		}

		@Override
		public void onCreate() {
			// Register ACTION_SCREEN-ON/OFF and the Muzei artwork change to the filter and the receiver.
			final IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction("com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED");
			registerReceiver(screenReceiver, filter);
		}

		@Override
		public void onDestroy() {
			unregisterReceiver(screenReceiver);
		}

		@Override
		public void onStart(final Intent intent, final int startId) {
			// Update when start is called (i.e., after widget update packet
			// received)
			updateAllWidgets(SearchWidgetUpdateService.this);
		}

		final void updateAllWidgets(final Context context) {
			// Widget ids are queried on each call, so widgets added after the service started are
			// included.
			final int[] allWidgetIds = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), SearchWidget.class));

			for (final int appWidgetId : allWidgetIds) {
				updateWidget(context, AppWidgetManager.getInstance(getApplication()), appWidgetId);
			}
		}
	}
}
