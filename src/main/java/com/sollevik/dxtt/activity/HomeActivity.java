/*
 * Runs the app's main screen: a toolbar, a navigation drawer on the right, a tabbed ViewPager of
 * category pages loaded from the server, a floating consult button and a bottom MetaballMenu.
 * onCreate wires the views and then starts a chain of work: contact details are fetched, the
 * privacy dialog is shown on first launch, network and update checks run, and the category request
 * builds one MyFragment per category. Granted permissions start a location broadcast whose
 * province selects the per-city consult links, which are kept in static fields and app properties.
 * Results from the login, city, agreement and settings screens start or stop JPush messaging and
 * refresh the drawer header, and a Handler retries JPush tag and alias calls.
 */
package com.sollevik.dxtt.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.sollevik.dxtt.R;
import com.sollevik.dxtt.adapter.MyViewPagerAdapter;
import com.sollevik.dxtt.adapter.PermissionAdapter;
import com.sollevik.dxtt.app.AppManager;
import com.sollevik.dxtt.app.constans.HttpConstants;
import com.sollevik.dxtt.application.MyApplication;
import com.sollevik.dxtt.bean.Category;
import com.sollevik.dxtt.bean.Contactus;
import com.sollevik.dxtt.bean.Onecaseswt;
import com.sollevik.dxtt.bean.ResponseData;
import com.sollevik.dxtt.bean.Selkeyword;
import com.sollevik.dxtt.bean.User;
import com.sollevik.dxtt.common.UpdateManager;
import com.sollevik.dxtt.content.Content;
import com.sollevik.dxtt.db.DatabaseAdapter;
import com.sollevik.dxtt.fragment.MyFragment;
import com.sollevik.dxtt.jpush.ExampleUtil;
import com.sollevik.dxtt.qqlogin.AppConstant;
import com.sollevik.dxtt.util.DeviceUtil;
import com.sollevik.dxtt.util.GsonUtil;
import com.sollevik.dxtt.util.JsonValidator;
import com.sollevik.dxtt.util.StringUtil;
import com.sollevik.dxtt.util.UtanAlertDialog;
import com.sollevik.dxtt.view.LoginMyView;
import com.sollevik.dxtt.view.PrivacyPolicyMyView;
import com.sollevik.dxtt.weidgt.MetaballMenu;
import com.sollevik.dxtt.weidgt.RippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mingle.widget.ShapeLoadingDialog;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick(DialogInterface, int) serves every dialog built by addDialog, so the field type
 * records which form was submitted. The same object also listens to the bottom menu, the drawer
 * menu and ViewPager page changes.
 */
public class HomeActivity extends BaseActivity implements
        DialogInterface.OnClickListener, MetaballMenu.MetaballMenuClickListener,
        NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * The drawer opens from the right edge, and every open, close or isOpen call passes
     * setDrawerGravity so all of them use the same side.
     */
    DrawerLayout drawer;
    /**
     * Drawer header avatar, filled by Glide in onStart and personcenterloginin, but only when the
     * stored login id parses to a non-zero number.
     */
    ImageView user_head_img_presonal;
    /**
     * Drawer header nickname. Tapping it opens the rename dialog, and a successful ChangeUsername
     * writes the new name back here.
     */
    TextView user_name_tv_presonal;
    /**
     * Holds the dialog most recently shown by addDialog.
     */
    private AlertDialog dialogAdd;
    /**
     * The single input field in rename mode, or the old-password field in password mode. It is
     * rebuilt on every addDialog call.
     */
    private EditText editTextAdd;
    /**
     * Created only by the password form. onClick reads it only when type is the password title,
     * and addDialog sets that title in the same call that builds this field.
     */
    private EditText editTextAdd1;
    //分类
    private ArrayList<Category> category;
    /**
     * Screen size in pixels, read in init and stored as the string properties pwidth and pheight.
     */
    int width;
    int height;
    float density;
    Display display;
    /**
     * Target intent for mHandler1, which adds the nickname and avatar extras to it and then starts
     * it. It must be non-null before either message arrives.
     */
    Intent intent;
    public String title;
    /**
     * Static values set by getUsPhone. telphone is dialed by style "5", and webaddress is the
     * fallback consult link used by stytle, getcityip and getcityaddress.
     */
    public static String telphone, webaddress;
    Contactus contactus;
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    private List<Fragment> mFragments;
    MyViewPagerAdapter mViewPagerAdapter;
    private String type;
    /**
     * Mirrors the "homeys" preference; while it is true, init shows the privacy dialog.
     */
    private boolean isFirst;
    /**
     * One client instance is shared by every request in this activity, and each request supplies
     * its own response handler.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * city defaults here and is overwritten by the location broadcast. pwd is kept by
     * ChangeUserpwd so its success callback can save the new password.
     */
    String username, address, city = "北京", longitude, altitude, pwd, phoneId;
    /**
     * Consult link for the current province, written by getcityip (and by the fallbacks in
     * getcityaddress) and read by stytle.
     */
    public static String linkip;
    /**
     * Time in milliseconds of the last "press again" toast. The drawer exit item and onKeyDown
     * share it, so a tap on one followed by the other within 3000 ms counts as the second press.
     */
    private long exitTime = 0;
    /**
     * Backed by the private preferences file "first", which holds the "homeys" flag.
     */
    SharedPreferences preferences;
    /**
     * Captured once, when the class is loaded, from MyApplication.getContext(). Every property
     * read and write, login check and SDK start in this file goes through it.
     */
    public static MyApplication appContext = (MyApplication) MyApplication
            .getContext();
    public static ImageButton add;
    /**
     * Collects keyword titles from selkeyword before they are written to the database. It is not
     * cleared between calls.
     */
    private ArrayList<String> items = new ArrayList<String>();
    public static RippleLayout ripple;
    /**
     * Set from AppConstant.APP_ID each time LoginQQ runs.
     */
    public static String mAppid;
    public static QQAuth mQQAuth;
    private Tencent mTencent;
    /**
     * Static strings visible to other classes. nicknameString is filled by mHandler1 from a WHAT_0
     * response.
     */
    public static String openidString;
    public static String nicknameString;


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.update_username_menu) {
            Intent intent_update_username = new Intent();// 创建Intent对象
            intent_update_username.setClass(HomeActivity.this, SettingActivity.class);
            // The settings screen is opened with fixed extras and request code 34.
            // onActivityResult treats its result codes 100 and 101 as "start push" and "stop
            // push".
            intent_update_username.putExtra("aid", "随机");
            intent_update_username.putExtra("atitle", "设置中心");
            intent_update_username.putExtra("adesc", "");
            intent_update_username.putExtra("aphoto", "");
            intent_update_username.putExtra("alink", "");
            intent_update_username.putExtra("gstyle", "");
            intent_update_username.putExtra("categorygtitle", "设置中心");
            startActivityForResult(intent_update_username, 34);
        } else if (id == R.id.mycollect_menu) {
            Intent intent_mycollect = new Intent(HomeActivity.this, MycollectActivity.class);
            intent_mycollect.putExtra("KEY", "我的收藏");
            startActivity(intent_mycollect);
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (id == R.id.update_newapp_menu) {
            // The manual update check runs only when isCheckUp() allows it. This call passes true,
            // while init passes false for the automatic check.
            if (appContext.isCheckUp()) {
                UpdateManager.getUpdateManager().checkAppUpdate(HomeActivity.this,
                        true);
            }
        } else if (id == R.id.update_userpwd_menu) {
            // A stored login id that parses to 0 means no account, so the password dialog needs a
            // non-zero id.
            if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                addDialog("修改密码", "输入旧密码");
            } else {
                personcentershowlogin();
            }
        } else if (id == R.id.feedback_menu) {
            Intent intent_we = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
            // The link comes from the "agreement" property saved by getUsPhone. Request code 33
            // makes a RESULT_OK return start push and the permission requests.
            intent_we.putExtra("link", appContext.getProperty("agreement"));
            intent_we.putExtra("KEY", "用户协议");
            startActivityForResult(intent_we, 33);
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (id == R.id.feedback_menu1) {
            Intent intent_we = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
            // Same flow as the agreement entry, but with the "policy" property and the
            // privacy-policy title.
            intent_we.putExtra("link", appContext.getProperty("policy"));
            intent_we.putExtra("KEY", "隐私政策");
            startActivityForResult(intent_we, 33);
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (id == R.id.headuser_iv) {
            if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                // Request code 1: a RESULT_OK return refreshes the header through
                // personcenterloginin.
                Intent onclickintent = new Intent(HomeActivity.this, GridviewHeadPic.class);
                startActivityForResult(onclickintent, 1);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            } else {
                personcentershowlogin();
            }
        }else if (id == R.id.loginout_app_menu){
            // Two-step exit: with exitTime 0, a tap at 10,000 ms gives 10,000 > 3000, so a toast
            // is shown and exitTime becomes 10,000. A second tap at 11,500 ms gives 1,500, which
            // is not > 3000, so the exit dialog opens.
            if ((System.currentTimeMillis() - exitTime) > 3000) { // 如果两次按键时间间隔大于3000毫秒，则不退出
                Toast.makeText(HomeActivity.this, "再按一次将离开应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis(); // 更新exitTime
            } else {
                UtanAlertDialog.showExitDialog(HomeActivity.this, appContext);
            }
        }

        // The drawer closes after every selection, including entries that start another screen.
        drawer.closeDrawer(setDrawerGravity());
        return true;
    }

    /**
     * Returns Gravity.RIGHT, so the drawer and every check on it stay on the right edge.
     */
    private int setDrawerGravity() {

        return Gravity.RIGHT;

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only otherwise reaches the default behaviour.
        if (drawer.isDrawerOpen(setDrawerGravity())) {
            drawer.closeDrawer(setDrawerGravity());
        } else {
            super.onBackPressed();
        }
    }

    MenuItem itemaction_settings;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Keeps the inflated settings item for later use.
        itemaction_settings = menu.findItem(R.id.action_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // action_settings is the toolbar control that opens the drawer, because onCreate turns off
        // the toggle's own indicator.
        if (id == R.id.action_settings) {
            if (!drawer.isDrawerOpen(setDrawerGravity())) {
                drawer.openDrawer(setDrawerGravity());
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.appbar_activity_main);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        FloatingActionButton fab = findViewById(R.id.fab);
        // The FAB shows a snackbar whose action opens the consult web page (style "3") with the
        // "linkip" property written by getcityip.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "免费在线咨询", Snackbar.LENGTH_LONG)
                        .setAction("点击咨询", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stytle("3", "在线咨询", appContext.getProperty("linkip"));
                            }
                        })
                        .show();

            }
        });


        drawer = findViewById(R.id.drawer_layout);
        // The toggle is synced with the drawer state and then has its indicator turned off, so the
        // toolbar shows no drawer button.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The header is inflated in code, so its avatar and name views are looked up on headerView
        // rather than on the activity.
        LinearLayout headerView = (LinearLayout) navigationView.inflateHeaderView(R.layout.nav_header_main);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setBackgroundColor(getResources().getColor(R.color.white));


        user_head_img_presonal = headerView.findViewById(R.id.headuser_iv);
        // Does the same as the drawer's headuser_iv branch: an account opens the picture picker
        // (request 1), and no account opens the login chooser.
        user_head_img_presonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    Intent onclickintent = new Intent(HomeActivity.this, GridviewHeadPic.class);
                    startActivityForResult(onclickintent, 1);
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else {
                    personcentershowlogin();
                }
            }
        });
        user_name_tv_presonal = headerView.findViewById(R.id.up_username_top_tv);
        user_name_tv_presonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    // The current nickname becomes the hint of the single-field rename dialog.
                    addDialog("修改昵称", user_name_tv_presonal.getText().toString());

                } else {
                    personcentershowlogin();
                }
            }
        });

        // Bound after setContentView so any bound views resolve against the inflated layout.
        ButterKnife.bind(this);
        // getUsPhone is asynchronous, so init and the first consult lookups run before the contact
        // fields arrive. Until then telphone and webaddress may not yet be set.
        getUsPhone();
        init();
        // Runs last, so getContext() returns this activity only after onCreate has finished.
        initContext();


    }



    /**
     * Asks for phone, location and storage permissions through PermissionAdapter in that order,
     * each with its own callback. It runs after an agreement page or the settings screen returns
     * with the matching result code.
     */
    public void getPermission() {

        PermissionAdapter.getInstance(HomeActivity.this).requestPhonePermission(new PermissionAdapter.PermissionVerifyCallBack() {

            @Override
            public void onPermissionGet() {
                // With phone permission, the device app id from DeviceUtil is stored as the
                // "appid" property.
                appContext.setProperty("appid", DeviceUtil.getInstance(appContext).getAppId());

            }

            @Override
            public void onPermissionLost() {
                // Losing the phone or location permission shows the non-cancelable settings
                // dialog. Losing storage only shows a toast.
                showMissingPermissionDialog();
            }
        });

        PermissionAdapter.getInstance(HomeActivity.this).requestLocationPermission(new PermissionAdapter.PermissionVerifyCallBack() {

            @Override
            public void onPermissionGet() {
                // A location grant starts a single location request and registers the receiver
                // that turns the resulting broadcast into province-based consult lookups.
                appContext.startSingleLocation();
                registerBroadCastReceiver();

            }

            @Override
            public void onPermissionLost() {
                showMissingPermissionDialog();
            }
        });

        PermissionAdapter.getInstance(HomeActivity.this).requestStoragePermission(new PermissionAdapter.PermissionVerifyCallBack() {

            @Override
            public void onPermissionGet() {
                // With storage permission, the keyword list is downloaded and cached in the
                // database.
                selkeyword();
            }

            @Override
            public void onPermissionLost() {
                Toast.makeText(HomeActivity.this, "抱歉无法获取存储权限", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Static reference to the last HomeActivity whose onCreate finished, exposed by getContext.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    private void initContext() {
        sContext = this;
    }

    /**
     * Shows the privacy-policy consent dialog, which init opens while the "homeys" flag is still
     * true.
     */
    public void clickys() {
        // A finishing activity has no valid window to show a dialog on, so nothing is shown then.
        if (!isFinishing()) {
            android.app.AlertDialog dialog = PrivacyPolicyMyView.myBuilder(HomeActivity.this).show();

            DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The dialog is 70% of the screen width: 1080 px gives (int)(1080 * .7) = 756 px.
            params.width = (int) (width * .7);


            params.gravity = Gravity.CENTER;

            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Touches outside do not dismiss it, so it closes only through the agree or refuse
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            // The buttons and text views are looked up on the static
            // PrivacyPolicyMyView.CustomView, which is read right after myBuilder(...).show().
            final Button privacybutton = PrivacyPolicyMyView.CustomView
                    .findViewById(R.id.privacypolicy_btn);
            CheckBox agreementCheckBox = PrivacyPolicyMyView.CustomView
                    .findViewById(R.id.agreementCheckBox);
            privacybutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing needs the checkbox. Otherwise a toast asks for it and the dialog
                    // stays open.
                    if (agreementCheckBox.isChecked()) {
                        // Storing false under "homeys" stops init from showing this dialog on
                        // later launches. commit writes the change synchronously before push is
                        // started.
                        SharedPreferences.Editor editor = preferences.edit();
                        //存入数据
                        editor.putBoolean("homeys", false);
                        //提交修改
                        editor.commit();
                        dialog.dismiss();
                        initjpush();

                    } else {
                        Toast.makeText(HomeActivity.this, "请先阅读用户协议与隐私政策并勾选同意内容", Toast.LENGTH_SHORT).show();
                    }

                }

            });
            final Button refuseprivacypolicy_btn = PrivacyPolicyMyView.CustomView
                    .findViewById(R.id.refuseprivacypolicy_btn);
            refuseprivacypolicy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusing the terms closes the whole app through AppManager.
                    AppManager.getAppManager().AppExit(HomeActivity.this);
                }
            });

            TextView agreementtv = PrivacyPolicyMyView.CustomView
                    .findViewById(R.id.agreementtv1);
            agreementtv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opens the user agreement with request code 33, so accepting there also
                    // starts push and the permission requests.
                    Intent intent = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
                    intent.putExtra("link", appContext.getProperty("agreement"));
                    intent.putExtra("KEY", "用户协议");
                    startActivityForResult(intent, 33);
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });
            TextView agreementtv2 = PrivacyPolicyMyView.CustomView
                    .findViewById(R.id.agreementtv2);
            agreementtv2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opens the privacy policy page with the same request code 33.
                    Intent intent = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
                    intent.putExtra("link", appContext.getProperty("policy"));
                    intent.putExtra("KEY", "隐私政策");
                    startActivityForResult(intent, 33);
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });

        }
    }

    /**
     * Listens for the location broadcast and turns each fix into consult-link requests for its
     * province.
     */
    private void registerBroadCastReceiver() {
        // Removes any earlier receiver so that repeated grants do not leave several receivers each
        // firing duplicate requests.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                address = intent.getStringExtra("address");
                province = intent.getStringExtra("province");
                // A null or empty province falls back to the default, so both lookups always get a
                // non-empty key.
                if (province != null) {
                    if (province.equals("")) {
                        province = "北京";
                    }
                } else {
                    province = "北京";
                }

                city = intent.getStringExtra("city");
                longitude = intent.getStringExtra("longitude");
                altitude = intent.getStringExtra("altitude");

                // Both lookups are keyed by province. city, longitude and altitude are only
                // stored.
                getcityip(province);
                getcityaddress(province);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches only LOCATION_BCR, so the sender must broadcast with exactly that
        // action.
        intentFilter.addAction(LOCATION_BCR);
        registerReceiver(broadcastReceiver, intentFilter);

    }

    public static String LOCATION_BCR = "location_bcr";// 获地址的广播

    ArrayList<Selkeyword> selkeywords;
    // 地址的广播
    private BroadcastReceiver broadcastReceiver;

    /**
     * Downloads the keyword list and rewrites the local keyword table only when the server's
     * result message differs from the stored "keytime" property.
     */
    protected void selkeyword() {
        asyncHttpClient.get(HttpConstants.selkeyword,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        String result = new String(response);
                        // Responses that fail validation are rejected before Gson parses them, and
                        // a toast reports it.
                        boolean isjson = new JsonValidator().validate(result);
                        if (!isjson) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData bean = GsonUtil.fromJson(result,
                                ResponseData.class);
                        String code = bean.getResultcode();
                        // Only result code "200" counts as success. Any other code is ignored
                        // silently.
                        if (code.equals("200")) {
                            selkeywords = bean.getResultvalue().getSelkeyword();
                            try {
                                // The result message acts as a version stamp. If it equals the
                                // stored "keytime", the cached keywords stay as they are.
                                if (!appContext.getProperty("keytime").equals(bean.getResultmsg())) {
                                    appContext.setProperty("keytime", bean.getResultmsg());
                                    for (int i = 0; i < selkeywords.size(); i++) {
                                        items.add(selkeywords.get(i).getTitle());
                                    }
                                    // The old table is cleared before the new titles are inserted,
                                    // so repeated keywords do not stack up in the database.
                                    DatabaseAdapter.getIntance(HomeActivity.this).deleteAll();
                                    DatabaseAdapter.getIntance(HomeActivity.this).inserInfo(items);
                                }
                            } catch (Exception e) {
                                // If the comparison above throws, the same refresh runs without
                                // checking the stamp.
                                appContext.setProperty("keytime", bean.getResultmsg());
                                for (int i = 0; i < selkeywords.size(); i++) {
                                    items.add(selkeywords.get(i).getTitle());
                                }
                                DatabaseAdapter.getIntance(HomeActivity.this).deleteAll();
                                DatabaseAdapter.getIntance(HomeActivity.this).inserInfo(items);
                            }

                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // Network failures are ignored, and any keywords already in the database stay.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }

                });

    }


    /**
     * Loads the contact record and copies its fields into static fields and app properties, which
     * the agreement pages, consult links and dial action read later.
     */
    protected void getUsPhone() {
        asyncHttpClient.get(HttpConstants.contactus,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        String result = new String(response);
                        boolean isjson = new JsonValidator().validate(result);
                        if (!isjson) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData bean = GsonUtil.fromJson(result,
                                ResponseData.class);
                        String code = bean.getResultcode();

                        if (code.equals("200")) {
                            contactus = bean.getResultvalue().getContactus();
                            // A missing contact record leaves the earlier values in place.
                            if (contactus != null) {
                                telphone = contactus.getPhone() + "";
                                webaddress = contactus.getAbout() + "";
                                appContext.setProperty("telphone", telphone);
                                appContext.setProperty("telphone", telphone);
                                appContext.setProperty("web", contactus.getWeb());
                                appContext.setProperty("companyaddress", contactus.getAbout());
                                // The "agreement" and "policy" properties set here are the links
                                // opened by the drawer entries and by the privacy dialog.
                                appContext.setProperty("agreement", contactus.getAgreement());
                                appContext.setProperty("policy", contactus.getPolicy());
                                appContext.setProperty("treatypolicy", contactus.getTreatypolicy());
                                appContext.setProperty("downloadaddress", contactus.getDownload());
                            }
                        } else {
                            // Any result code other than "200" shows the same failure toast as a
                            // network failure.
                            Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Starts push in a fixed order: the application's SDK setup, then the local receiver for
     * custom messages, then JPushInterface.init.
     */
    private void initjpush() {
        //极光初始化
        appContext.initsdk();
        registerMessageReceiver();  // used for receive msg
        //极光推送
        JPushInterface.init(appContext);

    }


    /**
     * Explains that a permission is missing. Cancel finishes this activity, and the positive
     * button opens the app's system settings page.
     */
    private void showMissingPermissionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(getString(R.string.system_settings_reminder));
        builder.setMessage(getString(R.string.system_settings_message));

        // 拒绝, 退出应用
        builder.setNegativeButton(getString(R.string.system_settings_cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton(getString(R.string.system_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        // Not cancelable, so back or an outside tap cannot skip the choice.
        builder.setCancelable(false);

        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name makes the settings screen open this app's
        // detail page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        // The drawer header is refreshed on each start, so a login made on another screen appears
        // when the user comes back.
        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            user_name_tv_presonal.setText(appContext.getLoginInfo().username);
            Glide.with(HomeActivity.this).load(appContext.getLoginInfo().getFace())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(user_head_img_presonal);
        }


        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // The static isForeground is true only between onResume and onPause.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered here so they do not outlive the activity. Each is
        // skipped when it was never created.
        super.onDestroy();
        if (null != mMessageReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    /**
     * Opens a screen chosen by a style code from "0" to "10". Most codes pass through stylehome,
     * which adds gtitle as the "KEY" extra.
     */
    private void stytle(String style, String gtitle, String link) {
        if (style.equals("0")) {
            Intent intent = new Intent(HomeActivity.this, ReasonActivity.class);

            stylehome(gtitle, intent);

        } else if (style.equals("1")) {
            Intent intent = new Intent(HomeActivity.this, ReasonActivity1.class);

            stylehome(gtitle, intent);

        } else if (style.equals("2")) {
            Intent intent = new Intent(HomeActivity.this, ProfessorActivity.class);

            stylehome(gtitle, intent);

        } else if (style.equals("3")) {
            Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
            try {
                // Chooses the link: the explicit link if non-empty, else linkip if non-empty, else
                // webaddress. With link "" and linkip null, linkip.equals throws, and the catch
                // uses webaddress.
                if (link.equals("")) {
                    if (linkip.equals("")) {
                        intent.putExtra("link", webaddress);
                    } else {
                        intent.putExtra("link", linkip);
                    }

                } else {
                    intent.putExtra("link", link);
                }
            } catch (Exception e) {
                intent.putExtra("link", webaddress);
            }

            stylehome(gtitle, intent);

        } else if (style.equals("4")) {
            Intent intent = new Intent(HomeActivity.this, BookingActivity.class);
            // The booking screen gets the current static province as its "city" extra and a fixed
            // disease type.
            intent.putExtra("city", province);
            try {
                if (link.equals("")) {
                    if (linkip.equals("")) {
                        intent.putExtra("link", webaddress);
                    } else {
                        intent.putExtra("link", linkip);
                    }

                } else {
                    intent.putExtra("link", link);
                }
            } catch (Exception e) {
                intent.putExtra("link", webaddress);
            }
            intent.putExtra("diseasetype", "癫痫");

            stylehome(gtitle, intent);

        } else if (style.equals("5")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL with a tel: URI opens the dialer with telphone filled in and does not
            // place the call.
            intent.setData(Uri.parse("tel:" + telphone));
            HomeActivity.this.startActivity(intent);

        } else if (style.equals("6")) {
            // Style "6" starts the Tencent login, and a completed login opens the group-join flow.
            LoginQQ();

        } else if (style.equals("7")) {

        } else if (style.equals("8")) {
            Intent intent = new Intent(HomeActivity.this, Organization.class);

            stylehome(gtitle, intent);

        } else if (style.equals("9")) {
            // The city list uses request code 2 and must reply with result code 2 for
            // onActivityResult to act on it.
            Intent intent_city = new Intent(HomeActivity.this, CityListActivity.class);
            startActivityForResult(intent_city, 2);
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (style.equals("10")) {
            Intent intent = new Intent(HomeActivity.this, VedioActivity.class);

            stylehome(gtitle, intent);
        }


    }

    /**
     * Adds the title as the "KEY" extra, starts the screen and plays the slide-in animation. A
     * null intent does nothing.
     */
    public void stylehome(String KEY, Intent intent) {
        if (intent != null) {

            intent.putExtra("KEY", KEY);

            startActivity(intent);

            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);

        }
    }

    /**
     * Static province, shared by the location receiver, the city picker result and the booking
     * extra. It starts at the default city.
     */
    static public String province = "北京";
    /**
     * Runs the first-launch dialog, the network and update checks and screen metrics, then starts
     * the first consult lookup and loads the home categories.
     */
    private void init() {
        preferences = getSharedPreferences("first", Context.MODE_PRIVATE);
        // A missing "homeys" key reads as true, so a fresh install always sees the privacy dialog.
        isFirst = preferences.getBoolean("homeys", true);
        if (isFirst) {
            clickys();

        }

        // With no network, the Wi-Fi picker opens. The automatic update check runs only when a
        // network is present.
        if (!appContext.isNetworkConnected()) {
            Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
            Intent wifiSettingsIntent = new Intent();
            wifiSettingsIntent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
            wifiSettingsIntent.putExtra("extra_prefs_show_button_bar", true);
            wifiSettingsIntent.putExtra("wifi_enable_next_on_connect", true);
            startActivity(wifiSettingsIntent);
        } else {
            if (appContext.isCheckUp()) {
                UpdateManager.getUpdateManager()
                        .checkAppUpdate(HomeActivity.this, false);
            }

        }
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The raw pixel size of the default display, as reported by getMetrics, is stored as
        // string properties.
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
        appContext.setProperty("pwidth", Integer.toString(width));
        appContext.setProperty("pheight", Integer.toString(height));
        // The first consult lookup uses the default or last-known province, before any location
        // fix arrives.
        getcityaddress(province);

        ((MetaballMenu) findViewById(R.id.metaball_menu)).setMenuClickListener(this);
        mTabLayout = findViewById(R.id.id_tablayout);
        mViewPager = findViewById(R.id.id_viewpager);
        // The loading dialog is created before homepage() so that getcategory's onStart can show
        // it.
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setLoadingText("加载中...");

        homepage();
    }

    /**
     * The home page and the video page reuse the same tab-building code with different category
     * URLs.
     */
    public void homepage() {
        getcategory(HttpConstants.category);
    }

    public void vediohome() {
        getcategory(HttpConstants.categoryvedio);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 (login or picture picker) returning RESULT_OK refreshes the header from the
        // stored login.
        if (resultCode == RESULT_OK && requestCode == 1) {
            personcenterloginin();
        }
        if (requestCode == 2 && resultCode == 2) {
            // The city picker's choice goes to getcityip, while getcityaddress uses the static
            // province, which this result does not change.
            getcityip(data.getStringExtra("city"));
            getcityaddress(province);
        } else if (requestCode == 33) {
            // Agreement pages returning RESULT_OK start push and then the permission requests.
            if (resultCode == RESULT_OK) {
                initjpush();
                getPermission();
            }
        } else if (requestCode == 34) {
            // The settings screen sends 100 to turn push on (with the permission requests) and 101
            // to turn it off.
            if (resultCode == 100) {
                initjpush();
                getPermission();
            } else if (resultCode == 101) {
                stopjpush();
            }
        }
    }

    /**
     * Stops JPush and removes the local custom-message receiver, then confirms with a toast.
     */
    public void stopjpush() {
        JPushInterface.stopPush(appContext);

        if (null != mMessageReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        Toast.makeText(HomeActivity.this, "消息推送服务暂时关闭", Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the login choices: the email button opens LoginActivity with request code 1, which
     * refreshes the header on RESULT_OK.
     */
    public void personcentershowlogin() {
        android.app.AlertDialog dialog = LoginMyView.myBuilder(HomeActivity.this).show();

        dialog.setCanceledOnTouchOutside(false);

        // The buttons are found on the static LoginMyView.CustomView, read right after
        // myBuilder(...).show().
        final Button ortherbtnemil = LoginMyView.CustomView
                .findViewById(R.id.ortherbtnemil);
        ortherbtnemil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent onclickintent = new Intent(HomeActivity.this, LoginActivity.class);

                startActivityForResult(onclickintent, 1);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                dialog.dismiss();
            }

        });
        final Button ortherbtnweb = LoginMyView.CustomView
                .findViewById(R.id.ortherbtnweb);
        ortherbtnweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web button and the close icon both refresh the header, which changes only if
                // a login already exists, and then dismiss.
                personcenterloginin();
                dialog.dismiss();
            }

        });
        ImageView customviewtvimgCancel = LoginMyView.CustomView
                .findViewById(R.id.customviewtvimgCancel);
        customviewtvimgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personcenterloginin();
                dialog.dismiss();
            }

        });

    }

    /**
     * Shows the stored nickname and avatar when the login id is non-zero. Otherwise the header is
     * left unchanged.
     */
    public void personcenterloginin() {

        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            user_name_tv_presonal.setText(appContext.getLoginInfo().username);
            Glide.with(HomeActivity.this).load(appContext.getLoginInfo().getFace())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(user_head_img_presonal);

        }

    }


    /**
     * Builds the rename or change-password dialog and records title in type, so onClick knows
     * which request to send.
     */
    private Dialog addDialog(String title, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(title);
        type = title;

        // Password mode is chosen by the hint string, so only the exact old-password hint produces
        // two fields.
        if (str.equals("输入旧密码")) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            ll.setOrientation(LinearLayout.VERTICAL);

            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);


            editTextAdd = new EditText(this);
            editTextAdd.setSingleLine(true);
            editTextAdd.setFocusable(true);
            editTextAdd.setSelectAllOnFocus(false);  //设置是否全部选中
            editTextAdd.setHint(str);
            // The old password is masked, while the new-password field uses the visible-password
            // variation so its text stays readable.
            editTextAdd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码输入
            ll.addView(editTextAdd, param);

            editTextAdd1 = new EditText(this);
            editTextAdd1.setSingleLine(true);
            editTextAdd1.setFocusable(true);
            editTextAdd1.setSelectAllOnFocus(false);  //设置是否全部选中
            editTextAdd1.setHint("请输入新密码");
            editTextAdd1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ll.addView(editTextAdd1, param);


            builder.setView(ll);
        } else {
            editTextAdd = new EditText(this);
            editTextAdd.setSingleLine(true);

            editTextAdd.setFocusable(true);
            editTextAdd.setSelectAllOnFocus(false);  //设置是否全部选中
            editTextAdd.setHint(str);
            builder.setView(editTextAdd);
        }


        // Both buttons call this.onClick, which acts only on BUTTON_POSITIVE, so Cancel just
        // closes the dialog.
        builder.setPositiveButton("修改", this);
        builder.setNegativeButton("取消", this);
        dialogAdd = builder.show();
        return dialogAdd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Routes the submitted text by the dialog title. The login phone number is sent along to
        // identify the account.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (type.equals("修改昵称")) {
                ChangeUsername("" + appContext.getLoginInfo().getTelphone(), editTextAdd.getText().toString());
            }
            if (type.equals("修改密码")) {
                ChangeUserpwd(editTextAdd.getText().toString(), "" + appContext.getLoginInfo().getTelphone(), editTextAdd1.getText().toString());
            }
        }
    }

    protected void ChangeUsername(String phone, String nickname) {
        // The nickname is saved to a field so the success callback can store it after the request
        // returns.
        username = nickname;
        asyncHttpClient.get(HttpConstants.rename, HttpConstants.ChangeNickname(phone, nickname),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        String result = new String(response);
                        ResponseData bean = GsonUtil.fromJson(result, ResponseData.class);
                        String code = bean.getResultcode();

                        if (code.equals("200")) {
                            // The stored login is rebuilt with only the username changed, and the
                            // header is then read back from the saved login.
                            User user = new User();
                            user.setId(appContext.getLoginInfo().getId());
                            user.setTelphone(appContext.getLoginInfo().getTelphone());
                            user.setPwd(appContext.getLoginInfo().getPwd());
                            user.setFace(appContext.getLoginInfo().getFace());
                            user.setUsername(username);

                            appContext.saveLoginInfo(user);
                            user_name_tv_presonal.setText(appContext.getLoginInfo().getUsername());

                            // Both branches show the server's result message, so the user sees the
                            // server's own success or error text.
                            Toast.makeText(HomeActivity.this, bean.getResultmsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, bean.getResultmsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Network failures show a fixed failure toast, and the stored login stays
                        // unchanged.
                        Toast.makeText(HomeActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                    }

                });

    }

    /**
     * Sends the old password, phone and new password by POST. The new password is kept in this.pwd
     * for the success callback.
     */
    protected void ChangeUserpwd(String password, String phone, String pwd) {
        this.pwd = pwd;
        asyncHttpClient.post(HttpConstants.ChangePassword, HttpConstants.ChangePassword(password, phone, pwd),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        String result = new String(response);
                        ResponseData bean = GsonUtil.fromJson(result, ResponseData.class);
                        String code = bean.getResultcode();

                        if (code.equals("200")) {
                            User user = new User();
                            user.setId(appContext.getLoginInfo().getId());
                            user.setTelphone(appContext.getLoginInfo().getTelphone());
                            // Only the password changes in the stored login. The id, phone, avatar
                            // and username are copied from the current login.
                            user.setPwd(HomeActivity.this.pwd);
                            user.setFace(appContext.getLoginInfo().getFace());
                            user.setUsername(appContext.getLoginInfo().getUsername());

                            appContext.saveLoginInfo(user);

                            Toast.makeText(HomeActivity.this, bean.getResultmsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, bean.getResultmsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Toast.makeText(HomeActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                    }

                });

    }

    public Bitmap bitmap = null;

    // WHAT_0 carries the QQ user info, WHAT_1 the avatar bitmap that starts the pending intent
    Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // WHAT_0 carries the user-info JSON. A nickname, if present, is stored and added as
            // extra "a".
            if (msg.what == Content.WHAT_0) {
                JSONObject response = (JSONObject) msg.obj;
                if (response.has("nickname")) {
                    try {
                        nicknameString = response.getString("nickname");
                        // Uses the intent field, which must already be assigned when the message
                        // is handled.
                        intent.putExtra("a", nicknameString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == Content.WHAT_1) {
                Bitmap headBitmap = (Bitmap) msg.obj;
                intent.putExtra("b", headBitmap);
                // The WHAT_1 avatar bitmap is added as extra "b", then the target starts and this
                // activity finishes.
                startActivity(intent);
                finish();
            }
        }
    };

    //获取分类
    protected void getcategory(String url) {
        // Fetches categories from url and rebuilds the ViewPager and tabs. The loading dialog
        // covers the request.
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The null check protects any call made before init creates the dialog.
                if (shapeLoadingDialog != null)
                    shapeLoadingDialog.show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String result = new String(response);
                boolean isjson = new JsonValidator().validate(result);
                if (!isjson) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }

                ResponseData bean = GsonUtil.fromJson(result,
                        ResponseData.class);
                String code = bean.getResultcode();

                if (code.equals("200")) {
                    // A fresh adapter is built on every call, so switching between home and video
                    // replaces all pages.
                    mViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
                    if (mViewPagerAdapter.getCount() != 0) {
                        mViewPagerAdapter.clearAdapter();
                    }

                    category = bean.getResultvalue().getCategory();
                    mFragments = new ArrayList<>();

                    // Each category becomes one MyFragment with its sort key as "flag", its name
                    // as "title" and its index. For example, three categories give fragments with
                    // titlenumber 0, 1 and 2.
                    for (int i = 0; i < category.size(); i++) {

                        Bundle bundlelatest = new Bundle();
                        bundlelatest
                                .putString("flag", category.get(i).getSort());
                        bundlelatest
                                .putString("title", category.get(i).getName());
                        bundlelatest
                                .putInt("titlenumber", i);
                        MyFragment latestfragment = new MyFragment();
                        latestfragment.setArguments(bundlelatest);
                        mFragments.add(i, latestfragment);
                    }

                    //使用mViewPagerAdapter这个类来初始化数据.
                    mViewPagerAdapter.addData(category, mFragments);


                    //为我们的ViewPager设置Adapter 来至mFragments
                    mViewPager.setAdapter(mViewPagerAdapter);
                    // Setting the offscreen limit to the category count keeps every page's
                    // fragment alive instead of recreating it during swipes.
                    mViewPager.setOffscreenPageLimit(category.size());
                    mViewPager.addOnPageChangeListener(HomeActivity.this);
                    // Scrollable tabs allow more categories than fit across the screen.
                    // setupWithViewPager then labels the tabs from the adapter.
                    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    //使用 TabLayout 和 ViewPager 相关联
                    mTabLayout.setupWithViewPager(mViewPager);
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the loading dialog always
                // closes.
                if (shapeLoadingDialog != null)
                    shapeLoadingDialog.dismiss();


            }

            // On failure the previous pages stay in place and no message is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * These callbacks exist because getcategory registers this activity with
     * addOnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        /*这个方法会在屏幕滚动过程中不断被调用
        *  @param position :当前页面，及你点击滑动的页面
		   * @param positionOffset:当前页面偏移的百分比
		   * @param positionOffsetPixels:当前页面偏移的像素位置
        * */
    }

    /**
     * Selecting a page needs no extra work here. Each fragment loads from its own arguments.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Handles the bottom menu: home categories, video categories, or the province's consult link.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_home_page:
                homepage();

                break;
            case R.id.img_professor_page:
                vediohome();
                break;
            case R.id.img_ask_page:
                try {
                    // Uses the first consult entry for the province. An empty list throws inside
                    // the try and is ignored.
                    if (onecaseswt != null) {
                        stytle("3", "在线咨询", onecaseswt.get(0).getLink());
                    }
                } catch (Exception e) {
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat events from a held key, so only separate presses
        // count.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 3000) { // 如果两次按键时间间隔大于3000毫秒，则不退出
                Toast.makeText(HomeActivity.this, "再按一次将离开程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis(); // 更新exitTime
                // Returning false on the first press stops the default back handling, so the
                // activity stays open.
                return false;
            } else {
                // A second press within 3000 ms ends the process directly and skips the exit
                // dialog used by the drawer item.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by onResume and onPause. It is static, so code outside this activity can check it
     * without an instance.
     */
    public static boolean isForeground = false;
    /**
     * The custom-message receiver listens for this action, so a sender must use the same string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.hnxfsh.shop.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Replaces any earlier receiver before registering a new one, so repeated initjpush calls keep
     * a single receiver.
     */
    public void registerMessageReceiver() {
        if (null != mMessageReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // A high priority is set, and the filter matches only MESSAGE_RECEIVED_ACTION.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Turns a custom push message into a log line built from its message and extras.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                // For message "hi" and extras "{}" the text becomes "message : hi\nextras : {}\n".
                // Extras that ExampleUtil.isEmpty rejects leave out the second line.
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    private void setCostomMsg(String msg) {

        // Messages only go to the error log under TAG. Nothing is shown on screen.
        Log.e(TAG, "MessageReceiver==" + msg);
    }

    private static final String TAG = "Start";
    // 自定义消息的广播接收器
    private MessageReceiver mMessageReceiver;

    /**
     * Message codes for mHandler: one sets the alias and the other sets the tags.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Sends alias or tag updates to JPush. It also receives the delayed retries posted by the
     * callbacks.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Only the alias is sent. Passing null for the tags lets this call set the
                    // alias alone.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // Only the tag set is sent, with null for the alias, and mTagsCallback handles
                    // the result.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            null,
                            (Set<String>) msg.obj,
                            mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * Handles JPush results for tag updates: 0 is success, 6002 is retried, and other codes are
     * logged.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // The timeout case posts the same tag set again after 1000 * 60 = 60,000
                        // ms, but only when a network is present.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Same result handling as mTagsCallback, but the retry posts the alias under MSG_SET_ALIAS.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs + "id=" + "");
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };

    /**
     * Turns a comma-separated tag string into a set and posts it to mHandler. Any empty or invalid
     * input stops before sending.
     */
    private void setTag() {

        String tag = "";
        if (TextUtils.isEmpty(tag)) {

            return;
        }

        // For "a,b,a" the split gives three items, and the LinkedHashSet keeps "a" and "b" in
        // first-seen order.
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            // One invalid entry abandons the whole set rather than sending the valid part.
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {

                return;
            }
            tagSet.add(sTagItme);
        }

        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * Sends a single alias through mHandler after the same emptiness and validity checks used for
     * tags.
     */
    private void setAlias() {
        String alias = "";
        if (TextUtils.isEmpty(alias)) {

            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {

            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    /**
     * Loading dialog shown by getcategory's onStart and dismissed in its onFinish.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    TabLayout mTabLayout;


    /**
     * Sends a client record with fifteen string fields as query parameters. The response handlers
     * are empty, so success and failure both leave the screen unchanged.
     */
    protected void postphone(String SourceId, String ClientPhone, String Doctorname, String Hospitalinfo, String Pirce, String Serverid,
                             String ServerName, String Details, String ServerCosts, String Hospitaldisease, String ClientName, String clientId, String Hospitalname, String ServerSource, String ServerStyle) {
        asyncHttpClient.get(HttpConstants.Add_ClientS, HttpConstants.Add_ClientS(SourceId, ClientPhone, Doctorname,
                Hospitalinfo, Pirce, Serverid, ServerName, Details, ServerCosts, Hospitaldisease, ClientName, clientId, Hospitalname, ServerSource, ServerStyle), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {


            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Asks the server for the consult link of the given region and stores it in linkip and in the
     * "linkip" property read by the FAB.
     */
    protected void getcityip(String address) {
        asyncHttpClient.get(HttpConstants.selswt, HttpConstants.indexpic(address),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        String result = new String(response);
                        boolean isjson = new JsonValidator().validate(result);
                        if (!isjson) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData bean = GsonUtil.fromJson(result,
                                ResponseData.class);
                        String code = bean.getResultcode();
                        if (code.equals("200")) {
                            // On success the server's link replaces linkip, and on any other code
                            // webaddress does. Both are written to the property.
                            linkip = bean.getResultvalue().getSelswt() + "";
                            appContext.setProperty("linkip", linkip);
                        } else {
                            linkip = webaddress;
                            appContext.setProperty("linkip", linkip);


                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // Network failures leave linkip and the property as they were.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }

                });
    }

    //所在城市的咨询链接
    public ArrayList<Onecaseswt> onecaseswt;

    /**
     * Loads the consult entries for a region into onecaseswt, which the bottom menu's ask button
     * reads.
     */
    protected void getcityaddress(String address) {

        asyncHttpClient.get(HttpConstants.onecaseswt, HttpConstants.indexpic(address),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        String result = new String(response);
                        boolean isjson = new JsonValidator().validate(result);
                        if (!isjson) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData bean = GsonUtil.fromJson(result,
                                ResponseData.class);
                        String code = bean.getResultcode();
                        if (code.equals("200")) {
                            onecaseswt = bean.getResultvalue().getOnecaseswt();

                        } else {
                            // On a non-200 code or a network failure only the in-memory linkip
                            // falls back to webaddress. The "linkip" property is not changed.
                            linkip = webaddress;

                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                        linkip = webaddress;
                    }


                });

    }


    /**
     * Creates a Tencent instance for the app id and starts login with scope "all". Only a
     * completed login leads to the group-join intent.
     */
    public void LoginQQ() {
        mAppid = AppConstant.APP_ID;
        mTencent = Tencent.createInstance(mAppid, appContext);
        mTencent.login(this, "all", new IUiListener() {

            @Override
            public void onComplete(Object response) {
                // The group key string is passed unchanged to joinQQGroup.
                joinQQGroup("YOUR_QQ_GROUP_KEY");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(UiError error) {
            }
        });
    }

    public void Logout() {
        // Uses the instance created by LoginQQ, so LoginQQ must run before this call.
        mTencent.logout(HomeActivity.this);
    }

    /****************
     * 发起手Q客户端申请加群流程
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed deep-link URI handled by the mobile QQ client.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // 此Flag可根据具体产品需要自定义，如设置，则在加群界面按返回，返回手Q主界面，不设置，按返回会返回到呼起产品界面
        try {
            // FLAG_ACTIVITY_NEW_TASK starts the join screen in its own task, so back there returns
            // to that app rather than to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Returns true once startActivity accepts the intent. An exception, for example when
            // no app handles the URI, makes the method return false.
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
