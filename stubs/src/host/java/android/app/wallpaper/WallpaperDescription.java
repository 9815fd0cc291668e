package android.app.wallpaper;

/**
 * Host addition: an empty stand-in for the SDK 36 class that Robolectric 4.18.1's wallpaper shadow
 * names. Without it WallpaperManager.getInstance fails on SDK 35.
 */
public class WallpaperDescription {
}
