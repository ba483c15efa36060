/*
 * Works out how far a card's shadow pads each side. Vertical padding is 1.5 times the shadow size
 * and horizontal padding is the shadow size; when corners are padded, both add (1 − cos 45°) times
 * the corner radius.
 */
package app.widget;

/** The padding a card's shadow takes. */
public final class CardPadding {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private CardPadding() {
    }

    public static float vertical(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        // For example, shadow 4 and radius 10 with corners gives 6 + 0.293 × 10 ≈ 8.93, and 6
        // without corners.
        return addPaddingForCorners ? (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius) : maxShadowSize * 1.5f;
    }

    public static float horizontal(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius) : maxShadowSize;
    }
}
