/*
 * Animation listener that makes a given image view visible when the animation it is attached to
 * finishes. The start and repeat callbacks do nothing.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.support.ProviderFactory;

public final class ShowOnAnimationEnd implements Animation.AnimationListener {

    public final ImageView imageView;

    public ShowOnAnimationEnd(ImageView imageView, final ProviderFactory factory) {
        this.imageView = imageView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Visibility changes only here, so the view keeps its previous visibility while the
        // animation runs.
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
