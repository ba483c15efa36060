/*
 * Builds SelectorLinearLayout from an attribute set that gives android:listSelector a black
 * colour, and checks that the layout takes that drawable as its selector and is set up to draw it.
 */
package com.zentetro.oryxvpn.custom;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Xml;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectorLinearLayoutTest {
    @Test
    public void drawsItsListSelectorOverTheChildren() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.listSelector, "@android:color/black").build();
        SelectorLinearLayout layout = new SelectorLinearLayout(RuntimeEnvironment.getApplication(), attrs);
        assertTrue(layout.selector instanceof ColorDrawable);
        // A layout with willNotDraw set skips its own drawing, so the flag has to be cleared for
        // the selector to appear; verifyDrawable lets the selector's invalidations redraw the
        // layout.
        assertFalse(layout.willNotDraw());
        assertTrue(layout.verifyDrawable(layout.selector));
    }
}
