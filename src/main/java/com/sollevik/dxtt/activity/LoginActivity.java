/*
 * Checks that both fields are filled, posts phone and password to the login endpoint, and on a
 * "200" result code stores the returned user in MyApplication and closes with RESULT_OK. Every
 * other outcome only shows a toast and keeps the screen open.
 */
package com.sollevik.dxtt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dxtt.R;
import com.sollevik.dxtt.app.constans.HttpConstants;
import com.sollevik.dxtt.application.MyApplication;
import com.sollevik.dxtt.bean.ResponseData;
import com.sollevik.dxtt.util.GsonUtil;
import com.sollevik.dxtt.util.JsonValidator;
import com.sollevik.dxtt.util.StringUtil;

import org.apache.http.Header;

/**
 * Phone and password login against the server; the user is saved and RESULT_OK returned.
 */
public class LoginActivity extends BaseActivity {

    /**
     * One client per screen; each login call posts through it.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private EditText phone;
    private EditText pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        phone = findViewById(R.id.login_phone);
        pwd = findViewById(R.id.login_pwd);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the untrimmed text; the phone is trimmed only when sent, and
                // the password is sent exactly as typed.
                if (StringUtil.isEmpty(phone.getText().toString()) || StringUtil.isEmpty(pwd.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
                } else {
                    login(phone.getText().toString().trim(), pwd.getText().toString());
                }
            }
        });
    }

    protected void login(String phone, String pwd) {
        // The login endpoint receives "phone" and "pwd" as request parameters.
        asyncHttpClient.post(HttpConstants.login, HttpConstants.Login(phone, pwd), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                String result = new String(responseBody);
                // Only a body that JsonValidator accepts is handed to Gson; any other body ends
                // here with a toast.
                if (!new JsonValidator().validate(result)) {
                    Toast.makeText(LoginActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData bean = GsonUtil.fromJson(result, ResponseData.class);
                // The server's own result code, as a string, decides success, separately from the
                // HTTP status; writing the constant first means a null code counts as failure
                // without an exception.
                if ("200".equals(bean.getResultcode())) {
                    ((MyApplication) getApplication()).saveLoginInfo(bean.getResultvalue().getUser());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The server's message is shown as given.
                    Toast.makeText(LoginActivity.this, bean.getResultmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs when the request itself fails, such as an HTTP error status or no
                // connection.
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
