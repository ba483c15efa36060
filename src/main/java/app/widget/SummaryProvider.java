/*
 * Holds two behaviors chosen by an int. provideSummary builds a preference summary: type 1 treats
 * the preference as an EditTextPreference and any other type as a ListPreference. Both fall back
 * to the not_set string when the text is empty. updatePadding syncs a card's rounded background
 * with its elevation and its two padding flags, then recomputes the card's shadow padding.
 */
package app.widget;

import com.zentetro.oryxvpn.R;

import android.text.TextUtils;

import androidx.cardview.widget.CardView;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import card.CardDelegate;
import java.util.Objects;

public final class SummaryProvider {

    public static SummaryProvider listSummary;

    public static SummaryProvider editTextSummary;

    public final int type;

    public SummaryProvider(int type) {
        this.type = type;
    }

    public CharSequence provideSummary(Preference preference) {
        // Type 1 casts to EditTextPreference and every other value casts to ListPreference, so
        // passing the other kind of preference throws ClassCastException.
        switch (type) {
            case 1:
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                Objects.requireNonNull(editTextPreference);
                // TextUtils.isEmpty treats both null and "" as empty, and either gives the not_set
                // string.
                return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(R.string.not_set) : editTextPreference.getText();
            default:
                ListPreference listPreference = (ListPreference) preference;
                Objects.requireNonNull(listPreference);
                // Shows the selected entry's label, not the stored value.
                return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.getContext().getString(R.string.not_set) : listPreference.getEntry();
        }
    }

    public void updatePadding(CardDelegate delegate, float elevation) {
        RoundedCardDrawable drawable = (RoundedCardDrawable) delegate.background;
        CardView cardView = (CardView) delegate.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // Touches the drawable only when the elevation or either flag changed, which avoids
        // needless bounds updates and redraws.
        if (elevation != drawable.padding || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.padding = elevation;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            // Bounds are recomputed before invalidating so that the redraw uses the new padding.
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding the card gets no shadow inset at all.
        if (!cardView.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
        } else {
            // Re-reads the background, so maxRadius is the padding just set from elevation.
            drawable = (RoundedCardDrawable) delegate.background;
            float maxRadius = drawable.padding;
            float radius = drawable.radius;
            // Insets are rounded up to whole pixels, for example 4.2 becomes 5. The same value
            // goes on left and right, and likewise on top and bottom.
            int ceil = (int) Math.ceil(CardPadding.horizontal(maxRadius, radius, cardView.getPreventCornerOverlap()));
            int ceil2 = (int) Math.ceil(CardPadding.vertical(maxRadius, radius, cardView.getPreventCornerOverlap()));
            delegate.setShadowPadding(ceil, ceil2, ceil, ceil2);
        }
    }

}
