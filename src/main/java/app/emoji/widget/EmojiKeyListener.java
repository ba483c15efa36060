/*
 * Key listener that wraps another one. On a delete or forward-delete key-down, DeleteKeyHandler
 * first tries to remove text. If the content changed, one-shot meta state is adjusted and the
 * event is consumed. All other key events, and any deletes the handler left alone, go straight to
 * the delegate.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import app.support.ProviderFactory;
import app.text.DeleteKeyHandler;

public final class EmojiKeyListener implements KeyListener {
	public final KeyListener delegate;
	public final ProviderFactory emojiProcessor;

	public EmojiKeyListener(final KeyListener delegate) {
		this.emojiProcessor = new ProviderFactory(18);
		this.delegate = delegate;
	}

	@Override
	public int getInputType() {
		return this.delegate.getInputType();
	}

	@Override
	public boolean onKeyDown(final View view, final Editable content, final int keyCode, final KeyEvent event) {
		boolean changed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_FORWARD_DEL:
				// true selects the forward direction; the backspace case below passes false.
				changed = DeleteKeyHandler.handleDelete(content, event, true);
				break;
			case KeyEvent.KEYCODE_DEL:
				changed = DeleteKeyHandler.handleDelete(content, event, false);
				break;
		}
		if (changed) {
			// Clears one-shot meta keys such as a pressed shift, so they don't carry into the next
			// keypress now that the delegate is skipped.
			MetaKeyKeyListener.adjustMetaAfterKeypress(content);
			return true;
		}
		// The content was unchanged, so the delegate handles the key as usual.
		return this.delegate.onKeyDown(view, content, keyCode, event);
	}

	@Override
	public boolean onKeyUp(final View view, final Editable content, final int keyCode, final KeyEvent event) {
		return this.delegate.onKeyUp(view, content, keyCode, event);
	}

	@Override
	public boolean onKeyOther(final View view, final Editable content, final KeyEvent event) {
		return this.delegate.onKeyOther(view, content, event);
	}

	@Override
	public void clearMetaKeyState(final View view, final Editable content, final int states) {
		this.delegate.clearMetaKeyState(view, content, states);
	}
}
