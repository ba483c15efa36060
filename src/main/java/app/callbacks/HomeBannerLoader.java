/*
 * Loads a banner into HomeActivity's banner1 view, with the kind passed in choosing how. Kind 0
 * measures the root layout and sizes the banner from its height; any other kind uses
 * loadBannerWithType with the activity's ad size. The kinds are the reverse of CrBannerLoader's.
 */
package app.callbacks;


import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.ui.HomeActivity;
import com.google.android.gms.ads.AdSize;

import app.helper.AppHelper;

public final class HomeBannerLoader implements Runnable {

    public final HomeActivity activity;
    public final int kind;

    public HomeBannerLoader(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Pixel height over density gives dp. For example, 780 px at density 2.0 is 390
                // dp, which gives a medium rectangle with threshold 0. 400 px at 2.0 is 200 dp,
                // which gives a standard banner with threshold 7.
                int screenHeightDp = (int) (activity.rootLayout.getHeight() / activity.getResources().getDisplayMetrics().density);

                AdSize adSize;
                int threshold;
                if (screenHeightDp > 260) {
                    adSize = AdSize.MEDIUM_RECTANGLE;
                    threshold = 0;
                } else {
                    adSize = AdSize.BANNER;
                    threshold = 7;
                }

                AppHelper.loadBanner(activity,
                        activity.findViewById(R.id.banner1),
                        threshold,
                        adSize);
                break;
            }
            default:
                // Passes 0 and 0 where CrBannerLoader passes 7 and 2.
                AppHelper.loadBannerWithType(activity,
                        activity.findViewById(R.id.banner1),
                        0, 0,
                        activity.getAdSize());
        }
    }
}
