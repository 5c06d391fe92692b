package com.sollevik.dxtt.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.dxtt.R;

/**
 * The login prompt: its view stays in CustomView so that the caller can find its buttons.
 */
public class LoginMyView {

    /**
     * Replaced on every myBuilder call, so it holds the view of the newest dialog only.
     */
    public static View CustomView;

    public static AlertDialog.Builder myBuilder(Context context) {
        CustomView = LayoutInflater.from(context).inflate(R.layout.login_myview, null);
        return new AlertDialog.Builder(context).setView(CustomView);
    }
}
