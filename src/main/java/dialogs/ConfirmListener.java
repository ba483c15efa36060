/*
 * Callback that MessageDialog's confirm button runs after its optional dismiss.
 */
package dialogs;

public interface ConfirmListener {
    void onConfirm();
}
