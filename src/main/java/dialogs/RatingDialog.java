/*
 * Rating dialog built in onCreate, with a transparent window background. It holds a ScaleRatingBar
 * drawn with custom empty and filled star drawables, and passes rating changes to a TypedCallback
 * built around this dialog. DialogRunnable kind 0 reads this dialog's listener and dismisses it
 * after a rating.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.callbacks.ServerSelector;
import app.fragment.TypedCallback;

import com.zentetro.oryxvpn.R;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RatingDialog extends Dialog {

    /**
     * Set by the caller. DialogRunnable opens feedback through its activity for low ratings, and
     * skips that step when it is null.
     */
    public ServerSelector listener;
    /**
     * Assigned only in onCreate, so it is null until the dialog is first created.
     */
    public ScaleRatingBar ratingBar;
    public AtomicBoolean ratingSent;

    public RatingDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.layout_dialog_rating);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ScaleRatingBar scaleRatingBar = findViewById(R.id.ratingBar);
        this.ratingBar = scaleRatingBar;
        scaleRatingBar.setEmptyDrawableRes((int) R.drawable.empty_rate);
        this.ratingBar.setFilledDrawableRes((int) R.drawable.filled_rate);
        this.ratingBar.setOnRatingChangeListener(new TypedCallback(this, 6));
    }

}
