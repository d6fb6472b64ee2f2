package android.app.wallpaper;

/**
 * Stand-in for an SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names in its
 * signatures; SDK 35's android-all lacks it, and without it WallpaperManager cannot load. Only the
 * type is needed.
 */
public final class WallpaperDescription
{
}
