package emojitext;

import android.text.style.ReplacementSpan;

/** A span that draws one emoji. */
public abstract class EmojiGlyphSpan extends ReplacementSpan {
}
