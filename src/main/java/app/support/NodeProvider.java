/*
 * Exposes the virtual children of a TouchExplorationHelper to accessibility services, answering
 * node, focus and action requests from the helper's state. The helper holds separate
 * accessibility-focus and keyboard-focus ids, and Integer.MIN_VALUE in either means no virtual
 * view holds that focus. Actions on the host view id go straight to the host View. Focus actions
 * on virtual ids update the helper's ids, invalidate the host and send the matching accessibility
 * events, and any other action is passed on to the helper.
 */
package app.support;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;


public final class NodeProvider extends AccessibilityNodeProviderCompat {
    /**
     * Helper that owns the focus ids, the host View and the AccessibilityManager; every method
     * here reads or writes its state.
     */
    public final TouchExplorationHelper host;

    public NodeProvider(TouchExplorationHelper parent) {
        super();
        this.host = parent;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        // The helper builds the node, and the returned wrapper holds a node obtained from it
        // through AccessibilityNodeInfo.obtain rather than the helper's own instance.
        return AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).unwrap()));
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int focus) {
        TouchExplorationHelper helper = this.host;
        // Any focus type other than accessibility focus is treated as input focus, so it reads the
        // keyboard id.
        int focusedId = focus == AccessibilityNodeInfoCompat.FOCUS_ACCESSIBILITY ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
        // Integer.MIN_VALUE marks that no virtual view holds this focus, so there is no node to
        // report.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        boolean performAccessibilityAction;
        TouchExplorationHelper helper = this.host;
        View hostView = helper.hostView;
        // HOST_VIEW_ID stands for the host view itself, which goes to the View's own action
        // handling in the last branch; all other ids are virtual children.
        if (virtualViewId != HOST_VIEW_ID) {
            if (action == AccessibilityNodeInfoCompat.ACTION_FOCUS) {
                performAccessibilityAction = helper.requestKeyboardFocus(virtualViewId);
            } else if (action == AccessibilityNodeInfoCompat.ACTION_CLEAR_FOCUS) {
                performAccessibilityAction = helper.clearKeyboardFocus(virtualViewId);
            } else if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                AccessibilityManager accessibilityManager = helper.accessibilityManager;
                // Accessibility focus is granted only while accessibility and touch exploration
                // are both enabled; otherwise the action returns false and no id changes.
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    int focusedId = helper.accessibilityFocusedId;
                    // Focusing the view that already holds focus returns false and sends no
                    // events.
                    if (focusedId != virtualViewId) {
                        // The previous holder is cleared first, so services receive the cleared
                        // event for the old id before the focused event for the new one; moving
                        // from id 3 to id 7 sends cleared for 3, then focused for 7.
                        if (focusedId != Integer.MIN_VALUE) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            // Invalidating after each id change lets the host redraw for the new
                            // focus state.
                            helper.hostView.invalidate();
                            helper.sendVirtualEvent(focusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                        }
                        helper.accessibilityFocusedId = virtualViewId;
                        hostView.invalidate();
                        helper.sendVirtualEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                        performAccessibilityAction = true;
                    } else {
                        performAccessibilityAction = false;
                    }
                } else {
                    performAccessibilityAction = false;
                }
            } else if (action != AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                performAccessibilityAction = helper.performVirtualAction(virtualViewId, action);
            } else if (helper.accessibilityFocusedId == virtualViewId) {
                helper.accessibilityFocusedId = Integer.MIN_VALUE;
                hostView.invalidate();
                helper.sendVirtualEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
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
