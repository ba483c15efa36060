/*
 * Click handler for ConfirmDialog's two buttons, chosen by kind. Both kinds dismiss the dialog
 * first. Any kind other than 0 (reject) also shows an interstitial through AppHelper, passing the
 * navigator's activity and a TypedCallback that wraps the navigator.
 */
package dialogs;

import android.view.View;

import app.callbacks.HomeNavigator;
import app.fragment.TypedCallback;
import app.helper.AppHelper;

public final class DialogButtonListener implements View.OnClickListener {

    public final int kind;

    public final ConfirmDialog dialog;

    public DialogButtonListener(ConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ConfirmDialog dialog = this.dialog;
                dialog.dismiss();
                HomeNavigator navigator = (HomeNavigator) dialog.callback;
                break;
            default:
                this.dialog.dismiss();
                HomeNavigator navigator2 = (HomeNavigator) this.dialog.callback;
                // With no callback set, the reject button only closes the dialog.
                if (navigator2 != null) {
                    TypedCallback callback = new TypedCallback(navigator2, 9);
                    AppHelper.showInterstitial(navigator2.activity, callback);
                }
                break;
        }
    }

}
