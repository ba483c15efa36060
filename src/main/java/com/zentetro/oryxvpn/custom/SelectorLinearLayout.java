/*
 * Draws a state-aware drawable, taken from the android:listSelector attribute, on top of a
 * LinearLayout and its children. The constructor loads it once, and draw paints it over everything
 * at the view's full size. The hotspot, state, jump and verify overrides keep it in step with the
 * view's pressed or focused state and let its animations redraw the view. With no selector set,
 * each override only defers to LinearLayout.
 */
package com.zentetro.oryxvpn.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SelectorLinearLayout extends LinearLayout {

    /**
     * One-entry attribute set, so the selector is read back at index 0.
     */
    public static final int[] listSelectorAttrs = new int[]{
            android.R.attr.listSelector
    };

    public final Drawable selector;

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray styleable = context.obtainStyledAttributes(attrs, listSelectorAttrs, 0, 0);
        selector = styleable.getDrawable(0);
        styleable.recycle();
        if (selector != null) {
            // ViewGroups skip draw by default, and clearing that flag makes draw run so the
            // selector appears. The callback, together with verifyDrawable, lets the selector's
            // own invalidations repaint this view.
            setWillNotDraw(false);
            selector.setCallback(this);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (selector != null) {
            // Bounds are reset on every draw, so the selector always covers the current size
            // without a size-change hook.
            selector.setBounds(0, 0, getWidth(), getHeight());
            selector.draw(canvas);
        }
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (selector != null) {
            selector.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (selector != null && selector.isStateful()) {
            selector.setState(getDrawableState());
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (selector != null) {
            selector.jumpToCurrentState();
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        return drawable == selector || super.verifyDrawable(drawable);
    }
}
