/*
 * Base edge-to-edge setup. It stops the decor from fitting system windows, then colours each bar
 * with the scrim that matches its dark flag. Cutout handling does nothing here, and the per-API
 * subclasses override it.
 */
package edgebase;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

import edge.BarStyle;

/** Lays the window out edge to edge with scrimmed system bars. */
public class EdgeImplBase {
    public void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarIsDark));
    }

    public void applyCutoutMode(Window window) {
    }
}
