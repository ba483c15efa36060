/*
 * Holds a container's view transition for the target open until the wrapped animation finishes or
 * stops being drawn, then ends it. Each drawn frame calls getTransformation, which sets
 * keepPolling; run clears that flag and reposts itself, so a run that sees no frame since the
 * previous one ends the transition.
 */
package app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

// Ends the view transition on the container once the wrapped animation has finished or is no longer drawn.
public final class AnimationWaiter extends AnimationSet implements Runnable {
    public final ViewGroup container;
    public boolean keepPolling = true;
    public boolean animationDone;
    public boolean transitionEnded;
    public final View target;

    public AnimationWaiter(Animation animation, ViewGroup container, View target) {
        // false: each child animation keeps its own interpolator.
        super(false);
        this.container = container;
        this.target = target;
        addAnimation(animation);
        container.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outtransformation) {
        keepPolling = true;

        if (animationDone) {
            // Reports still running until run has ended the transition, so the view stays drawn
            // meanwhile.
            return !transitionEnded;
        }

        if (!super.getTransformation(currentTime, outtransformation)) {
            animationDone = true;
            // The transition is ended on the next pre-draw through run, not inside this draw pass.
            OneShotPreDrawListener.add(container, this);
        }

        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outtransformation, float scale) {
        keepPolling = true;

        if (animationDone) {
            return !transitionEnded;
        }

        if (!super.getTransformation(currentTime, outtransformation, scale)) {
            animationDone = true;
            OneShotPreDrawListener.add(container, this);
        }

        return true;
    }

    @Override
    public void run() {
        if (animationDone || !keepPolling) {
            container.endViewTransition(target);
            transitionEnded = true;
        } else {
            keepPolling = false;
            container.post(this);
        }
    }
}
