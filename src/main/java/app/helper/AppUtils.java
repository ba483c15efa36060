/*
 * Checks whether the saved country is an ad country. It lowercases the saved code with the root
 * locale, avoiding locale-specific rules such as Turkish dotless i. It then compares the code
 * exactly to each ad country code, so an upper-case entry never matches. A null country list gives
 * false.
 */
package app.helper;

import com.zentetro.oryxvpn.model.AdCountryInfo;

import java.util.List;
import java.util.Locale;

public final class AppUtils {
    private AppUtils() {
    }

    /** True when the saved country is one of the ad settings' countries. */
    public static boolean isAdCountry() {
        String code = AppHelper.getSavedCountryCode().toLowerCase(Locale.ROOT);
        List<AdCountryInfo> countries = AppHelper.getAdvertSetting().getAdCountryList();
        if (countries != null) {
            for (AdCountryInfo country : countries) {
                if (code.equals(country.getAdCountryCode())) {
                    return true;
                }
            }
        }
        return false;
    }
}
