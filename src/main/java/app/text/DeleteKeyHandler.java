/*
 * Handles a plain delete key at a collapsed cursor. If the cursor touches an EmojiGlyphSpan on the
 * side being deleted, or sits inside one, the whole span's text is removed. The method returns
 * whether it did this.
 */
package app.text;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import emojitext.EmojiGlyphSpan;

/** Deletes a whole emoji when a delete key reaches it. */
public final class DeleteKeyHandler {
    private DeleteKeyHandler() {
    }

    public static boolean handleDelete(Editable content, KeyEvent event, boolean forwardDelete) {
        // Any modifier, such as shift or alt, leaves the key to default handling.
        if (content == null || !KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int start = Selection.getSelectionStart(content);
        int end = Selection.getSelectionEnd(content);
        // -1 means no selection. A range selection is left for normal deletion.
        if (start == -1 || start != end) {
            return false;
        }
        for (EmojiGlyphSpan span : content.getSpans(start, end, EmojiGlyphSpan.class)) {
            int spanStart = content.getSpanStart(span);
            int spanEnd = content.getSpanEnd(span);
            // For a span covering 4 to 6, backspace at 6 matches spanEnd, and forward delete at 4
            // matches spanStart. A cursor at 5 is inside the span, so both keys delete 4 to 6.
            if ((forwardDelete && spanStart == start) || (!forwardDelete && spanEnd == start)
                    || (start > spanStart && start < spanEnd)) {
                content.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }
}
