// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, absent from the SDK 35
// android-all jar, so WallpaperManager cannot load without it (on the test classpath only).
package android.app.wallpaper

class WallpaperDescription
