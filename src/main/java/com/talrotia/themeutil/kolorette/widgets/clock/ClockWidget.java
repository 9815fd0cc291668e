/*
 * Draws each clock widget as a bitmap. A palette is built from the Muzei artwork or the wallpaper,
 * the swatch whose name was saved for the widget supplies the face and hand colours, and
 * ClockFaceRenderer renders the face into RemoteViews. onUpdate draws the widgets and starts
 * ClockWidgetUpdateService, whose minute-tick receiver redraws every widget; onDisabled stops the
 * service. onDeleted drops each removed widget's saved colour.
 */
package com.talrotia.themeutil.kolorette.widgets.clock;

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
import android.widget.RemoteViews;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.extractor.PaletteBuilder;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.util.BitmapUtils;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * Analog clock in a colour of the wallpaper's palette, chosen in ClockWidgetConfigureActivity.
 */
public class ClockWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
        // Redraws the hands each minute while clock widgets exist; starting it again is harmless.
        context.startService(new Intent(context, ClockWidgetUpdateService.class));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            ClockWidgetConfigureActivity.removeClockColor(context, appWidgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
        context.stopService(new Intent(context, ClockWidgetUpdateService.class));
    }

    /**
     * Same source choice as SearchWidget.updateWidget: Muzei's artwork off the main thread when
     * Muzei is the live wallpaper, else the wallpaper on the caller's thread.
     */
    static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        final WallpaperManager wpmanager = WallpaperManager.getInstance(context);

        // getWallpaperInfo is null for a static wallpaper, which takes the else branch.
        if ((wpmanager.getWallpaperInfo() != null) && wpmanager.getWallpaperInfo().getPackageName().equalsIgnoreCase("net.nurik.roman.muzei")) {
            new AsyncTask<Context, Void, Void>() {
                @Override
                protected Void doInBackground(Context... params) {
                    Bitmap wallBmp = null;
                    try {
                        // When this throws FileNotFoundException, wallBmp stays null and this
                        // widget is not redrawn on this pass.
                        wallBmp = BitmapUtils.prepareBitmap(params[0], com.a.a.a.a.a.b.a(params[0]));
                    } catch (FileNotFoundException e) {
                    }
                    if (wallBmp != null) {
                        List<SwatchInfo> colors = PaletteBuilder.with(wallBmp, context).build();
                        // Recycled right after build, before the colours are used; only the
                        // SwatchInfo list is kept.
                        wallBmp.recycle();
                        // Runs on the worker thread here, but on the caller's thread in the else
                        // branch.
                        updateWithColors(context, appWidgetManager, appWidgetId, colors);
                    }
                    return null;
                }
            }.execute(context);
        } else {
            // This branch draws and builds on the caller's thread, which is the main thread for
            // onUpdate and for the tick receiver.
            Bitmap wallBmp = BitmapUtils.drawableToBitmap(wpmanager.getDrawable());
            List<SwatchInfo> colors = PaletteBuilder.with(wallBmp, context).build();
            wallBmp.recycle();
            updateWithColors(context, appWidgetManager, appWidgetId, colors);
        }
    }

    /**
     * Same name match and fallback colours as ClockWidgetConfigureActivity.updatePreview.
     */
    static void updateWithColors(Context context, AppWidgetManager manager, int appWidgetId, List<SwatchInfo> colors) {
        // Stays at 0 when the saved name matches no entry. Matching ignores case, and the loop
        // doesn't break, so a later equal name would win; the matching index n selects
        // colors.get(n).
        int selectedPosition = 0;
        String colorName = ClockWidgetConfigureActivity.loadClockColor(context, appWidgetId);
        for (int n = 0; n < Constants.PALETTE_NAMES.length; n++) {
            if (colorName.equalsIgnoreCase(Constants.PALETTE_NAMES[n]))
                selectedPosition = n;
        }

        int circleColor;
        int handColor;
        // A null list, or a null swatch at the chosen index, throws NullPointerException and
        // switches to the fixed fallback colours.
        try {
            circleColor = colors.get(selectedPosition).getRgb();
            handColor = colors.get(selectedPosition).getTextColor();
        } catch (NullPointerException e) {
            circleColor = Color.parseColor("#E53935");
            handColor = Color.parseColor("#c7ffffff");
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_widget);
        views.setImageViewBitmap(R.id.analog_appwidget,
                new ClockFaceRenderer(context.getResources(), circleColor, handColor).render());
        manager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Holds the runtime receiver that ACTION_TIME_TICK needs, and redraws every clock widget on
     * each tick. Runs until onDisabled stops it.
     */
    public static class ClockWidgetUpdateService extends Service {

        /**
         * One receiver per service instance; each tick redraws every widget id the manager
         * currently reports for ClockWidget.
         */
        private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, ClockWidget.class))) {
                    updateAppWidget(context, manager, appWidgetId);
                }
            }
        };

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Registered once per service lifetime, because a repeated startService calls
            // onStartCommand, not onCreate.
            registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        @Override
        public void onDestroy() {
            // Pairs with the registration in onCreate; a receiver left registered would be
            // reported as leaked when the service is destroyed.
            unregisterReceiver(tickReceiver);
            super.onDestroy();
        }
    }
}
