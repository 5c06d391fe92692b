// A small replacement of the ShapeLoadingDialog library's dialog, written for this project from its callers.
package com.mingle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A plain dialog with a spinner and a loading text, shown while a request runs. */
public class ShapeLoadingDialog extends Dialog {
    private final TextView text;

    public ShapeLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String loadingText) {
        text.setText(loadingText);
    }
}
