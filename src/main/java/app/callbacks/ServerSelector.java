/*
 * Chooses a VPN server for HomeActivity and loads its details, with kind setting the role of each
 * instance. As an ad continuation, kind 2 opens CrActivity. Other kinds pick a document id, first
 * from a stored weighted list filtered by the selected country and then from a second stored list;
 * if neither yields an id, device info is reported. A found id is fetched from Firestore with a
 * new kind 4 instance as listener. Its onComplete decrypts a field, parses it into ServerInfo,
 * saves it and starts the VPN. onConfirm runs AppInitializer with the application context.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentetro.oryxvpn.model.ServerInfo;
import com.zentetro.oryxvpn.ui.CrActivity;
import com.zentetro.oryxvpn.ui.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

import tasks.IntentRunnable;
import tasks.UiRunnable;

import cloud.FirebaseHolder;

import listeners.IntentListener;
import app.fragment.TypedCallback;
import app.helper.AppHelper;
import app.helper.AppInitializer;
import app.util.AesCipher;

import dialogs.ConfirmListener;

import app.util.StringDecoder;

import app.ads.AdFinishListener;

/**
 * Participants:  HomeActivity
 */
public final class ServerSelector implements AdFinishListener, IntentListener, OnCompleteListener, ConfirmListener {

    public final HomeActivity activity;
    public final int kind;

    public ServerSelector(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFinished() {
        switch (kind) {
            case 2:
                activity.openActivity(CrActivity.class);
                return;
            default: {
                String country = AppHelper.getCountryInfo().getCountryName().trim();
                String map = null;
                // A country of "Auto" or an empty name skips the weighted list and goes straight
                // to the fallback list.
                boolean valid = (Objects.equals(country, "Auto") || TextUtils.isEmpty(country)) ? false : true;

                String idMap = "";

                if (valid) {
                    try {
                        TypedCallback jobs = AppHelper.getPrefsStorage();
                        // The read is guarded, so a failing preference lookup leaves idMap empty
                        // and leads to the fallback.
                        idMap = ((SharedPreferences) jobs.data).getString(StringDecoder.decode(new byte[0], new byte[0]), "");
                        if (idMap == null) {
                            idMap = "";
                        }
                    } catch (Exception e1) {
                        idMap = "";
                    }
                    if (!TextUtils.isEmpty(idMap)) {
                        // Entries are "id:weight:country"; each id is added weight times for the chosen country
                        ArrayList<String> pool = new ArrayList<>();
                        String sep = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Pieces left empty between doubled separators are skipped.
                        for (String entry : idMap.split(sep)) {
                            if (TextUtils.isEmpty(entry)) {
                                continue;
                            }
                            try {
                                String[] parts = entry.split(":");
                                // An entry with fewer than three parts throws
                                // ArrayIndexOutOfBoundsException and is skipped by the catch, and
                                // so is a non-numeric weight.
                                if (!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[2]) && parts[2].trim().equals(country)) {
                                    int weight = Integer.parseInt(parts[1]);
                                    // The absolute weight is used, so a weight of -3 counts like
                                    // 3, and 0 adds nothing. For example, "a:3:Fr" and "b:1:Fr"
                                    // with country Fr give a pool of four, in which a is picked
                                    // with odds 3 in 4.
                                    int n = Math.abs(weight);
                                    for (int i = 0; i < n; i++) {
                                        pool.add(parts[0]);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Shuffling does not change these odds, because a random index is drawn
                        // afterwards anyway.
                        Collections.shuffle(pool);
                        try {
                            int c = pool.size();
                            // An empty pool leaves map null, which the next check treats like an
                            // empty id.
                            if (c != 0) {
                                map = pool.get(new Random().nextInt(c));
                            }
                        } catch (Exception _ignored) {
                        }
                    }
                }

                // The fallback list is only used when the weighted pick produced nothing. A random
                // element is taken, and any error leaves map empty.
                if (TextUtils.isEmpty(map)) {
                    try {
                        TypedCallback configLoader = AppHelper.getPrefsStorage();
                        String tt = ((SharedPreferences) configLoader.data).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        ArrayList<String> pool2 = new ArrayList<>(Arrays.asList(TextUtils.split(tt, "")));
                        int c = pool2.size();
                        if (c != 0) {
                            map = pool2.get(new Random().nextInt(c));
                        }
                    } catch (Exception _ignored) {
                    }
                }

                if (TextUtils.isEmpty(map)) {
                    // With no id from either list, device info is reported instead of connecting.
                    HomeActivity.sendDeviceInfo(activity);
                } else {
                    // UiRunnable type 18 is posted before the fetch starts; onComplete later calls
                    // dismissProgressDialogLater.
                    activity.runOnUiThread(new UiRunnable(activity, 18));
                    // The Firestore instance is created on first use and cached in FirebaseHolder
                    // for later calls.
                    if (FirebaseHolder.firestore == null) {
                        FirebaseHolder.firestore = FirebaseFirestore.getInstance();
                    }
                    FirebaseFirestore db = FirebaseHolder.firestore;
                    // onComplete does not look at kind, so kind 4 only marks this instance as the
                    // completion listener.
                    db.collection(StringDecoder.decode(new byte[]{}, new byte[]{})).document(map).get().addOnCompleteListener(new ServerSelector(activity, 4));
                }
            }
        }
    }

    @Override
    public void onIntent(Intent intent) {
        // Kind 0 posts IntentRunnable type 19; every other kind posts type 21.
        switch (kind) {
            case 0:
                activity.runOnUiThread(new IntentRunnable(19, this, intent, false));
                break;
            default:
                activity.runOnUiThread(new IntentRunnable(21, this, intent, false));
                break;
        }
    }

    @Override
    public void onConfirm() {
        AppInitializer.initialize(activity.getApplicationContext());
    }

    @Override
    public void onComplete(Task task) {
        // Dismissed first, so the dialog closes on success and on failure alike.
        activity.dismissProgressDialogLater();
        // A failed task, a missing document or a null parse result all end at sendDeviceInfo
        // below. Only a parsed server returns early.
        if (task.isSuccessful()) {
            DocumentSnapshot documentSnapshot = (DocumentSnapshot) task.getResult();
            if (documentSnapshot.exists()) {
                String preDec = (String) documentSnapshot.getData().get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String decrypt = AesCipher.decrypt(preDec);
                // Gson returns null for null input, which falls through to sendDeviceInfo.
                ServerInfo server = new Gson().fromJson(decrypt, ServerInfo.class);
                if (server != null) {
                    // The server is saved before the VPN is started with it.
                    AppHelper.saveServerInfo(server);
                    activity.startVpn(server);
                    return;
                }
            }
        } else {
            AppHelper.logWarning("fail with --" + task.getException());
        }
        HomeActivity.sendDeviceInfo(activity);
    }
}
