/*
 * Keeps one process-wide EmojiManager, published by init with its load state already set to
 * succeeded; get throws before init. process adds an EmojiGlyphSpan to each code point from
 * U+1F000 up that has no span yet. registerInitCallback calls the watcher only when loading has
 * already succeeded.
 */
package app.emoji.text;

import android.text.Spannable;
import android.text.Spanned;

import app.emoji.widget.EmojiSpanWatcher;
import emojitext.EmojiGlyphSpan;

/** The process's emoji support: its load state and metadata. */
public final class EmojiManager {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    /**
     * Volatile, so threads reading it see the manager init fully set up.
     */
    public static volatile EmojiManager instance;
    public EmojiMetadataHolder metadataHolder;
    private int loadState = LOAD_STATE_LOADING;

    public static EmojiManager init(EmojiMetadataHolder holder) {
        EmojiManager manager = new EmojiManager();
        manager.metadataHolder = holder;
        // The state is set before the volatile write of instance, so any instance a reader sees
        // already reports success.
        manager.loadState = LOAD_STATE_SUCCEEDED;
        instance = manager;
        return manager;
    }

    public static EmojiManager get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiManager is not initialized.");
        }
        return instance;
    }

    public int getLoadState() {
        return loadState;
    }

    /** Marks each emoji (a code point from U+1F000 up) in the range with a span. */
    public CharSequence process(CharSequence text, int start, int end) {
        // Text that cannot hold spans is returned unchanged.
        if (!(text instanceof Spannable)) {
            return text;
        }
        Spannable spannable = (Spannable) text;
        int i = start;
        while (i < end) {
            // Reads a surrogate pair as one code point. For U+1F600 (two chars at i), next is i +
            // 2, so the span covers both halves.
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            // Skipping positions that already have a span keeps repeated processing from stacking
            // spans.
            if (codePoint >= 0x1F000 && spannable.getSpans(i, next, EmojiGlyphSpan.class).length == 0) {
                spannable.setSpan(new EmojiGlyphSpan(codePoint), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
        return text;
    }

    /** Tells the watcher once emoji support has loaded. */
    public void registerInitCallback(EmojiSpanWatcher watcher) {
        // When not yet loaded the watcher is not stored, so this call never notifies it later.
        if (loadState == LOAD_STATE_SUCCEEDED) {
            watcher.onInitialized();
        }
    }
}
