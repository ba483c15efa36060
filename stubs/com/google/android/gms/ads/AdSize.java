/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the app run. */
package com.google.android.gms.ads;

public final class AdSize {
    /** Banner. */
    public static final AdSize i = new AdSize(320, 50);
    /** Medium rectangle. */
    public static final AdSize j = new AdSize(300, 250);
    /** Invalid size. */
    public static final AdSize l = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Anchored adaptive flag. */
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
