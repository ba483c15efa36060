/*
 * Default scrims, a mostly opaque white and a half-opaque dark grey, plus the shared edge
 * implementation.
 */
package edge;

import android.graphics.Color;

import edgebase.EdgeImplBase;

public final class EdgeDefaults {
    public static final int lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF);
    public static final int darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
    public static EdgeImplBase impl;
}
