/*
 * Listens for an animation on a view to end, then hides that view and fades in the home activity's
 * loading icon over 500 ms on a decelerating curve. It then starts the activity's spinner. The
 * fade carries its own ShowOnAnimationEnd listener, which makes the icon visible when the fade
 * completes.
 */
package app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zentetro.oryxvpn.ui.HomeActivity;

import app.callbacks.HomeNavigator;
import app.support.ProviderFactory;

public final class HideThenFadeListener implements Animation.AnimationListener {

    public final View view;

    public final HomeNavigator hotspotFragment;

    public HideThenFadeListener(View view, HomeNavigator homeNavigator) {
        this.view = view;
        this.hotspotFragment = homeNavigator;
    }

    public final void onAnimationEnd(Animation animation) {
        View view = this.view;
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
        HomeActivity homeActivity = hotspotFragment.activity;
        ImageView imageView = homeActivity.loadingIcon;
        ProviderFactory factory = new ProviderFactory(26);

        // Clears any running animation on the icon so the new fade starts from alpha 0 rather than
        // competing with it.
        imageView.clearAnimation();
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);

        alphaAnimation.setAnimationListener(new ShowOnAnimationEnd(imageView, factory));
        imageView.startAnimation(alphaAnimation);

        // The spinner starts as soon as the fade begins, not after it ends, with 50000 passed to
        // startSpinner.
        homeActivity.startSpinner(50000);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
