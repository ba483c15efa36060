/*
 * Routes activity-result callbacks back to the fragment that asked: each result pops the front
 * PendingResult, looks up its who key in fragmentManager.store and calls that fragment with the
 * stored requestCode. Type 0 turns a permission map into parallel arrays for
 * onRequestPermissionsResult, while other types pass the result code and data to deliverResult. A
 * missing request or unknown fragment is logged and the result dropped.
 */
package app.fragment;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Takes the oldest pending request from fragmentManager.pendingResults, so results must arrive in
 * the order the requests were made.
 */
public final class FragmentResultHandler implements ActivityResultCallback {
  // 0: permission request results, otherwise intent sender results
  public final int requestType;

  public final FragmentManager fragmentManager;

  public FragmentResultHandler(FragmentManager fragmentManager, int requestType) {
    this.requestType = requestType;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void onActivityResult(Object obj) {
    switch (this.requestType) {
      case 0:
        Map map = (Map) obj;
        // Keys and values come from the same unmodified map, so permissions[i] lines up with
        // grantResults[i]; an empty map still yields empty arrays and consumes a request.
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList(map.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
          // true becomes 0 and false -1, the PackageManager granted and denied codes; e.g.
          // {CAMERA=true, RECORD_AUDIO=false} gives [0, -1].
          grantResults[i] = ((Boolean) grants.get(i)) ? 0 : -1;
        }
        // The request is removed before the fragment lookup, so a result for an unknown fragment
        // still uses up its queue entry.
        PendingResult request = (PendingResult) fragmentManager.pendingResults.pollFirst();
        if (request == null) {
          Log.w("FragmentManager", "No permissions were requested for " + this);
          return;
        }
        String who = request.who;
        HostedFragment permissionFragment = fragmentManager.store.find(who);
        if (permissionFragment == null) {
          Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
          return;
        }
        permissionFragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults);
        return;
      default:
        ActivityResult result = (ActivityResult) obj;
        PendingResult senderRequest = (PendingResult) fragmentManager.pendingResults.pollFirst();
        if (senderRequest == null) {
          Log.w("FragmentManager", "No IntentSenders were started for " + this);
          return;
        }
        String senderWho = senderRequest.who;
        HostedFragment fragment = fragmentManager.store.find(senderWho);
        if (fragment == null) {
          Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + senderWho);
          return;
        }
        fragment.deliverResult(senderRequest.requestCode, result.getResultCode(), result.getData());
        return;
    }
  }
}
