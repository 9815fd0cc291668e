// Stand-in for the Google Material icon font's icon names (the ones the app uses).
package com.mikepenz.google_material_typeface_library;

import com.mikepenz.iconics.typeface.b;

public enum a implements b {
    gmd_wallpaper, gmd_library_music, gmd_filter_hdr, gmd_insert_photo, gmd_flash_on,
    gmd_dashboard, gmd_share, gmd_assistant, gmd_info_outline, gmd_keyboard_voice
}
