/*
 * Confirm handler for Home's dialogs that opens a link in a viewing app. kind decides how the link
 * is taken from data.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;

import com.zentetro.oryxvpn.model.AppInfo;
import com.zentetro.oryxvpn.model.NoticeInfo;
import com.zentetro.oryxvpn.ui.HomeActivity;

import dialogs.ConfirmListener;

/** Home's server dialogs: a confirmed warning, update or notice opens its link. */
public final class DialogCallback implements ConfirmListener {
    public final HomeActivity activity;
    public final Object data;
    public final int kind;

    public DialogCallback(HomeActivity activity, Object data, int kind) {
        this.activity = activity;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        String link;
        // Kind 10 reads an AppInfo's update path and 11 a NoticeInfo's notice URL; any other kind
        // uses data itself as the URL string. A data object of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 10:
                link = ((AppInfo) data).getUpdatePath();
                break;
            case 11:
                link = ((NoticeInfo) data).getNoticeLinkUrl();
                break;
            default:
                link = (String) data;
        }
        // If no app can open the link, the exception is printed and the confirm does nothing more.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
