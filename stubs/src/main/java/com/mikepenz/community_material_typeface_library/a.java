// Stand-in for the Community Material icon font's icon names (the one the app uses).
package com.mikepenz.community_material_typeface_library;

import com.mikepenz.iconics.typeface.b;

public enum a implements b {
    cmd_google_plus_box
}
