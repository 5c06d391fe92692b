/*
 * Turns each child into a tab of one selection. Inflation wires every child's clicks to this view
 * and marks the first child selected. Each click then leaves only the clicked child selected and
 * passes it on to the registered listener, if there is one.
 */
package com.sollevik.dxtt.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom menu: a row of items, of which the one clicked last is shown selected and reported to
 * the listener.
 */
public class MetaballMenu extends LinearLayout implements View.OnClickListener {

    public interface MetaballMenuClickListener {
        void onClick(View view);
    }

    private MetaballMenuClickListener listener;

    public MetaballMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        // Requires at least one child; an empty layout makes getChildAt(0) null and this call
        // throw.
        getChildAt(0).setSelected(true);
    }

    /**
     * Holds one listener; a later call replaces it, and null stops the forwarding.
     */
    public void setMenuClickListener(MetaballMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            // Selection is updated before the listener runs, so the listener already sees the new
            // state.
            getChildAt(i).setSelected(getChildAt(i) == view);
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
