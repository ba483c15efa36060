/*
 * Holds typed references to the connect report layout's views, looked up once from the inflated
 * root by bind. The root view itself must be a LinearLayout, or the cast fails.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;
import com.zentetro.oryxvpn.R;

/** The views of layout connect_report. */
public final class ConnectReportBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout bannerContainer;
    public final ImageView countryFlag;
    public final TextView countryName;
    public final ImageView premiumBadge;
    public final TextView networkType;
    public final TextView trafficDown;
    public final TextView trafficUp;
    public final ScaleRatingBar ratingBar;

    /**
     * findViewById gives null for an id missing from this layout, so a field can end up null
     * without any error here.
     */
    private ConnectReportBinding(View root) {
        rootLayout = (LinearLayout) root;
        // The banner container is found under the id banner1.
        bannerContainer = root.findViewById(R.id.banner1);
        countryFlag = root.findViewById(R.id.countryFlag);
        countryName = root.findViewById(R.id.countryName);
        premiumBadge = root.findViewById(R.id.premiumBadge);
        networkType = root.findViewById(R.id.networkType);
        trafficDown = root.findViewById(R.id.trafficDown);
        trafficUp = root.findViewById(R.id.trafficUp);
        ratingBar = root.findViewById(R.id.ratingBar);
    }

    /**
     * Does no inflating, so the caller passes a view that is already inflated.
     */
    public static ConnectReportBinding bind(View root) {
        return new ConnectReportBinding(root);
    }
}
