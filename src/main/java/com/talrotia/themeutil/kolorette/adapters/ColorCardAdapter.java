/*
 * Builds one card per swatch, showing its body and text colours as hex, and puts a copy icon on
 * each card that opens a CopyClickListener dialog. The Context sits in a static field that the
 * constructor sets, and ImageExtractDialog resets or nulls it, so every adapter and listener uses
 * whichever value was set last. The type string picks a key table from Constants. That table's row
 * for each position supplies the variable names passed to the copy dialog, next to the hex values.
 */
package com.talrotia.themeutil.kolorette.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrotia.themeutil.kolorette.R;
import com.talrotia.themeutil.kolorette.fonts.FontCache;
import com.talrotia.themeutil.kolorette.constants.Constants;
import com.talrotia.themeutil.kolorette.palette.SwatchInfo;
import com.talrotia.themeutil.kolorette.util.AppUtils;

import java.util.List;

/**
 * The superclass gets no items, so getCount below supplies the row count.
 */
public class ColorCardAdapter extends ArrayAdapter<String> {

    /**
     * Shared by every instance and by CopyClickListener. Each new adapter replaces it, and
     * ImageExtractDialog sets it to null when stopped.
     */
    public static Context context;
    /**
     * An entry may be null, which renders a "not found" card for that palette position.
     */
    private final List<SwatchInfo> colors;
    /**
     * Compared case-insensitively against WALLPAPER, ALBUMART, IMAGE and MUZEI to choose the key
     * table.
     */
    private final String type;

    public ColorCardAdapter(Context context, int resource, List<SwatchInfo> colors, String type) {
        super(context, resource);
        ColorCardAdapter.context = context;
        this.colors = colors;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The count comes from the swatch list, so position indexes colors, PALETTE_NAMES and the
        // key table rows in step.
        return colors.size();
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Children are looked up only when a fresh row is inflated. A recycled row brings its
        // holder in the tag, which saves a findViewById per child on each bind.
        if (itemView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.cardview_color_preview, parent, false);
            CardView cardView = holder.cardView = (CardView) itemView.findViewById(R.id.card_view);
            holder.titleView = (TextView) cardView.findViewById(R.id.card_title);
            holder.bodyView = (TextView) cardView.findViewById(R.id.card_zooper_body);
            holder.textView = (TextView) cardView.findViewById(R.id.card_zooper_text);
            holder.copyIcon = (TextView) cardView.findViewById(R.id.copy_icon);
            holder.editIcon = (TextView) cardView.findViewById(R.id.edit_icon);
            itemView.setTag(holder);
        } else
            holder = (ViewHolder) itemView.getTag();

        String[][] sourceColors = getSourceColors();

        CardView cardView = holder.cardView;
        TextView cardTitle = holder.titleView;
        TextView cardBody = holder.bodyView;
        TextView cardText = holder.textView;
        TextView copyIcon = holder.copyIcon;
        TextView editIcon = holder.editIcon;

        if (colors.get(position) != null) {
            // The text colour is used on every label and icon.
            int text = colors.get(position).getTextColor();
            int body = colors.get(position).getRgb();
            String textHex = AppUtils.toHexColor(text);
            String bodyHex = AppUtils.toHexColor(body);
            // Column 0 of the row holds the body variable name and column 1 the text variable
            // name. For example, position 2 reads sourceColors[2][0] and sourceColors[2][1].
            String bodyInv = sourceColors[position][0];
            String textInv = sourceColors[position][1];

            cardView.setCardBackgroundColor(body);
            cardView.setCardElevation(AppUtils.dpToPx(3));
            cardTitle.setTextColor(text);
            cardTitle.setText(Constants.PALETTE_NAMES[position]);
            cardBody.setTextColor(text);
            cardBody.setText("Body " + bodyHex);
            cardText.setTextColor(text);
            cardText.setText("Text " + textHex);
            copyIcon.setTextColor(text);
            copyIcon.setTypeface(FontCache.loadTypeface("MaterialIcons2.ttf", context));
            copyIcon.setText("e");
            // Order matters: body name, body hex, text name, text hex. CopyClickListener reads
            // index 1 as the dialog background and index 3 as its text colour.
            copyIcon.setOnClickListener(new CopyClickListener(this, new String[]{bodyInv, bodyHex, textInv, textHex}));
            editIcon.setTextColor(text);
            editIcon.setTypeface(FontCache.loadTypeface("MaterialIcons2.ttf", context));
            editIcon.setText("");
            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            // A recycled row may still show another swatch's texts, so every label is overwritten
            // here.
            cardView.setCardBackgroundColor(Color.WHITE);
            cardTitle.setText(Constants.PALETTE_NAMES[position] + " " + context.getString(R.string.color_not_found_message));
            cardTitle.setTextColor(Color.parseColor("#ff303030"));
            cardBody.setText("");
            cardText.setText("");
            copyIcon.setText("");
            editIcon.setText("");
        }
        return itemView;
    }

    /**
     * Looked up on each getView call from the type. Any other type value leaves the result null.
     */
    private String[][] getSourceColors() {
        String[][] sourceColors = null;
        if (type.equalsIgnoreCase("WALLPAPER"))
            sourceColors = Constants.WALLPAPER_KEYS;
        else if (type.equalsIgnoreCase("ALBUMART"))
            sourceColors = Constants.ALBUMART_KEYS;
        else if (type.equalsIgnoreCase("IMAGE"))
            sourceColors = Constants.IMAGE_KEYS;
        else if (type.equalsIgnoreCase("MUZEI"))
            sourceColors = Constants.MUZEI_KEYS;
        return sourceColors;
    }

    // Surrounds content with the given prefix and suffix.
    final String wrap(String before, String content, String after) {
        // Example: wrap("#T", "abc", "#") inserts the prefix at index 0 and appends the suffix,
        // giving "#Tabc#".
        return new StringBuilder(content).insert(0, before).append(after).toString();
    }
}
