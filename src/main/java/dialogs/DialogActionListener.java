/*
 * Click handler for MessageDialog's buttons, chosen by kind. Kind 0 (cancel) only dismisses. Any
 * other kind (confirm) dismisses first when the dialog is cancelable, then calls its
 * ConfirmListener if one is set.
 */
package dialogs;

import android.view.View;

public final class DialogActionListener implements View.OnClickListener {

    public final int kind;

    public final MessageDialog dialog;

    public DialogActionListener(MessageDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                MessageDialog dialog = this.dialog;
                // When cancelable is false, the dialog stays on screen while onConfirm runs.
                if (dialog.cancelable) {
                    dialog.dismiss();
                }
                ConfirmListener listener = dialog.listener;
                if (listener != null) {
                    listener.onConfirm();
                    return;
                }
                return;
        }
    }
}
