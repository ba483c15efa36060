/*
 * Serves as one callback object for many unrelated interfaces: menu selection, activity results,
 * ad completion, rating changes, intents, preference storage and a Firestore task. Each method
 * casts the untyped data field to the one type it needs, such as a HomeNavigator,
 * SharedPreferences or SplashActivity, so an instance suits only the methods matching what it was
 * given. Among these methods only onFinished reads type. The Firestore path parses a fetched
 * document into stored settings and then either lets the splash continue or reports an error code.
 */
package app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.model.ControlInfo;
import com.zentetro.oryxvpn.model.ServerIDInfo;
import com.zentetro.oryxvpn.ui.CrActivity;
import com.zentetro.oryxvpn.ui.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import app.callbacks.HomeNavigator;
import app.callbacks.SplashStepTask;
import app.util.StringDecoder;
import tasks.IntentRunnable;
import app.ads.AdFinishListener;
import core.Callback;
import dialogs.DialogRunnable;
import dialogs.RatingDialog;
import app.helper.AppHelper;
import app.helper.ServerManager;
import androidx.appcompat.view.menu.MenuBuilder;
import com.willy.ratingbar.ScaleRatingBar;
import listeners.IntentListener;
import app.util.AesCipher;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import widget.MenuClickListener;
import registry.FragmentLookup;
import java.util.Objects;

public final class TypedCallback implements ActivityResultCallback, Callback, MenuBuilder.Callback, MenuClickListener, AdFinishListener, IntentListener, ScaleRatingBar.OnRatingChangeListener, OnCompleteListener  {
    /**
     * Chooses the onFinished branch: 8 stops the VPN, any other value removes stored entries and
     * returns to the splash.
     */
    public final int type;
    public Object data;

    public TypedCallback() {
        // data stays null here, so it must be assigned before any method that casts it.
        this.type = 12;
    }

    public TypedCallback(Object data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void execute() {
        ((PendingAction) data).perform();
    }

    @Override
    public void onFinished() {
        switch (type){
            case 8: {
                HomeNavigator navigat = (HomeNavigator) data;
                try {
                    IInterface service = navigat.activity.vpnService;
                    // The binder is checked alive before the remote stopVPN call; a
                    // RemoteException is swallowed and nothing else changes.
                    if (service != null && service.asBinder().isBinderAlive()) {
                        navigat.activity.vpnService.stopVPN(false);
                        VpnStatus.lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
                    }
                } catch (RemoteException ignored) {
                }
                break;
            }
            default: {
                // Removes eight stored entries; their keys come from StringDecoder.
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppHelper.removeStoredString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                HomeNavigator navigat = (HomeNavigator) data;
                // Finishing after starting the splash removes this activity from the back stack.
                navigat.activity.openActivity(SplashActivity.class);
                navigat.activity.finish();
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult resultPojo = (ActivityResult) result;
        FragmentRegistry classObject = (FragmentRegistry) data;
        // pollFirst takes the oldest pending request, so results pair with requests in launch
        // order; an empty queue gives null and only a warning.
        PendingResult pendingFragmentResult = (PendingResult) classObject.pendingResults.pollFirst();


        if (pendingFragmentResult == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        } else {
            FragmentLookup fragmentStore = classObject.store;
            String who = pendingFragmentResult.who;
            // The fragment is looked up by its who key; if it is not found, only a warning is
            // logged.
            HostedFragment targetFragment = fragmentStore.find(who);
            if (targetFragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            } else {
                // The request code comes from the pending record, while the result code and intent
                // come from the ActivityResult.
                targetFragment.deliverResult(pendingFragmentResult.requestCode, resultPojo.getResultCode(), resultPojo.getData());
            }
        }
    }

    @Override
    public void onIntent(Intent result) {
        // runOnUiThread runs the task at once when called on the main thread and otherwise posts
        // it there.
        IntentRunnable runnables = new IntentRunnable(18, this, result, false);
        ((CrActivity)data).runOnUiThread(runnables);
    }

    @Override
    public void onRatingChanged(float rating) {
        // getAndSet(true) lets only the first rating change through; each later one sees true and
        // is ignored. The accepted rating is handled 200 ms later on the main looper.
        if(!((RatingDialog)data).ratingSent.getAndSet(true)) {
            new Handler(Looper.getMainLooper()).postDelayed(new DialogRunnable(this, rating, 0), 200);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuModel, MenuItem item) {
        boolean inv = false;
        // data is the ActionMenuView; without its own click listener set, the selection is not
        // handled and false is returned.
        Object listener = field(data, "mOnMenuItemClickListener");
        if (listener != null) {
            // The menu view's click listener is its toolbar's own; the toolbar is the view's parent.
            Toolbar toolbar = (Toolbar) ((ActionMenuView) data).getParent();
            // A missing tag list counts as empty, leaving only the toolbar's listener.
            CopyOnWriteArrayList holders = (CopyOnWriteArrayList) toolbar.getTag(R.id.listener);
            Iterator iterator = (holders == null ? new CopyOnWriteArrayList() : holders).iterator();

            boolean handled;
            // Holders are asked in list order and the first whose fragment manager reports
            // handling stops the loop; the item itself is not passed to them.
            while(true) {
                if (!iterator.hasNext()) {
                    handled = false;
                    break;
                }

                FragmentHostHolder holder = (FragmentHostHolder)iterator.next();
                if (holder.fragmentManager.dispatchMenuSelection()) {
                    handled = true;
                    break;
                }
            }

            if (handled) {
                handled = true;
            } else {
                // Falls back to the toolbar's own listener, read reflectively; without one the
                // item counts as unhandled.
                Toolbar.OnMenuItemClickListener clickHandler = (Toolbar.OnMenuItemClickListener) field(toolbar, "mOnMenuItemClickListener");
                if (clickHandler != null) {
                    handled = clickHandler.onMenuItemClick(item);
                } else {
                    handled = false;
                }
            }

            if (handled) {
                inv = true;
            }

            return inv;
        } else {
            return false;
        }
    }

    /** Reads a private field of a library view. */
    static Object field(Object target, String name) {
        // Searches from the runtime class upward, so a field declared in any superclass is found
        // and the first declaring class wins. Null comes back both when no class declares the
        // field and when its value is null.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (ReflectiveOperationException e) {
                // Declared further up.
            }
        }
        return null;
    }

    public Object loadObject(Class<?> type, String key) {
        // A missing key yields the empty string, which Gson parses to null, so requireNonNull
        // throws NullPointerException instead of returning null.
        String json = ((SharedPreferences)(this.data)).getString(key, "");
        Gson gson = new Gson();
        Object obj = gson.fromJson(json, type);
        Objects.requireNonNull(obj);
        return obj;
    }

    public void refreshState() {
        ((HostController)data).manager.refresh();
    }
    @Override
    public void onMenuModeChange(MenuBuilder menuModel) {
        // Forwards menu mode changes to the menu view's own callback, read reflectively, and does
        // nothing if none is set.
        MenuBuilder.Callback callback = (MenuBuilder.Callback) field(data, "mMenuBuilderCallback");
        if (callback != null) {
            callback.onMenuModeChange(menuModel);
        }
    }

    public void resetConnection() {
        // Clears the saved flag, marks the splash as not blocked and lets it try to proceed, then
        // logs a warning.
        AppHelper.saveBoolean(false);
        SplashStepTask activ = (SplashStepTask)data;
        activ.activity.notBlocked.set(true);
        activ.activity.tryProceed();
        AppHelper.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void putObject(String key, Serializable data) {
        // Gson turns a null data into the text null, which is stored; loadObject later parses it
        // back to null and throws.
        Objects.requireNonNull(key);

        Gson gson = new Gson();
        String json = gson.toJson(data);
        putString(key, json);
    }

    public void putString(String key, String json) {
        // Both key and value must be non-null; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        Objects.requireNonNull(key);
        Objects.requireNonNull(json);
        ((SharedPreferences)(this.data)).edit().putString(key, json).apply();
    }

    @Override
    public void onComplete(Task task) {
        // errorCode ends as 1 when the task fails, 0 when the document does not exist, and
        // otherwise 2 unless the server info parses, in which case it takes controlCode.
        int errorCode = 2;
        SplashActivity activity = (SplashActivity) data;

        try {
            if (task.isSuccessful()) {
                DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                boolean exists = document.exists();
                if (exists) {
                    Map mapS = document.getData();
                    // The extra field's name is a decoded key with 121 appended; its value is
                    // saved only when non-empty.
                    String extraValue = (String) document.get(StringDecoder.decode(new byte[]{}, new byte[]{}).concat("121"));
                    if (!TextUtils.isEmpty(extraValue)) {
                        AppHelper.saveStringD(extraValue);
                    }

                    Object mapKey = mapS.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String firstSetting = (String) mapKey;
                    Object secondRaw = mapS.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String secondSetting = (String) secondRaw;
                    // Each setting is written in its own try, so a failed write of one still lets
                    // the next ones run.
                    try {
                        AppHelper.getPrefsStorage().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), firstSetting);
                    } catch (Exception ignored) {
                    }

                    try {
                        AppHelper.getPrefsStorage().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), secondSetting);
                    } catch (Exception ignored) {
                    }

                    Object thirdRaw = mapS.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String thirdSetting = (String) thirdRaw;
                    try {
                        AppHelper.getPrefsStorage().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), thirdSetting);
                    } catch (Exception ignored) {
                    }

                    Object encryptedRaw = mapS.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String controlJson = (String) encryptedRaw;
                    // A decryption or JSON parse exception here reaches the outer catch, which
                    // reports code 1.
                    controlJson = AesCipher.decrypt(controlJson);
                    Gson gson = new Gson();
                    ControlInfo controlInfo = gson.fromJson(controlJson, ControlInfo.class);
                    // 0 marks the control info as parsed and saved; 2 marks it as unreadable.
                    int controlCode;
                    if (controlInfo != null) {
                        AppHelper.saveTorList(controlInfo.getTorList());
                        AppHelper.saveNoticeInfo(controlInfo.getNoticeInfo());
                        AppHelper.saveAppInfo(controlInfo.getAppInfo());
                        AppHelper.saveAdvertSetting(controlInfo.getAdvertSetting());
                        controlCode = 0;
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        activity.initDone.set(false);
                        AppHelper.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        controlCode = 2;
                    }

                    encryptedRaw = mapS.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String sIdInfoS = (String) encryptedRaw;
                    sIdInfoS = AesCipher.decrypt(sIdInfoS);
                    ServerIDInfo sIdInfo = gson.fromJson(sIdInfoS, ServerIDInfo.class);
                    if (sIdInfo != null) {
                        AppHelper.saveStringB(sIdInfo.e_s);
                        AppHelper.saveStringA(sIdInfo.d_s);
                        AppHelper.saveStringC(sIdInfo.o_s);
                        // initDone is set true whenever the server info parses, even after a null
                        // control info set it false, so tryProceed then runs.
                        activity.initDone.set(true);
                        // Servers reload only if the splash is not blocked.
                        if (activity.notBlocked.get()) {
                            ServerManager.reloadServers();
                        }

                        errorCode = controlCode;
                    } else {
                        activity.initDone.set(false);
                        AppHelper.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    // A missing document leaves initDone as it was before this call.
                    errorCode = 0;
                }
            } else {
                AppHelper.logWarning("fail with" + task.getException());
                activity.initDone.set(false);
                errorCode = 1;
            }

            // initDone decides the outcome: proceed past the splash, or send device info with
            // errorCode.
            if (activity.initDone.get()) {
                activity.tryProceed();
            } else {
                SplashActivity.sendDeviceInfo(activity, errorCode);
            }
        } catch (Exception ignored) {
            // Any exception in the steps above reports code 1.
            SplashActivity.sendDeviceInfo(activity, 1);
            AppHelper.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
