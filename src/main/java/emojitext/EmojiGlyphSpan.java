/*
 * Replacement span that measures and draws the covered text with the given paint, so the emoji
 * shows as its own characters.
 */
package emojitext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** A span over one emoji; it draws the emoji's own characters. */
public class EmojiGlyphSpan extends ReplacementSpan {
    public final int codePoint;

    public EmojiGlyphSpan(int codePoint) {
        this.codePoint = codePoint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Rounds the measured width up, so the reserved space is never narrower than the drawn
        // text. The font metrics are left unchanged.
        return (int) Math.ceil(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // y is the baseline, so the text sits on the line's baseline and not at its top.
        canvas.drawText(text, start, end, x, y, paint);
    }
}
