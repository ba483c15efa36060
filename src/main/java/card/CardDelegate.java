package card;

import android.graphics.drawable.Drawable;
import android.view.View;

/** What a card's background needs of its card: the card, its background and its padding. */
public class CardDelegate {
    public Drawable background;
    public View cardView;
    public final int[] shadowPadding = new int[4];

    public void setShadowPadding(int left, int top, int right, int bottom) {
        shadowPadding[0] = left;
        shadowPadding[1] = top;
        shadowPadding[2] = right;
        shadowPadding[3] = bottom;
    }
}
