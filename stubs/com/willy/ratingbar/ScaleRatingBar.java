/* Stand-in for the ScaleRatingBar widget (JitPack only, not served here): a small working
 * replacement that holds a rating of 0 to 5 stars and tells its listener on every change. */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ScaleRatingBar extends LinearLayout {
    public static final int STARS = 5;
    private float rating;
    private int emptyDrawableRes;
    private int filledDrawableRes;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyDrawableRes(int res) {
        emptyDrawableRes = res;
        refresh();
    }

    public void setFilledDrawableRes(int res) {
        filledDrawableRes = res;
        refresh();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        refresh();
        if (listener != null) {
            listener.onRatingChanged(this.rating);
        }
    }

    /** A tap or drag sets the rating to the star under the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0 && event.getAction() == MotionEvent.ACTION_UP) {
            setRating((float) Math.ceil(event.getX() * STARS / getWidth()));
        }
        return true;
    }

    private void refresh() {
        setBackgroundResource(rating > 0 ? filledDrawableRes : emptyDrawableRes);
    }
}
