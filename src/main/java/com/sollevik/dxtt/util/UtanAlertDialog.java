/*
 * Builds a confirm dialog on the first context, which must be able to show a window, such as an
 * activity. Only its positive button acts, passing the second context to AppManager.AppExit, while
 * the negative button just dismisses it.
 */
package com.sollevik.dxtt.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sollevik.dxtt.R;
import com.sollevik.dxtt.app.AppManager;

public class UtanAlertDialog {

    public static void showExitDialog(final Context context, final Context appContext) {
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("退出")
                .setMessage("确定要离开应用吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getAppManager().AppExit(appContext);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
