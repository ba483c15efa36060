package app.emoji.widget;

import android.widget.EditText;

/** Reprocesses an edit text's emoji once emoji support has loaded. */
public final class EmojiSpanWatcher {
    public final EditText editText;

    public EmojiSpanWatcher(EditText editText) {
        this.editText = editText;
    }

    public void onInitialized() {
        EmojiTextWatcher.reprocessText(editText, 1);
    }
}
