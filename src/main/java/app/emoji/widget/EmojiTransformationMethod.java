/*
 * Runs the wrapped transformation first, when there is one. It then copies the result into a
 * SpannableString and marks its emoji, while focus changes go to the wrapped method.
 */
package app.emoji.widget;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.method.TransformationMethod;
import android.view.View;

import app.emoji.text.EmojiManager;

/** Wraps a view's transformation so that the shown text has its emoji marked. */
public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod original;

    public EmojiTransformationMethod(TransformationMethod original) {
        this.original = original;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Without a wrapped method, the source itself is what gets marked.
        CharSequence text = original != null ? original.getTransformation(source, view) : source;
        // Unlike the input filter, this checks only that a manager exists. init publishes it
        // already loaded.
        if (text == null || EmojiManager.instance == null) {
            return text;
        }
        // The copy gives process a Spannable and leaves the caller's text without new spans.
        SpannableString spannable = new SpannableString(text);
        return EmojiManager.get().process(spannable, 0, spannable.length());
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (original != null) {
            original.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
