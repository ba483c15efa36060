/*
 * A single Retrofit callback class serves four request flows, picked by the kind number given at
 * construction. Kind 0 handles the splash configuration response, 1 a server request from the home
 * screen, 2 an IP lookup, and any other value a feedback submission. Kinds 0 and 1 decrypt the
 * body's result string, parse it with Gson and store the parts through AppHelper. Kinds 0 and 2
 * each set a different SplashActivity flag (initDone, notBlocked) before calling tryProceed. Kind
 * 0 reads notBlocked, so the order in which these two responses arrive changes what it does.
 */
package com.zentetro.oryxvpn.network;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.model.ControlInfo;
import com.zentetro.oryxvpn.model.IPAPIInfo;
import com.zentetro.oryxvpn.model.MainInfo;
import com.zentetro.oryxvpn.model.ServerIDInfo;
import com.zentetro.oryxvpn.model.ServerInfo;
import com.zentetro.oryxvpn.ui.FeedbackActivity;
import com.zentetro.oryxvpn.ui.HomeActivity;
import com.zentetro.oryxvpn.ui.SplashActivity;
import com.google.gson.Gson;

import app.callbacks.HomeNavigator;
import app.callbacks.SplashCallbacks;
import app.callbacks.SplashStepTask;
import app.util.StringDecoder;
import app.fragment.TypedCallback;
import app.helper.AppHelper;
import app.helper.ServerManager;
import app.callback.ActivityCallback;
import app.util.AesCipher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("rawtypes")
public final class ApiCallback implements Callback {
    /**
     * Selects the branch in both onFailure and onResponse; every value other than 0, 1 and 2 falls
     * into the feedback branch.
     */
    public final int kind;
    /**
     * Cast to a different type per kind: SplashCallbacks for 0, HomeNavigator for 1, TypedCallback
     * for 2, ActivityCallback otherwise; a mismatched pair throws ClassCastException inside the
     * callback.
     */
    public final Object target;

    public ApiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs when no HTTP response was obtained; each kind takes the same fallback as its
     * unsuccessful-status path in onResponse.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                SplashCallbacks.reportFailure();
                break;
            case 1: {
                // The progress dialog is dismissed before the auto-connect fallback runs.
                HomeActivity activity = ((HomeNavigator) target).activity;
                activity.dismissProgressDialogLater();
                HomeActivity.autoConnectIfNeeded(activity);
                break;
            }
            case 2:
                ((TypedCallback) target).resetConnection();
                break;
            default: {
                // The FeedbackActivity is reached through the ActivityCallback's own target field.
                FeedbackActivity feedbackActivity = (FeedbackActivity) ((ActivityCallback) target).target;
                feedbackActivity.dismissProgressDialogLater();
                feedbackActivity.showToast(feedbackActivity.activity.getString(R.string.message_alert_text10));
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // Only 2xx statuses count as successful; any other status goes straight to
                // reportFailure.
                if (response.isSuccessful()) {
                    ApiResp body = (ApiResp) response.body();
                    MainInfo main;
                    // A null body makes body.result throw, and that exception, like a decrypt or
                    // parse error, leaves main null, so the response is reported as a failure.
                    try {
                        String encrypted = body.result;
                        String json = AesCipher.decryptWithDefaults(encrypted);
                        main = new Gson().fromJson(json, MainInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        main = null;
                    }
                    if (main == null) {
                        SplashCallbacks.reportFailure();
                    } else {
                        SplashActivity splash = ((SplashCallbacks) target).activity;
                        // Once main exists, any exception below still sets initDone and calls
                        // tryProceed, so the splash flow continues; sections after the one that
                        // failed are skipped.
                        try {
                            String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
                            if (main.getVersionKey().equals(decoded)) {
                            }
                            // The inner sections use AesCipher.decrypt, while the outer result
                            // used decryptWithDefaults.
                            String controlData = main.getControlData();
                            String controlStr = AesCipher.decrypt(controlData);
                            ControlInfo controlInfo = new Gson().fromJson(controlStr, ControlInfo.class);
                            // Gson returns null for null or empty JSON, so a missing section is
                            // skipped instead of being stored.
                            if (controlInfo != null) {
                                AppHelper.saveTorList(controlInfo.getTorList());
                                AppHelper.saveNoticeInfo(controlInfo.getNoticeInfo());
                                AppHelper.saveAppInfo(controlInfo.getAppInfo());
                                AppHelper.saveAdvertSetting(controlInfo.getAdvertSetting());
                            } else {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                            String dataStr = main.getServerIDData();
                            String dataContent = AesCipher.decrypt(dataStr);
                            ServerIDInfo serverIDInfo = new Gson().fromJson(dataContent, ServerIDInfo.class);
                            if (serverIDInfo != null) {
                                AppHelper.saveStringB(serverIDInfo.e_s);
                                AppHelper.saveStringA(serverIDInfo.d_s);
                                AppHelper.saveStringC(serverIDInfo.o_s);
                                // Servers reload here only if the kind 2 IP lookup has already set
                                // notBlocked; if this response arrives first, reloadServers is not
                                // called from this path.
                                if (splash.notBlocked.get()) {
                                    ServerManager.reloadServers();
                                }
                            }
                            String infoStr = main.getServerInfo();
                            String infoContent = AesCipher.decrypt(infoStr);
                            ServerInfo serverInfo = new Gson().fromJson(infoContent, ServerInfo.class);
                            if (serverInfo != null) {
                                AppHelper.saveServerInfo(serverInfo);
                            }
                            // The flag is set before tryProceed so the call sees this response as
                            // finished; the catch block repeats the same pair.
                            splash.initDone.set(true);
                            splash.tryProceed();
                            String finalMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                            AppHelper.logWarning(finalMsg);
                        } catch (Exception e) {
                            splash.initDone.set(true);
                            splash.tryProceed();
                            String finalMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                            AppHelper.logWarning(finalMsg);
                        }
                    }
                } else {
                    SplashCallbacks.reportFailure();
                }
                break;
            }
            case 1: {
                if (response.isSuccessful()) {
                    ApiResp confB = (ApiResp) response.body();
                    ServerInfo serverInfo;
                    // A null body or bad payload leaves serverInfo null, which leads to the
                    // auto-connect fallback instead of a connection.
                    try {
                        String encryptedKey = confB.result;
                        String json = AesCipher.decryptWithDefaults(encryptedKey);
                        serverInfo = new Gson().fromJson(json, ServerInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverInfo = null;
                    }
                    if (serverInfo != null) {
                        HomeActivity mainActivity = ((HomeNavigator) target).activity;
                        mainActivity.dismissProgressDialogLater();
                        try {
                            // Id 0 shows a blocking dialog and neither saves nor connects; id 1
                            // shows a toast and then, like every other id, saves the info and
                            // starts the VPN with it.
                            if (serverInfo.getId() == 0) {
                                HomeActivity.showBlockingDialog(mainActivity);
                            } else {
                                if (serverInfo.getId() == 1) {
                                    String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    mainActivity.showToast(message);
                                }
                                AppHelper.saveServerInfo(serverInfo);
                                mainActivity.startVpn(serverInfo);
                            }
                        } catch (Exception e) {
                            // If the dialog, saving or starting throws, a ServerInfo stored
                            // earlier is loaded and started; if none can be loaded, auto-connect
                            // runs instead.
                            ServerInfo saved;
                            try {
                                saved = (ServerInfo) AppHelper.getPrefsStorage().loadObject(ServerInfo.class, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            } catch (Exception e2) {
                                saved = null;
                            }
                            if (saved != null) {
                                mainActivity.startVpn(saved);
                            } else {
                                HomeActivity.autoConnectIfNeeded(mainActivity);
                            }
                        }
                    } else {
                        HomeActivity mainActivity = ((HomeNavigator) target).activity;
                        mainActivity.dismissProgressDialogLater();
                        HomeActivity.autoConnectIfNeeded(mainActivity);
                    }
                } else {
                    HomeActivity mainActivity = ((HomeNavigator) target).activity;
                    mainActivity.dismissProgressDialogLater();
                    HomeActivity.autoConnectIfNeeded(mainActivity);
                }
                break;
            }
            case 2: {
                if (response.isSuccessful()) {
                    // Unlike kinds 0 and 1, this body is used as parsed, with no decryption step.
                    IPAPIInfo ipField = (IPAPIInfo) response.body();
                    if (ipField == null) {
                        ((TypedCallback) target).resetConnection();
                    } else {
                        AppHelper.saveCountryName(ipField.getCountryName());
                        AppHelper.saveCountryCode(ipField.getCountryCode());
                        String cityName = ipField.getCityName();
                        // City and ISP are each stored in their own try block, so a failure
                        // storing one does not stop the other or the steps after it.
                        try {
                            String k = StringDecoder.decode(new byte[]{}, new byte[]{});
                            AppHelper.getPrefsStorage().putString(k, cityName);
                        } catch (Exception ignored) {
                        }
                        String isp = ipField.getIsp();
                        try {
                            String k = StringDecoder.decode(new byte[]{}, new byte[]{});
                            AppHelper.getPrefsStorage().putString(k, isp);
                        } catch (Exception ignored) {
                        }
                        // The TypedCallback's data field holds the SplashStepTask through which
                        // the SplashActivity is reached.
                        SplashStepTask step = (SplashStepTask) ((TypedCallback) target).data;
                        String countryName = ipField.getCountryName();
                        // Flags whether the country name contains any of the encoded names
                        boolean countryMatched = false;
                        try {
                            // A null country name makes toLowerCase throw; the exception is
                            // swallowed and countryMatched stays false.
                            String lowerName = countryName.toLowerCase();
                            if (lowerName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    || lowerName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    || lowerName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    || lowerName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                countryMatched = true;
                            }
                        } catch (Exception ignored) {
                        }
                        // The flag is stored whether or not any name matched.
                        AppHelper.saveBoolean(countryMatched);
                        SplashActivity splash = step.activity;
                        // notBlocked is set on every successful lookup, whatever countryMatched
                        // is.
                        splash.notBlocked.set(true);
                        splash.tryProceed();
                        AppHelper.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    ((TypedCallback) target).resetConnection();
                }
                break;
            }
            default: {
                // Success closes the feedback screen with a slide animation; failure shows the
                // same toast as onFailure.
                if (response.isSuccessful()) {
                    FeedbackActivity feedbackActivity = (FeedbackActivity) ((ActivityCallback) target).target;
                    feedbackActivity.dismissProgressDialogLater();
                    feedbackActivity.finish();
                    feedbackActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                } else {
                    FeedbackActivity feedbackActivity = (FeedbackActivity) ((ActivityCallback) target).target;
                    feedbackActivity.dismissProgressDialogLater();
                    feedbackActivity.showToast(feedbackActivity.activity.getString(R.string.message_alert_text10));
                }
                break;
            }
        }
    }
}
