package com.sollevik.dxtt.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sollevik.dxtt.app.AppManager;

/**
 * Every screen of the app: kept in AppManager while it lives, titled with its "KEY" extra.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so AppManager holds a screen only between
        // these two calls.
        AppManager.getAppManager().addActivity(this);
        String key = getIntent().getStringExtra("KEY");
        // Without a "KEY" extra, the screen keeps its default title.
        if (key != null) {
            setTitle(key);
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
