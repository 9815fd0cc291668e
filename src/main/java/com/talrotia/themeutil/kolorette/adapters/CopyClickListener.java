/*
 * Opens a dialog, painted in a card's body and text colours, that lists the card's colour values
 * for copying. A spinner picks between two formats. Each selection rebuilds the list, wrapping the
 * two variable names with adapter.wrap and leaving the hex strings as they are. Tapping an entry
 * copies its text to the clipboard, shows a Snackbar on the clicked icon and closes the dialog.
 * Views and services come from the static ColorCardAdapter.context, so that field must be set when
 * a click arrives.
 */
package com.talrotia.themeutil.kolorette.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.fonts.FontCache;

import java.util.Arrays;

class CopyClickListener implements View.OnClickListener {
    final ColorCardAdapter adapter;
    /**
     * Saved on each click so that the item listener, which runs later, anchors its Snackbar to the
     * icon that opened this dialog.
     */
    View clickedView;
    /**
     * Holds body name, body hex, text name and text hex. Entries 1 and 3 go to Color.parseColor,
     * which throws on a string it cannot parse.
     */
    final String[] colorValues;

    public CopyClickListener(ColorCardAdapter adapter, String[] values) {
        this.adapter = adapter;
        this.colorValues = values;
    }

    @Override
    public void onClick(View view) {
        this.clickedView = view;
        LayoutInflater inflater = (LayoutInflater) ColorCardAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the AlertDialog supplies the container.
        View copyDialog = inflater.inflate(R.layout.copy_dialog, null, false);
        copyDialog.setBackgroundColor(Color.parseColor(colorValues[1]));

        TextView dialogTitle = (TextView) copyDialog.findViewById(R.id.copy_dialog_title);
        dialogTitle.setTextColor(Color.parseColor(colorValues[3]));

        final ListView copyList = (ListView) copyDialog.findViewById(R.id.copy_list);

        AppCompatSpinner spinner = (AppCompatSpinner) copyDialog.findViewById(R.id.copy_source_spinner);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(ColorCardAdapter.context, R.layout.support_simple_spinner_dropdown_item,
                Arrays.asList("ZOOPER", "KUSTOM"));
        spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // The spinner's shown item is restyled on each selection so that it matches the
                // dialog's text colour.
                TextView selectedView = ((TextView) parent.getSelectedView());
                selectedView.setTextColor(Color.parseColor(colorValues[3]));
                selectedView.setTypeface(FontCache.loadTypeface("Roboto-Condensed.ttf", ColorCardAdapter.context), Typeface.BOLD);

                // Position 0 formats the variables for Zooper, otherwise for Kustom
                String[] spinnerValues;
                // Example: a variable name "x" becomes "#Tx#" for ZOOPER and "$br(kolorette,x)$"
                // for KUSTOM. Entries 1 and 3 are copied unchanged in both cases.
                if (pos == 0) {
                    String first = adapter.wrap("#T", colorValues[0], "#");
                    String third = adapter.wrap("#T", colorValues[2], "#");
                    spinnerValues = new String[]{first, colorValues[1], third, colorValues[3]};
                } else {
                    String first = adapter.wrap("$br(kolorette,", colorValues[0], ")$");
                    String third = adapter.wrap("$br(kolorette,", colorValues[2], ")$");
                    spinnerValues = new String[]{first, colorValues[1], third, colorValues[3]};
                }
                // The list gets its adapter only here, so it stays empty until the spinner reports
                // a selection.
                copyList.setAdapter(new ArrayAdapter<String>(ColorCardAdapter.context, R.layout.copy_dialog_item, spinnerValues) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // The cast holds only while the root of copy_dialog_item is a TextView.
                        TextView tv = (TextView) super.getView(position, convertView, parent);
                        tv.setTextColor(Color.parseColor(colorValues[3]));
                        return tv;
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(ColorCardAdapter.context);
        builder.setView(copyDialog);

        // The dialog is created before the item listener, because the listener captures it to
        // dismiss it after copying.
        final Dialog dialog = builder.create();
        copyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) ColorCardAdapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds exactly the text shown in the tapped row, including any wrapping
                // added for the chosen format.
                ClipData colorClip = ClipData.newPlainText("Color Variables", ((TextView) view).getText());
                clipboard.setPrimaryClip(colorClip);

                Snackbar.make(clickedView, ((TextView) view).getText() + " copied to clipboard", Snackbar.LENGTH_SHORT).a();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
