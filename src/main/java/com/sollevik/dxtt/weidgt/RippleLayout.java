/*
 * FrameLayout that offers only the constructor that layout inflation uses and adds no behaviour of
 * its own.
 */
package com.sollevik.dxtt.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RippleLayout extends FrameLayout {

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
