/*
 * Replaces the inherited cutout mode with always, so content may extend into cutouts on any edge.
 */
package edge;

import android.view.Window;
import android.view.WindowManager;

public class EdgeImplApi30 extends EdgeImplApi29 {
    @Override
    public void applyCutoutMode(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
