package app.support;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

public final class NodeProvider extends AccessibilityNodeProviderCompat {
    public final TouchExplorationHelper host;

    public NodeProvider(TouchExplorationHelper parent) {
        super();
        this.host = parent;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
        return AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(i).unwrap()));
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int i) {
        TouchExplorationHelper helper = this.host;
        int focusedId = i == 2 ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(focusedId);
    }

    // Actions: 1 focus, 2 clear focus, 64 accessibility focus, 128 clear accessibility focus.
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        boolean performAccessibilityAction;
        TouchExplorationHelper helper = this.host;
        View hostView = helper.hostView;
        if (virtualViewId != -1) {
            if (action == 1) {
                performAccessibilityAction = helper.requestKeyboardFocus(virtualViewId);
            } else if (action == 2) {
                performAccessibilityAction = helper.clearKeyboardFocus(virtualViewId);
            } else if (action == 64) {
                AccessibilityManager accessibilityManager = helper.accessibilityManager;
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    int focusedId = helper.accessibilityFocusedId;
                    if (focusedId != virtualViewId) {
                        if (focusedId != Integer.MIN_VALUE) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            helper.hostView.invalidate();
                            helper.sendVirtualEvent(focusedId, 65536);
                        }
                        helper.accessibilityFocusedId = virtualViewId;
                        hostView.invalidate();
                        helper.sendVirtualEvent(virtualViewId, 32768);
                        performAccessibilityAction = true;
                    } else {
                        performAccessibilityAction = false;
                    }
                } else {
                    performAccessibilityAction = false;
                }
            } else if (action != 128) {
                performAccessibilityAction = helper.performVirtualAction(virtualViewId, action);
            } else if (helper.accessibilityFocusedId == virtualViewId) {
                helper.accessibilityFocusedId = Integer.MIN_VALUE;
                hostView.invalidate();
                helper.sendVirtualEvent(virtualViewId, 65536);
                performAccessibilityAction = true;
            } else {
                performAccessibilityAction = false;
            }
        } else {
            performAccessibilityAction = hostView.performAccessibilityAction(action, bundle);
        }
        return performAccessibilityAction;
    }
}
