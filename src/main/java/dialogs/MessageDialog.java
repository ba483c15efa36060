/*
 * Dialog with a title, a message, and cancel and confirm buttons over a transparent window
 * background. configure stores the two texts and the cancelable flag. onCreate copies the texts
 * into the views and wires the buttons to DialogActionListener kinds 0 and 1. The texts are
 * applied only in onCreate, so configure takes effect when it is called before the dialog is first
 * created.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zentetro.oryxvpn.R;

import java.util.Objects;

public final class MessageDialog extends Dialog {

    /**
     * Defaults to true, so confirm closes the dialog unless configure passes false.
     */
    public boolean cancelable = true;
    /**
     * May be null. Confirm then only dismisses, if cancelable is true.
     */
    public final ConfirmListener listener;
    public String message;
    public String title;

    public MessageDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    public final void configure(String title, String message, boolean cancelable) {
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.layout_dialog_message);
        Window window = getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        // A missing view or an unset text is skipped, leaving the layout's own text in place.
        if (title != null) {
            if (this.title != null) {
                title.setText(this.title);
            }
        }
        if (message != null) {
            if (this.message != null) {
                message.setText(this.message);
            }
        }
        // Cancel only dismisses. Confirm dismisses when cancelable is true and then calls
        // listener.
        findViewById(R.id.btn_cancel).setOnClickListener(new DialogActionListener(this, 0));
        findViewById(R.id.btn_confirm).setOnClickListener(new DialogActionListener(this, 1));
    }
}
