/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the app run. */
package com.google.android.gms.ads;

public final class AdSize {
    /** Banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** Medium rectangle. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** Invalid size. */
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Anchored adaptive flag. */
    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
