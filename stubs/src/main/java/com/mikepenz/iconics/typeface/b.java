// Stand-in for Iconics' icon type: an icon of an icon font. The fonts are missing, so it carries nothing.
package com.mikepenz.iconics.typeface;

public interface b {
}
