/*
 * A lazily created singleton sends one GET to the version endpoint through its shared
 * AsyncHttpClient. On reply it checks that the body is a JSON object or array, parses it into
 * ResponseData and compares its version with the installed versionCode. A newer version opens a
 * dialog whose download button starts an ACTION_VIEW intent for the property downloadaddress, read
 * when the button is pressed rather than when the check runs.
 */
package com.sollevik.dxtt.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dxtt.R;
import com.sollevik.dxtt.app.constans.HttpConstants;
import com.sollevik.dxtt.application.MyApplication;
import com.sollevik.dxtt.bean.ResponseData;
import com.sollevik.dxtt.util.GsonUtil;
import com.sollevik.dxtt.util.JsonValidator;

import org.apache.http.Header;

/**
 * Asks the server for the latest version and offers its download when it is newer than this one.
 */
public class UpdateManager {

    private static UpdateManager updateManager;
    private final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    /**
     * synchronized so that two threads asking at once still share one instance and its one client.
     */
    public static synchronized UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * @param showMsg also tell the user when this version is the newest or the check failed
     */
    public void checkAppUpdate(final Context context, final boolean showMsg) {
        asyncHttpClient.get(HttpConstants.version, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String result = new String(responseBody);
                // A body that is not a JSON object or array takes the failure path, so with
                // showMsg set the user sees the failure toast.
                if (!new JsonValidator().validate(result)) {
                    onFailure(statusCode, headers, responseBody, null);
                    return;
                }
                ResponseData bean = GsonUtil.fromJson(result, ResponseData.class);
                // Any result code other than "200", or a version not above the installed one,
                // counts as up to date; e.g. server 2 against installed 1 opens the dialog, while
                // 1 against 1 only toasts when showMsg is set.
                if ("200".equals(bean.getResultcode()) && bean.getResultvalue().getVersion() > getVersionCode(context)) {
                    showUpdateDialog(context);
                } else if (showMsg) {
                    Toast.makeText(context, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (showMsg) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 means any server version above 0 then offers an update.
            return 0;
        }
    }

    private void showUpdateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("发现新版本")
                .setMessage("是否下载新版本？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at click time, so an address stored after the check started is
                        // still used.
                        String link = ((MyApplication) MyApplication.getContext()).getProperty("downloadaddress");
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
