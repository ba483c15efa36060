package app.fragment;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Takes the oldest pending request from fragmentManager.pendingRequests, so results must arrive in
 * the order the requests were made.
 */
public final class FragmentResultHandler implements ActivityResultCallback {
  // 0: permission request results, otherwise intent sender results
  public final int requestType;

  public final FragmentManager fragmentManager;

  public FragmentResultHandler(FragmentManager fragmentManager, int i5) {
    this.requestType = i5;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void onActivityResult(Object obj) {
    switch (this.requestType) {
      case 0:
        Map map = (Map) obj;
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        // Each grant flag becomes an int code: true gives 0 and false gives -1, e.g. values [true,
        // false] give [0, -1].
        for (int i5 = 0; i5 < arrayList.size(); i5++) {
          iArr[i5] = ((Boolean) arrayList.get(i5)).booleanValue() ? 0 : -1;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        // An empty queue gives null, so the result is logged and dropped.
        PendingResult request = (PendingResult) fragmentManager.pendingResults.pollFirst();
        if (request == null) {
          Log.w("FragmentManager", "No permissions were requested for " + this);
          return;
        }
        String str = request.who;
        HostedFragment permissionFragment = fragmentManager.store.find(str);
        if (permissionFragment == null) {
          Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
          return;
        }
        permissionFragment.onRequestPermissionsResult(request.requestCode, strArr, iArr);
        return;
      default:
        ActivityResult result = (ActivityResult) obj;
        FragmentManager fragmentManager2 = this.fragmentManager;
        // Removing the request comes before the fragment lookup, so a result for an unknown
        // fragment still uses up its request.
        PendingResult senderRequest = (PendingResult) fragmentManager2.pendingResults.pollFirst();
        if (senderRequest == null) {
          Log.w("FragmentManager", "No IntentSenders were started for " + this);
          return;
        }
        String str2 = senderRequest.who;
        HostedFragment fragment = fragmentManager2.store.find(str2);
        if (fragment == null) {
          Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str2);
          return;
        }
        // The request code comes from the queued request, and the result code and data come from
        // the delivered result.
        fragment.deliverResult(senderRequest.requestCode, result.getResultCode(), result.getData());
        return;
    }
  }
}
