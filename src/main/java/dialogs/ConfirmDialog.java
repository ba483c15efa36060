/*
 * Dialog that shows one of two layouts over a transparent window background, chosen by kind. Kind
 * 0 shows the confirm layout and gives its accept and reject buttons DialogButtonListener kinds 0
 * and 1. Any other kind shows the disconnect layout and gives its no and yes buttons
 * DialogAdClickListener kinds 0 and 1. The button listeners read the public callback field when
 * clicked, so it should be set before the dialog is shown.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import app.callbacks.DialogAdClickListener;

import com.zentetro.oryxvpn.R;

import java.util.Objects;

public final class ConfirmDialog extends Dialog {

    /**
     * Left untyped. DialogButtonListener casts it to HomeNavigator, so for kind 0 it must hold a
     * HomeNavigator or null.
     */
    public Object callback;
    public final int kind;

    public ConfirmDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (this.kind) {
            case 0:
                super.onCreate(savedInstanceState);
                setContentView((int) R.layout.layout_dialog_confirm);
                Window window = getWindow();
                // Throws NullPointerException before any view work if the dialog has no window.
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                findViewById(R.id.btn_accept).setOnClickListener(new DialogButtonListener(this, 0));
                findViewById(R.id.btn_reject).setOnClickListener(new DialogButtonListener(this, 1));
                break;
            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_dialog_disconnect);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                findViewById(R.id.btn_no).setOnClickListener(new DialogAdClickListener(this, 0));
                findViewById(R.id.btn_yes).setOnClickListener(new DialogAdClickListener(this, 1));
                break;
        }
    }

}
