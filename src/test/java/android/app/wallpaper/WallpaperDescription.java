package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35
 * android-all lacks, so WallpaperManager cannot even load without it. Never instantiated.
 */
public final class WallpaperDescription {
}
