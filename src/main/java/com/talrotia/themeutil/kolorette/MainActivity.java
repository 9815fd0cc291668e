/*
 * Main screen. It builds the toolbar, the drawer and its header, starts `KoloretteService`, and
 * swaps feature fragments into `rootframe_container`. Drawer taps go to `DrawerItemClickListener`,
 * which calls back into `drawer`, `showPermissionDialog` and `showMuzeiDialog`. Fragments reach
 * the header image, the floating button and the error layout through the `ActivityCallback`
 * methods. `onStart` and `onStop` set and clear the static `ColorCardAdapter.context` around the
 * visible lifetime.
 */
package com.talrotia.themeutil.kolorette;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.a.w;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.e;
import com.afollestad.materialdialogs.g;
import com.talrotia.themeutil.kolorette.adapters.ColorCardAdapter;
import com.talrotia.themeutil.kolorette.fragments.ActivityCallback;
import com.talrotia.themeutil.kolorette.fragments.GalleryFragment;
import com.talrotia.themeutil.kolorette.fragments.WallpaperFragment;
import com.talrotia.themeutil.kolorette.service.KoloretteService;
import com.talrotia.themeutil.kolorette.util.AppUtils;
import com.mikepenz.materialdrawer.d.a.a;
import com.mikepenz.materialdrawer.d.k;
import com.mikepenz.materialdrawer.d.n;
import com.mikepenz.materialdrawer.d.q;
import com.mikepenz.materialdrawer.d_2;
import com.mikepenz.materialdrawer.e_2;
import com.mikepenz.materialdrawer.j;
import com.software.shell.fab.ActionButton;

public class MainActivity extends w implements ActivityCallback{

    /**
     * Left package-private because `DrawerItemClickListener` calls `b(-1)` on it.
     */
    e_2 drawer = null;
    private com.mikepenz.materialdrawer.a_2 accountHeader = null;
    private Toolbar toolbar = null;
    private String[] drawerTitles;
    private RelativeLayout errorLayout;
    private ActionButton fab;
    /**
     * Stays false until the first `onStop`, so the first `onStart` does not set
     * `ColorCardAdapter.context`.
     */
    private boolean wasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("MainActivity", "onCreate in MainActivity");

        // The theme has to be applied before the content view is inflated so the views pick it up.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fab = (ActionButton) findViewById(R.id.omni_fab);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        g().a(false);
        g().b(false);
        // Must come after `setContentView`, since it looks up the error layout in the inflated
        // views.
        hideErrorLayout();

        //set up the drawer, and account header
        accountHeader = new d_2()
                .a(this)
                .a(getResources().getString(R.string.app_name))
                .b(getResources().getString(R.string.app_tagline))
                .a(false)
                .a(ImageView.ScaleType.CENTER_CROP)
                .c(false)
                .b(false)
                .a(savedInstanceState)
                .a();

        // Indexes 0 to 7 are read below, so the array needs at least eight entries.
        drawerTitles=getResources().getStringArray(R.array.drawer_items);

        // Each item's final `a(int)` is the number `DrawerItemClickListener` switches on. The
        // "More" header gets none, and the two items passed to `b(...)` use 6 and 7.
        drawer =
                new j()
                        .a(this)
                        .a(toolbar)
                        .a(accountHeader)
                        .a(
                                new k().a(drawerTitles[0]).a(com.mikepenz.google_material_typeface_library.a.gmd_wallpaper).a(0),
                                new k().a(drawerTitles[1]).a(com.mikepenz.google_material_typeface_library.a.gmd_library_music).a(1),
                                new k().a(drawerTitles[2]).a(com.mikepenz.google_material_typeface_library.a.gmd_filter_hdr).a(2),
                                new k().a(drawerTitles[3]).a(com.mikepenz.google_material_typeface_library.a.gmd_insert_photo).a(3),
                                new q().a("More"),
                                new n().a(drawerTitles[4]).a(com.mikepenz.google_material_typeface_library.a.gmd_flash_on).a(4),
                                new n().a("Samples").a(com.mikepenz.google_material_typeface_library.a.gmd_dashboard).a(9),
                                new n().a(drawerTitles[5]).a(com.mikepenz.community_material_typeface_library.a.cmd_google_plus_box).a(5).b("G+ Community"),
                                new n().a("Share").a(com.mikepenz.google_material_typeface_library.a.gmd_share).a(8).b("Help Kolorette grow!")
                        )
                        .a(new DrawerItemClickListener(this))
                        .b(
                                new k().a(drawerTitles[6]).a(com.mikepenz.google_material_typeface_library.a.gmd_assistant).a(6),
                                new k().a(drawerTitles[7]).a(com.mikepenz.google_material_typeface_library.a.gmd_info_outline).a(7)
                        )
                        .a(savedInstanceState)
                        .b();

        drawer.e().a(true);

        Intent serviceIntent=new Intent(getApplicationContext(),KoloretteService.class);
        // Runs on every `onCreate`, including recreation after rotation.
        startService(serviceIntent);

        setupFab();

        // if we have no instance state, this is the first run
        if (savedInstanceState == null) {
            // On the first launch the wallpaper screen is shown, and `drawer.b(0)` is given the
            // same 0 as the wallpaper item's number.
            f().a().a(R.id.rootframe_container, WallpaperFragment.newInstance(0)).a();
            drawer.b(0);
        }
    }

    /**
     * Finds the error layout lazily and caches it in the field that `showMessage` also fills.
     */
    private void hideErrorLayout() {
        if (errorLayout == null) {
            errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        }
        errorLayout.setVisibility(View.GONE);
    }

    private void setupFab() {
        fab.d();
        fab.setButtonColor(getResources().getColor(R.color.fab_color));
        fab.setButtonColorPressed(getResources().getColor(R.color.fab_color_pressed));
        fab.setShadowRadius(6.0f);
        fab.setShowAnimation(com.software.shell.fab.a.JUMP_FROM_DOWN);
        fab.setHideAnimation(com.software.shell.fab.a.JUMP_TO_DOWN);

        // Tint the plus icon before setting it on the fab
        Drawable icon = getResources().getDrawable(R.drawable.fab_plus_icon);
        android.support.v4.d.a.a.a(android.support.v4.d.a.a.c(icon), Color.parseColor("#7f000000"));
        fab.setImageDrawable(icon);

        // Opens the system image picker; the picked image comes back in onActivityResult.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                // Request code 1 is the one `onActivityResult` checks for.
                startActivityForResult(pickIntent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the + button's pick; a cancelled pick changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The picked image's URI is handed to the gallery screen.
            f().a().a(R.id.rootframe_container, GalleryFragment.newInstance(data.getData())).a();
        }
    }

    /**
     * Package-private for the drawer listener. The positive button opens the notification listener
     * settings with request code 0, which `onActivityResult` ignores.
     */
    final void showPermissionDialog() {
        new com.afollestad.materialdialogs.f(this)
                .a(getString(R.string.perm_needed))
                .b(getString(R.string.notify_perm_needed))
                .c(android.R.string.yes).a(
                new g() {
                    @Override
                    public void a(e dialog) {
                        drawer.b(-1);
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        startActivityForResult(intent,0);
                    }
                }).f();
    }

    /**
     * Shown when Muzei is not installed, and its positive button opens Muzei's Play Store page.
     */
    final void showMuzeiDialog() {
        new com.afollestad.materialdialogs.f(this)
                .a(R.string.muzei_dia_title)
                .b(R.string.muzei_dia_desc)
                .c(android.R.string.yes).a(
                new g() {
                    @Override
                    public void a(e dialog) {
                        AppUtils.openPlayStore(MainActivity.this, "net.nurik.roman.muzei");
                    }
                }).f();
    }

    @Override
    public void setHeaderImage(Drawable img){
        // Lets the current fragment replace the drawer header's image.
        accountHeader.a(img);
    }

    @Override
    public ActionButton getActionButton(){
        return fab;
    }

    @Override
    public void hideMessage() {
        hideErrorLayout();
    }

    @Override
    public void showMessage(String message) {
        Log.d("MainActivity", "showError in MainActivity message: " + message);
        if (errorLayout == null) {
            errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        }
        errorLayout.setVisibility(View.VISIBLE);
        TextView itemView = (TextView) errorLayout.findViewById(R.id.error_msg);
        itemView.setText(message);
    }

    @Override
    protected void onDestroy() {
        // Drops view and drawer references before the superclass tears the activity down.
        drawer = null;
        accountHeader = null;
        drawerTitles = null;
        fab = null;
        toolbar = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        if(wasStopped){
            // Restores the static context only when coming back from a stop, because `onStop`
            // cleared it.
            ColorCardAdapter.context=this;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Clears the static field so it does not keep pointing at this activity while it is
        // stopped.
        ColorCardAdapter.context=null;
        wasStopped=true;
        super.onStop();
    }
}
