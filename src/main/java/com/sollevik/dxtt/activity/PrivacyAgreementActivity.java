/*
 * Opens the page as WebViewActivity does and adds an agree button that closes with RESULT_OK.
 */
package com.sollevik.dxtt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sollevik.dxtt.R;

/**
 * The user agreement or privacy policy page; its button agrees and returns RESULT_OK.
 */
public class PrivacyAgreementActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is in activity_webview and is made visible only on this screen.
        Button agree = findViewById(R.id.agree_btn);
        agree.setVisibility(View.VISIBLE);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by any other route, such as Back, does not set RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
