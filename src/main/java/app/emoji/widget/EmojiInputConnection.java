/*
 * Wraps an editor's input connection so that deletions can act on whole emoji. Both delete calls
 * first try ProviderFactory.deleteSurroundingText on the EditText's editable text, and they fall
 * back to the wrapped connection only when that returns false. When the emoji manager exists and
 * reports load state 1, the constructor also writes the metadata version and a replace-all flag
 * into the editor's extras, where the input method can read them.
 */
package app.emoji.widget;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import app.emoji.model.EmojiMetadataRoot;
import app.emoji.text.EmojiManager;
import app.emoji.text.EmojiMetadataHolder;
import app.flatbuffer.FlatTable;

import app.support.ProviderFactory;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
	public final EditText editText;
	public final ProviderFactory emojiProcessor;

	public EmojiInputConnection(final EditText editText, final InputConnection ic, final EditorInfo outAttrs) {
		// Passing false for mutable means the wrapped target cannot be replaced later through
		// setTarget.
		super(ic, false);
		this.emojiProcessor = new ProviderFactory(17);
		this.editText = editText;
        if (EmojiManager.instance != null) {
            final EmojiManager emojiCompat = EmojiManager.get();
            if (emojiCompat.getLoadState() == 1 && outAttrs != null) {
                // The extras may be absent, so a bundle is created before any values are put into
                // it.
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }
                final EmojiMetadataHolder holder = emojiCompat.metadataHolder;
                final BaseBundle extras = outAttrs.extras;
                // The metadata version is read from the root table of the loaded metadata
                final FlatTable root = (EmojiMetadataRoot) holder.metadataRepo.root;
                // offset returns 0 when the field is absent from the table, and version 0 is then
                // stored instead of reading the buffer.
                final int versionOffset = root.offset(4);
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? ((ByteBuffer) root.buffer).getInt(versionOffset + root.position) : 0);
                outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
	}

	@Override
	public boolean deleteSurroundingText(final int beforeMtxt, final int afterMtxt) {
		// The wrapped connection's delete runs only when the emoji-aware deletion reports that it
		// did nothing; the final false counts the lengths in chars.
		return ProviderFactory.deleteSurroundingText(this, this.editText.getEditableText(), beforeMtxt, afterMtxt, false)
				|| super.deleteSurroundingText(beforeMtxt, afterMtxt);
	}

	@Override
	public boolean deleteSurroundingTextInCodePoints(final int before, final int after) {
		// Passing true makes the before and after counts code points instead of chars.
		return ProviderFactory.deleteSurroundingText(this, this.editText.getEditableText(), before, after, true)
				|| super.deleteSurroundingTextInCodePoints(before, after);
	}
}
