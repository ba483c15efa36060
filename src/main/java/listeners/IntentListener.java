/*
 * Callback that receives a single Intent through onIntent.
 */
package listeners;

import android.content.Intent;

public interface IntentListener {
    void onIntent(Intent intent);
}
