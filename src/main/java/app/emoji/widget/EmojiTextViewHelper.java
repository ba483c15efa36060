/*
 * Keeps a TextView's emoji support in step with one enabled flag. When enabled, it wraps the
 * view's transformation method in EmojiTransformationMethod and appends its own EmojiInputFilter.
 * When disabled, it unwraps back to the original method and strips every EmojiInputFilter from the
 * filter array. setEnabled records the flag, then applies the transformation change before the
 * filter change.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import app.base.TextHelperBase;

public final class EmojiTextViewHelper extends TextHelperBase {

	public final TextView textView;
	/**
	 * Starts true, so a new helper adds emoji handling until it is disabled.
	 */
	public boolean transformationEnabled;
	/**
	 * A single instance is kept so the identity check in getFilters can find it in the view's
	 * array.
	 */
	public final EmojiInputFilter inputFilter;

	public EmojiTextViewHelper(final TextView textView) {
		this.textView = textView;
		this.transformationEnabled = true;
		this.inputFilter = new EmojiInputFilter(textView);
	}

	@Override
	public boolean isEnabled() {
		return this.transformationEnabled;
	}

	@Override
	public void reapplyTransformation(final boolean enable) {
		// Only true reapplies; false leaves the current transformation as it is.
		if (enable) {
			updateTransformationMethod();
		}
	}

	@Override
	public InputFilter[] getFilters(final InputFilter[] filters) {
		// if the EmojiTransformationMethod is disabled & an EmojiInputFilter exists, then
		// we must remove it as there is no EmojiTransformationMethod
		if (!this.transformationEnabled) {
			// Keys are the positions of EmojiInputFilter entries, used below to skip them while
			// copying.
			final SparseArray<InputFilter> emojiInputFilterIndices = new SparseArray<>(1);

			for (int i = 0; i < filters.length; i++) {
				// The type check matches any EmojiInputFilter, not only this helper's own.
				if (filters[i] instanceof EmojiInputFilter) {
					emojiInputFilterIndices.put(i, filters[i]);
				}
			}

			if (emojiInputFilterIndices.size() == 0) {
				return filters;
			}

			final int originalLen = filters.length;
			// For example, filters [A, E, B] with E an emoji filter give one stored index and a
			// new array of length 2 holding [A, B].
			final InputFilter[] newFilters = new InputFilter[filters.length
					- emojiInputFilterIndices.size()];

			for (int i = 0, newFilterIndex = 0; i < originalLen; i++) {
				if (emojiInputFilterIndices.indexOfKey(i) < 0) {
					newFilters[newFilterIndex++] = filters[i];
				}
			}
			return newFilters;
		}

		// add EmojiInputFilter if it doesn't exist
		boolean hasInputFilter = false;
		for (final InputFilter filter : filters) {
			// This is an identity check, so a different EmojiInputFilter instance doesn't count,
			// and this helper's own filter is appended beside it.
			if (filter == this.inputFilter) {
				hasInputFilter = true;
				break;
			}
		}

		if (!hasInputFilter) {
			final InputFilter[] newFilters = new InputFilter[filters.length + 1];
			System.arraycopy(filters, 0, newFilters, 0, filters.length);
			// The filter goes last, after all existing filters.
			newFilters[newFilters.length - 1] = this.inputFilter;
			return newFilters;
		}

		// Its own filter is already present, so the same array is returned unchanged.
		return filters;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		this.transformationEnabled = enabled;
		updateTransformationMethod();
		updateInputFilter();
	}

	@Override
	public TransformationMethod wrapTransformationMethod(final TransformationMethod method) {
		return this.transformationEnabled ? transformSafe(method) : reverseTransformSafe(method);
	}

	private void updateTransformationMethod() {
		final TransformationMethod tm = this.textView.getTransformationMethod();
		this.textView.setTransformationMethod(wrapTransformationMethod(tm));
	}

	private void updateInputFilter() {
		final InputFilter[] filters = this.textView.getFilters();
		this.textView.setFilters(getFilters(filters));
	}

	private TransformationMethod transformSafe(final TransformationMethod method) {
		if (method instanceof EmojiTransformationMethod) {
			return method;
		}
		// Password transformation methods are returned as they are, so password fields get no
		// emoji wrapping.
		if (method instanceof PasswordTransformationMethod) {
			return method;
		}
		return new EmojiTransformationMethod(method);
	}

	private TransformationMethod reverseTransformSafe(final TransformationMethod method) {
		if (method instanceof EmojiTransformationMethod) {
			// Unwrapping returns the method that was wrapped, so enabling and then disabling
			// restores the view's earlier transformation.
			return ((EmojiTransformationMethod) method).original;
		}
		return method;
	}
}
