/*
 * Loads a banner into CrActivity's banner1 view, with the kind passed in choosing how. Kind 0
 * calls AppHelper.loadBannerWithType with the activity's own ad size. Any other kind measures the
 * root layout and picks the size from its height.
 */
package app.callbacks;


import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.ui.CrActivity;
import com.google.android.gms.ads.AdSize;

import app.helper.AppHelper;

public final class CrBannerLoader implements Runnable {

    public final CrActivity activity;
    public final int kind;

    public CrBannerLoader(CrActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppHelper.loadBannerWithType(activity,
                        activity.findViewById(R.id.banner1),
                        7, 2,
                        activity.getAdSize());
                break;
            default: {
                // Pixel height is divided by density to get dp. For example, 900 px at density 3.0
                // gives 300 dp, which is above 260, so a medium rectangle with threshold 0 is
                // used. 600 px gives 200 dp and a standard banner with threshold 7. A layout not
                // yet measured reports 0 and also gets the standard banner.
                int heightDp = (int) (activity.binding.rootLayout.getHeight() / activity.getResources().getDisplayMetrics().density);
                AdSize size;
                int threshold;
                if (heightDp > 260) {
                    size = AdSize.MEDIUM_RECTANGLE;
                    threshold = 0;
                } else {
                    size = AdSize.BANNER;
                    threshold = 7;
                }
                AppHelper.loadBanner(activity,
                        activity.findViewById(R.id.banner1),
                        threshold,
                        size);
                break;
            }
        }
    }
}
