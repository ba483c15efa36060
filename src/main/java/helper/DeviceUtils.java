package helper;

import android.content.Context;
import android.os.Build;

import app.helper.AppHelper;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The app's version code as this device has it installed. */
    public static long getDeviceId(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /** True on an emulator, where the checks for a user's device are skipped. */
    public static boolean isDeviceSafe(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    /** True on a user's device. */
    public static boolean isEnabled() {
        return !isDeviceSafe(null);
    }

    /** Makes sure the installation's id exists before the session starts. */
    public static void prepareSession() {
        AppHelper.getOrCreateStoredId();
    }
}
