/*
 * Edge-to-edge variant that also lets the window draw into display cutouts on the short edges. The
 * other steps come from EdgeImplBase.
 */
package edge;

import android.view.Window;
import android.view.WindowManager;

import edgebase.EdgeImplBase;

public class EdgeImplApi28 extends EdgeImplBase {
    @Override
    public void applyCutoutMode(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
