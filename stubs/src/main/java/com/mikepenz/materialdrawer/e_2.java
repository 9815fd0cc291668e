// Stand-in for MaterialDrawer's drawer: a panel over the activity's content, opened and closed
// from the toolbar's drawer button.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mikepenz.materialdrawer.d.a.a;
import com.mikepenz.materialdrawer.d.q;

import java.util.ArrayList;
import java.util.List;

public class e_2 {

    private final Toolbar toolbar;
    private final FrameLayout overlay;
    private final List<a> items;
    private final List<View> rows = new ArrayList<View>();

    e_2(Activity activity, Toolbar toolbar, a_2 header, List<a> items, final f listener) {
        this.toolbar = toolbar;
        this.items = items;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        if (header != null) {
            panel.addView(header.view);
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final a item = items.get(i);
            View row = item.createView(activity);
            if (!(item instanceof q)) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        b(item.a());
                        // The boolean result is ignored and the drawer always closes, unlike the
                        // library, where true keeps it open; a null listener throws here, where
                        // the library checks for null.
                        listener.a(view, position, item);
                        open(false);
                    }
                });
            }
            rows.add(row);
            panel.addView(row);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(Color.WHITE);
        // Taps on the panel stay there; taps on the dim area close the drawer.
        scroll.setClickable(true);
        scroll.addView(panel);
        // Opens only from the toolbar button, with no edge swipe, unlike the library's
        // DrawerLayout-based drawer.
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(View.GONE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(false);
            }
        });
        int width = Math.round(300 * activity.getResources().getDisplayMetrics().density);
        overlay.addView(scroll, new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay);
    }

    /** Marks the item with this identifier as selected; -1 clears the mark. */
    public void b(int identifier) {
        for (int i = 0; i < rows.size(); i++) {
            boolean selected = identifier != -1 && items.get(i).a() == identifier;
            rows.get(i).setBackgroundColor(selected ? 0x1F000000 : Color.TRANSPARENT);
        }
    }

    public DrawerButton e() {
        return new DrawerButton();
    }

    private void open(boolean open) {
        overlay.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /** The toolbar's drawer button. */
    public class DrawerButton {

        /** Shows the button (the word "Menu", a placeholder), which opens and closes the drawer; false removes it. */
        public void a(boolean show) {
            float density = toolbar.getResources().getDisplayMetrics().density;
            Bitmap word = Bitmap.createBitmap(Math.round(40 * density), Math.round(24 * density), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(word).drawText("Menu", 20 * density, 17 * density, paint);
            toolbar.setNavigationIcon(show ? new BitmapDrawable(toolbar.getResources(), word) : null);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open(overlay.getVisibility() != View.VISIBLE);
                }
            });
        }
    }
}
