package app.widget;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

/** A card's rounded background: its radius, its shadow padding and how that padding applies. */
public class RoundedCardDrawable extends ColorDrawable {
    public float radius;
    public float padding;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;
    public final Rect boundsWithPadding = new Rect();

    public RoundedCardDrawable(int color, float radius) {
        super(color);
        this.radius = radius;
    }

    /** Insets the bounds by the padding when the card uses compat padding. */
    public void updateBounds(Rect bounds) {
        Rect rect = bounds != null ? bounds : getBounds();
        boundsWithPadding.set(rect);
        if (useCompatPadding) {
            int horizontal = (int) Math.ceil(CardPadding.horizontal(padding, radius, preventCornerOverlap));
            int vertical = (int) Math.ceil(CardPadding.vertical(padding, radius, preventCornerOverlap));
            boundsWithPadding.inset(horizontal, vertical);
        }
    }
}
