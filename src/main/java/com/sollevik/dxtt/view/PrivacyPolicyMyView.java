package com.sollevik.dxtt.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.dxtt.R;

/**
 * The first run's privacy dialog: its view stays in CustomView so that the caller can find its
 * buttons, box and links.
 */
public class PrivacyPolicyMyView {

    public static View CustomView;

    public static AlertDialog.Builder myBuilder(Context context) {
        CustomView = LayoutInflater.from(context).inflate(R.layout.privacypolicy_myview, null);
        // Not cancelable: neither back nor a touch outside closes it, so one of its own buttons
        // must.
        return new AlertDialog.Builder(context).setView(CustomView).setCancelable(false);
    }
}
