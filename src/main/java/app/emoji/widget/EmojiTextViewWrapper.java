/*
 * Guards the emoji helper behind EmojiManager.instance. While no manager exists, filters and
 * transformation methods pass through untouched and setEnabled only records the flag in the
 * helper. Once a manager exists, every call is forwarded to the helper.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import app.base.TextHelperBase;
import app.emoji.text.EmojiManager;

public final class EmojiTextViewWrapper extends TextHelperBase {
	public final EmojiTextViewHelper helper;

	public EmojiTextViewWrapper(final TextView textView) {
		this.helper = new EmojiTextViewHelper(textView);
	}

	@Override
	public boolean isEnabled() {
		return this.helper.transformationEnabled;
	}

	@Override
	public void reapplyTransformation(final boolean maxLength) {
		if (this.isEmojiCompatInitialized()) {
			this.helper.reapplyTransformation(maxLength);
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// EmojiCompat might not have been initialized yet; then only cache the enabled state
		// in the helper.
		if (!this.isEmojiCompatInitialized()) {
			// The stored flag takes effect later, when a forwarded call such as
			// wrapTransformationMethod or getFilters reads it from the helper.
			this.helper.transformationEnabled = enabled;
		} else {
			this.helper.setEnabled(enabled);
		}
	}

	@Override
	public InputFilter[] getFilters(final InputFilter[] filter) {
		// Without a manager, the caller's filters come back unchanged.
		return !this.isEmojiCompatInitialized() ? filter : this.helper.getFilters(filter);
	}

	@Override
	public TransformationMethod wrapTransformationMethod(final TransformationMethod method) {
		return !this.isEmojiCompatInitialized() ? method : this.helper.wrapTransformationMethod(method);
	}

	private boolean isEmojiCompatInitialized() {
		return EmojiManager.instance != null;
	}
}
