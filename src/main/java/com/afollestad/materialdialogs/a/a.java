/*
 * Binds rows of `b` items into views for a list shown inside an `e` dialog. The owner first calls
 * `a(dialog, notify)`. Until it does, `getView` returns the row from the superclass unchanged.
 * Once a dialog is set, each row is filled in from the item and from the dialog's `b()` settings.
 * Its icon and title are then reordered to match the alignment and the layout direction.
 */
package com.afollestad.materialdialogs.a;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.e;

public class a extends ArrayAdapter<b> {

  /**
   * Stays null until `a(e, boolean)` is called, and while it is null `getView` does no styling.
   */
  private e dialog;

  /**
   * Pass `notify` as true to rebuild rows already on screen with the new dialog, for example when
   * the dialog is set after the list was shown.
   */
  public void a(e dialog, boolean notify) {
    this.dialog = dialog;
    if (notify) {
      notifyDataSetChanged();
    }
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View parentView = super.getView(position, convertView, parent);
    if (dialog != null) {
      b item = getItem(position);
      // Setup icon
      ImageView icon = (ImageView) parentView.findViewById(android.R.id.icon);
      if (item.a() != null) {
        icon.setImageDrawable(item.a());
        // A recycled row may come from an item whose icon was hidden.
        icon.setVisibility(View.VISIBLE);
      } else {
        icon.setVisibility(View.GONE);
      }
      // Setup title
      TextView titleTv = (TextView) parentView.findViewById(android.R.id.title);
      // The title colour comes from `dialog.b().c()`, and `dialog.a` then receives the title view
      // together with `dialog.b().d()`.
      titleTv.setTextColor(dialog.b().c());
      titleTv.setText(item.b());
      dialog.a(titleTv, dialog.b().d());

      // setupGravity casts this row to LinearLayout, so the row layout's root must be a
      // LinearLayout.
      setupGravity((ViewGroup) parentView);
    }
    return parentView;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private void setupGravity(ViewGroup parentView) {
    final LinearLayout itemRoot = (LinearLayout) parentView;
    final d alignment = dialog.b().b();
    itemRoot.setGravity(alignment.a() | Gravity.CENTER_VERTICAL);
    if (parentView.getChildCount() == 2) {
      // An END alignment in a left-to-right layout puts the icon after the title.
      if (dialog.b().b() == d.END && !isRightToLeft()) {
        if (parentView.getChildAt(0) instanceof ImageView) {
          // Move the icon after the title
          ImageView icon = (ImageView) parentView.getChildAt(0);
          parentView.removeView(icon);
          TextView title = (TextView) parentView.getChildAt(0);
          parentView.removeView(title);
          // Swaps the left and right padding so the gap stays between text and icon. For example,
          // left 16 and right 0 become left 0 and right 16.
          title.setPadding(title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
          parentView.addView(title);
          parentView.addView(icon);
        }
      } else if (alignment == d.START && isRightToLeft()) {
        if (parentView.getChildAt(1) instanceof ImageView) {
          // Move the icon back before the title
          ImageView icon = (ImageView) parentView.getChildAt(1);
          parentView.removeView(icon);
          TextView title = (TextView) parentView.getChildAt(0);
          parentView.removeView(title);
          title.setPadding(title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
          parentView.addView(icon);
          parentView.addView(title);
        }
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private boolean isRightToLeft() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
        getContext().getResources().getConfiguration().getLayoutDirection() ==
            View.LAYOUT_DIRECTION_RTL;
  }

  protected a() {
    super(null, 0);
  }
}
