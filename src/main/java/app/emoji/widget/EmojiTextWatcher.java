/*
 * Processes emoji as the user types. Each change to a spannable that doesn't shrink it runs the
 * emoji manager over just the changed range when the load state is 1. In states 0 or 3 it instead
 * registers a single reused EmojiSpanWatcher as the manager's init callback. reprocessText runs
 * the manager over the whole text and then restores the selection.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.emoji.text.EmojiManager;

public final class EmojiTextWatcher implements TextWatcher {
  public final EditText editText;
  public EmojiSpanWatcher watcher;

  public boolean enabled;

  public EmojiTextWatcher(final EditText editText) {
    this.editText = editText;
    this.enabled = true;
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    // no op
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    // Changes are skipped while the view is shown in a layout editor.
    if (editText.isInEditMode()) {
      return;
    }

    // A disabled watcher or an absent manager ignores the change.
    if (!enabled || EmojiManager.instance == null) {
      return;
    }

    // Shrinking edits are skipped: replacing 3 chars with 1 gives before 3 and count 1, so nothing
    // runs.
    if (before <= count && s instanceof Spannable) {
      final int action = EmojiManager.get().getLoadState();
      switch (action) {
        case 1:
          // perform in place processing
          final Spannable spannable = (Spannable) s;
          // The range ends at start + count, so typing 2 chars at index 5 processes 5 to 7.
          EmojiManager.get().process(spannable, start, start + count);
          break;
        case 0:
        case 3:
          // Create / Reuse the SpanWatcher
          final EmojiManager emojiCompat = EmojiManager.get();
          // The watcher is created once and reused, so repeated changes register the same object.
          if (watcher == null) {
            watcher = new EmojiSpanWatcher(editText);
          }
          emojiCompat.registerInitCallback(watcher);
          break;
        // Any other load state leaves the text alone.
        default:
          return;
      }
    }
  }

  @Override
  public void afterTextChanged(final Editable s) {
    // no op
  }

  public static void reprocessText(EditText editText, int compatProcessState) {
    // Reprocessing happens only in state 1 and while the view is attached to a window.
    if (compatProcessState == 1 && editText != null
      && editText.isAttachedToWindow()) {

      final Editable edittable = editText.getEditableText();
      // The selection is captured before processing so it can be put back afterwards; a negative
      // value means that edge is absent.
      final int selStart = Selection.getSelectionStart(edittable);
      final int selEnd = Selection.getSelectionEnd(edittable);
      EmojiManager emojiCompat = EmojiManager.get();
      emojiCompat.process(edittable, 0,
        edittable == null ? 0 : edittable.length());

      // need to update the cursor after update, else cursor jumps
      if (selStart >= 0 && selEnd >= 0) {
        Selection.setSelection(edittable, selStart, selEnd);
      } else if (selStart >= 0) {
        Selection.setSelection(edittable, selStart);
      } else if (selEnd >= 0) {
        Selection.setSelection(edittable, selEnd);
      }

    }
  }
}
