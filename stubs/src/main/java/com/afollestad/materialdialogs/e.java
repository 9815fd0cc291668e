// Stand-in for Material Dialogs' dialog, on the framework AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class e extends AlertDialog {

    private final f builder;
    private View customView;

    e(final f builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setMessage(builder.content);
        if (builder.layout != 0) {
            customView = LayoutInflater.from(builder.context).inflate(builder.layout, null);
            View view = customView;
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(customView);
                view = scroll;
            }
            setView(view);
        } else if (builder.progress) {
            // A default-style ProgressBar is a spinner, so a determinate max shows no filling bar,
            // unlike the library's horizontal bar.
            ProgressBar bar = new ProgressBar(builder.context);
            bar.setIndeterminate(builder.indeterminate);
            bar.setMax(builder.max);
            setView(bar);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.callback != null) {
                        builder.callback.a(e.this);
                    }
                }
            });
        }
    }

    public f b() {
        return builder;
    }

    /** Sets the typeface on the view unless it is null. */
    public void a(TextView view, Typeface typeface) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /** The input field: these dialogs have none. */
    public EditText f() {
        return null;
    }

    /** The custom view, null when there is none. */
    public View g() {
        return customView;
    }
}
