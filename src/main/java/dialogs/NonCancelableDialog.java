/*
 * Loading dialog that cannot be closed with the back button. onBackPressed is overridden with an
 * empty body, so back presses neither cancel nor dismiss it, and it must be dismissed from code.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.zentetro.oryxvpn.R;

import java.util.Objects;

public final class NonCancelableDialog extends Dialog {
    public NonCancelableDialog(Context context) {
        super(context);
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.dialog_loading);
        Window window = getWindow();
        // Throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(1));
    }
}
