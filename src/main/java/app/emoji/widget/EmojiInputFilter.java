/*
 * An input filter that leaves typed text alone until the EmojiManager exists and reports success.
 * After that it returns a spanned copy of the inserted text with its emoji marked.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.SpannableString;
import android.widget.TextView;

import app.emoji.text.EmojiManager;

/** Marks the emoji in text typed into a view, once emoji support is loaded. */
public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells Android to accept the input unchanged. Checking instance first
        // keeps get() from throwing before init.
        if (EmojiManager.instance == null || EmojiManager.get().getLoadState() != EmojiManager.LOAD_STATE_SUCCEEDED) {
            return null;
        }
        // Only the inserted range is copied, so spans go on the replacement text and dest is
        // untouched.
        SpannableString text = new SpannableString(source.subSequence(start, end));
        return EmojiManager.get().process(text, 0, text.length());
    }
}
