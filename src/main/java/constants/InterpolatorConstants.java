/*
 * Holds one static TypedInstance, created once when the class loads.
 */
package constants;

import shared.TypedInstance;

public abstract class InterpolatorConstants {
    public static final TypedInstance interpolator = new TypedInstance(6);

}
