/*
 * Handles taps on the main navigation drawer by switching on the item's number, which is the last
 * `a(int)` given to each drawer item in `MainActivity`. Screens inside the app are placed into
 * `rootframe_container` through a new transaction. Outside links, dialogs and other activities are
 * started through `activity`. It also calls `drawer.b(-1)` in the cases that send the user away
 * from the current screen.
 */
package com.talrotia.themeutil.kolorette;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.b.z;
import android.util.Log;
import android.view.View;

import com.talrotia.themeutil.kolorette.activities.AboutAppActivity;
import com.talrotia.themeutil.kolorette.fragments.AlbumArtFragment;
import com.talrotia.themeutil.kolorette.fragments.GalleryFragment;
import com.talrotia.themeutil.kolorette.fragments.MuzeiFragment;
import com.talrotia.themeutil.kolorette.fragments.TaskerExampleFragment;
import com.talrotia.themeutil.kolorette.fragments.TaskerHelpFragment;
import com.talrotia.themeutil.kolorette.fragments.WallpaperFragment;
import com.talrotia.themeutil.kolorette.util.AppUtils;
import com.mikepenz.materialdrawer.d.a.a;
import com.mikepenz.materialdrawer.f;

class DrawerItemClickListener
  implements f
{
  final MainActivity activity;

  DrawerItemClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean a(View view, int position, a drawerItem)
  {
    Log.d("MainActivity", "onItemClick in MainActivity, clicked at " + position);
    // A transaction is created on every tap, but only the cases that show a fragment use it.
    z transaction = this.activity.f().a();
    // A null item, or a number with no case (such as the "More" header, which sets none), falls
    // through and returns false.
    if (drawerItem == null) return false;
      switch (drawerItem.a()) {

          case 0:
              transaction.a(R.id.rootframe_container, WallpaperFragment.newInstance(position)).a();
              break;
          case 1:
              // Album art needs notification listener access. Without it the user is asked to
              // grant access instead.
              if (AppUtils.isNotificationListenerEnabled(activity.getApplicationContext()))
                  transaction.a(R.id.rootframe_container, AlbumArtFragment.newInstance(position)).a();
              else {
                  activity.showPermissionDialog();
              }
              break;
          case 5:
              // `intent` is declared here, but later cases reuse it because the whole switch is
              // one scope. Each of those cases assigns it before use.
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/app"));
              activity.startActivity(intent);
              activity.drawer.b(-1);
              break;
          case 2:
              // The Muzei screen needs Muzei both installed and set as the live wallpaper. When it
              // is installed but not active, a dialog explains this.
              if (AppUtils.isPackageInstalled(activity.getApplicationContext(), "net.nurik.roman.muzei")) {
                  WallpaperManager wm = WallpaperManager.getInstance(activity.getApplicationContext());
                  if ((wm.getWallpaperInfo() != null) && (wm.getWallpaperInfo().getPackageName().equalsIgnoreCase("net.nurik.roman.muzei")))
                  {
                      transaction.a(R.id.rootframe_container, MuzeiFragment.newInstance(position)).a();
                  }
                  else
                  {
                      activity.drawer.b(-1);
                      new com.afollestad.materialdialogs.f(activity).a("Muzei not running...").b("To extract from Muzei artwork, Muzei has to be set as the system wallpaper.").c(android.R.string.ok).f();
                  }
                  break;
              }
              // Reached only when Muzei is not installed, and the dialog shown here offers the
              // Play Store page.
              activity.drawer.b(-1);
              activity.showMuzeiDialog();
              break;
          case 3:
              // Passing null opens the gallery with no preselected image, unlike the fab's pick in
              // `MainActivity`.
              transaction.a(R.id.rootframe_container, GalleryFragment.newInstance(null)).a();
              break;
          case 4:
              transaction.a(R.id.rootframe_container, TaskerExampleFragment.newInstance(position)).a();
              break;
          case 6:
              intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://posts.example/help"));
              activity.startActivity(intent);
              activity.drawer.b(-1);
              break;
          case 7:
              activity.drawer.b(-1);
              intent = new Intent(activity, AboutAppActivity.class);
              activity.startActivity(intent);
              break;
          case 8:
              activity.drawer.b(-1);
              intent = new Intent();
              intent.setAction(Intent.ACTION_SEND);
              intent.putExtra(Intent.EXTRA_TEXT, "Hey, try out Kolorette! It has color adapting widgets and even lets you create new ones using Kustom, Zooper and Tasker! https://share.example/app");
              intent.setType("text/plain");
              activity.startActivity(Intent.createChooser(intent, "Share to.."));
          return false;
          case 9:
          transaction.a(R.id.rootframe_container, TaskerHelpFragment.newInstance(position)).a();
          break;

      }
    // Every path returns false.
    return false;
  }
}
