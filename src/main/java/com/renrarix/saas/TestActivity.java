/*
 * Debug screen whose buttons trigger router protocols, media-picker and component calls, local
 * push notifications, an overlay-permission check, image sharing and an embedded web page.
 * onCreate sets up the toolbar, then init() wires every listener and looks up the web view
 * fragment into mTower. initTower() must run after that because it subscribes bridges on the same
 * mTower. Callback results are written as JSON into tvResult, and the protocol or URL last sent is
 * echoed in tvHint.
 */
package com.renrarix.saas;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.ModuleHandlerBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.OpenVCBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.UserBridgeImpl;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.WebVCBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.img.BrowseImgBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.img.CaptureImgBridgeImp;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.segment.toast.ToastHelper;
import com.renrarix.baselibrary.util.LogUtils;
import com.renrarix.saas.app.push.test.UPushNotification;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.router.RouteSender;
import com.renrarix.saas.ui.activity.login.LoginActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;
import com.renrarix.saas.ui.activity.me.AddAccountActivity;
import com.renrarix.saas.ui.activity.me.SettingActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Embedded web fragment; null until init() finds it by R.id.tower, so initTower() depends on
     * init() having run first.
     */
    BasicWebViewFragment mTower;

    TextView tvResult;
    TextView tvHint;
    Toolbar toolbar;

    /**
     * Request code shared by both overlay-settings launches, so onActivityResult can tell their
     * return apart from other results.
     */
    private final int REQUEST_DIALOG_PERMISSION = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        tvResult = findViewById(R.id.result);
        tvHint = findViewById(R.id.tv_code_start);
        toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tv_title);
        title.setText("调试页面");
        // Installing the toolbar as the action bar makes getSupportActionBar() non-null on the
        // next line; its own title is hidden because tv_title shows the text instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 设置返回键图标
        toolbar.setNavigationIcon(R.drawable.webview_ic_common_back);
        // init() must come before initTower(): it assigns mTower, which initTower() dereferences
        // straight away.
        init();

        initTower();
    }

    /**
     * 判断是否有悬浮窗口权限
     *
     * @param context
     * @return true表示有权限，其他是没有权限
     */
    public static boolean checkFloatPermission(Context context) {
        // Chooses the check by API level: below 19 it reports true, 19 to 22 uses reflection, 23
        // to 25 uses Settings.canDrawOverlays, and 26 or later asks AppOpsManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        // 6.0 版本之后由于 google 增加了对悬浮窗权限的管理，所以方式就统一了
        if (Build.VERSION.SDK_INT < 23) {
            try {
                // Reads Context.APP_OPS_SERVICE and AppOpsManager.MODE_ALLOWED through reflection
                // and calls checkOp reflectively. Any lookup or invoke failure is caught below and
                // reported as no permission.
                Class clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object obj = field.get(clazz);
                // If the service-name field is not a String, the service cannot be looked up, so
                // the answer is false.
                if (!(obj instanceof String)) {
                    return false;
                }
                String str2 = (String) obj;
                obj = clazz.getMethod("getSystemService", String.class).invoke(context, str2);
                clazz = Class.forName("android.app.AppOpsManager");
                Field field1 = clazz.getDeclaredField("MODE_ALLOWED");
                field1.setAccessible(true);
                Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
                // The op code is passed as written, together with the calling uid and this
                // package; the call grants access only when the returned mode equals MODE_ALLOWED.
                int result = (int) method.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                return result == field1.getInt(clazz);
            } catch (Exception e) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // getSystemService may return null, and that case is treated as no permission.
            if (appOpsManager == null) {
                return false;
            }
            int status = appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
            // Both MODE_ALLOWED and MODE_IGNORED count as granted here; any other mode, such as
            // MODE_ERRORED or MODE_DEFAULT, gives false.
            return status == AppOpsManager.MODE_ALLOWED || status == AppOpsManager.MODE_IGNORED;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    private void requestSettingCanDrawOverlays() {
        // On API 26 and above the settings screen opens without a package Uri. On 23 to 25 the Uri
        // points it at this app, and below 23 nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 26
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        }
    }

    private void openWindow() {
        // Builds the same intents as requestSettingCanDrawOverlays and uses the same request code,
        // so its result is also handled by onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 26
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After either overlay-settings screen returns, the permission is checked again and the
        // boolean is shown in a toast; the resultCode is not looked at.
        if (requestCode == REQUEST_DIALOG_PERMISSION) {
            ToastHelper.show("权限 == " + checkFloatPermission(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_test, menu);
        return true;
    }

    /**
     * Home closes the screen, while the two menu entries open the settings and add-account
     * screens. Every item, handled or not, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.setting) {
            intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.add) {
            intent = new Intent(this, AddAccountActivity.class);
            startActivity(intent);
        }
        return true;
    }


    private void init() {
        // Sends the user to the main screen when CacheUtil reports a login, and to the login
        // screen otherwise.
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            CacheUtil cacheUtil = CacheUtil.INSTANCE;
            Intent intent;
            if (CacheUtil.isLogin()) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
            startActivity(intent);
        });
        findViewById(R.id.tv_upload_pic).setOnClickListener(v -> {


            // Asks the capture component for up to 3 photos with no video. The callback reads the
            // "urls" list, serialises it with Gson and shows it in tvResult.
            IntellijCall.create("capturePic", "open")
                    .put("maxPicCount", 3)
                    .put("supportVideo", 0)
                    .put("supportPhoto", 1)
                    .put("original", false)
                    .call(this, resultMap -> {
                        List<String> medias = (List<String>) resultMap.get("urls");
                        String s = new Gson().toJson(medias);
                        LogUtils.debugInfo("resultMap ==" + s);
                        tvResult.setText(s);
                    });
        });

        // The two push buttons differ only in payload: the second one adds a URL argument to the
        // notification.
        findViewById(R.id.tv_send_message).setOnClickListener(v -> testPushMsg());
        findViewById(R.id.tv_send_message2).setOnClickListener(v -> testPushUrl());
        findViewById(R.id.to_order).setOnClickListener(v -> RouteSender.getInstance().openVebView(this, "http://172.18.12.176:8080/Car/CarNewVehicle"));
        // Buttons 1 to 7 share onClick(this), which maps each id to a scan protocol.
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);

        // Props for the car-brand selector are built once here and captured by the btn_8 listener,
        // so every click sends this same map.
        Map<String, Object> map = new HashMap<>();
        map.put("route", "/CarSeries");//跳转到车系页面
        map.put("selectType", 1);//选到车系
        map.put("sourceUrlType", 3);

        map.put("brandApi", "https://gw.carsaas.example/base-api/car/queryBrand");
        map.put("seriesApi", "https://gw.carsaas.example/base-api/car/querySeries");
        map.put("modelApi", "https://gw.carsaas.example/base-api/car/queryModel");

        map.put("unlimitedModels", "1");
        map.put("unlimitedSeries", "1");
        map.put("unlimitedBrand", "1");

        map.put("indexColor", "#8D8E99");
        map.put("selectedColor", R.color.accent);
        map.put("historyKey", "jpt");

        findViewById(R.id.btn_8).setOnClickListener(v -> {
            // When overlay permission is missing, the settings screen is opened, but the component
            // call below still runs right away without waiting for it to return.
            if (!checkFloatPermission(this)) {
                requestSettingCanDrawOverlays();
            }

            IntellijCall.create("reactnative", "open")
                    .put("module", "RNCarBrandSelect")
                    .put("props", map)
                    .call(this, resultMap -> {
                        LogUtils.debugInfo("resultMap  RNCarBrandSelect ==" + new Gson().toJson(resultMap));
                    });
        });


        findViewById(R.id.btn_9).setOnClickListener(v -> {
            toStartRouter("renrarix://open/loginPage");
        });

        // Single-photo album pick. The outer try shows a short toast if building or making the
        // call throws, while the inner try only covers the callback's parsing.
        findViewById(R.id.btn_10).setOnClickListener(v -> {
            try {
                IntellijCall.create("selectMedia", "open")
                        .put("supportPhoto", 1)
                        .put("maxPicCount", 1)
                        .put("needEdit", 0)
                        .put("pickerType", "album")
                        .call(this, resultMap -> {
                            try {
                                // Returns early, in order, when the media list is null or empty,
                                // when its first entry is null or empty, or when that entry's
                                // "path" is empty.
                                List<Map<String, String>> medias = (List<Map<String, String>>) resultMap.get("medias");
                                if (medias == null || medias.isEmpty()) return;
                                Map<String, String> params = medias.get(0);
                                if (params == null || params.isEmpty()) return;
                                if (TextUtils.isEmpty(params.get("path"))) return;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
            } catch (Exception e) {
                Toast.makeText(this, "未集成相册组件", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btn_11).setOnClickListener(v -> {
            // Mixed picker that allows up to 3 photos and 2 videos. The raw "medias" object is
            // serialised as it is, so null is shown as the JSON text "null".
            IntellijCall.create("selectMedia", "open")
                    .put("maxPicCount", 3)
                    .put("supportVideo", 1)
                    .put("maxVideoNum", 2)
                    .put("supportPhoto", 1)
                    .put("original", false)
                    .call(this, resultMap -> {
                        Object medias = resultMap.get("medias");
                        String s = new Gson().toJson(medias);
                        LogUtils.debugInfo("resultMap ==" + s);
                        tvResult.setText(s);
                    });

        });
        // The cast assumes the fragment at R.id.tower is a BasicWebViewFragment; the default UI
        // bridge is enabled before the first page load.
        mTower = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.tower);
        mTower.useDefaultUIBridge();
        mTower.loadUrl("https://b.carsaas.example/b/orderPurchase/orderSearch");
        findViewById(R.id.tv_url_jump).setOnClickListener(v -> {
            String url = ((EditText) findViewById(R.id.et_url)).getText().toString();
            // Only non-empty text starting with "http" is opened, which also lets "https" through;
            // anything else gets an error toast.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                RouteSender.getInstance().openVebView(this, url);
            } else {
                Toast.makeText(this, "路径不正确", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(v -> {
            shareToWe();
        });
    }

    /**
     * 启动路由
     *
     * @param url
     */
    private void toStartRouter(String url) {

        // Echoes the protocol in tvHint before Router.start, so the hint is already updated even
        // if routing fails.
        tvHint.setText(url);
        Router.start(TestActivity.this, url);
    }

    @Override
    public void onClick(View v) {
        String string = "renrarix://open/Kirin?plug[]=VIN&VIN[resultProtocol]=renrarix://open/kirinVINResult";
        int id = v.getId();
        if (id == R.id.btn_1) {
                string = "renrarix://open/Kirin?plug[]=idCard";
        } else if (id == R.id.btn_2) {
                string = "renrarix://open/Kirin?plug[]=driverLicense";
        } else if (id == R.id.btn_3) {
                // Requests two plugs at once and adds typeTextsMap labels; the parts are joined
                // with "&" into one query string.
                string = "renrarix://open/Kirin?plug[]=drivingLicense&" +
                        "plug[]=VIN&" +
                        "typeTextsMap[scan]=扫VIN码&" +
                        "typeTextsMap[takeScan]=扫行驶证";

        } else if (id == R.id.btn_4) {
                string = "renrarix://open/Kirin?plug[]=VIN";
        } else if (id == R.id.btn_5) {
                string = "renrarix://open/Kirin?plug[]=businessLicense";
        } else if (id == R.id.btn_6) {
                string = "renrarix://open/Kirin?plug[]=bankCard";
        } else if (id == R.id.btn_7) {
                string = "renrarix://open.present/Kirin?plug[]=multiPhotoAuth";
        }

        // startKirin also sets tvHint, so the setText that follows writes the same value a second
        // time.
        startKirin(string);
        tvHint.setText(string);
    }

    public void testPushMsg() {
        // Sends a local test notification built from a title, a subtitle and a long body text.
        UPushNotification.send("来消息了", "信息来了", "通知栏消息 ，应用内测试的...应用内测试的应用内测试的应用内测试的应用内测试的应用内测试的应用内测试的应用内测试的应用内测试的应用内测试的");

    }

    public void testPushUrl() {
        // The fourth argument is a URL carried with the notification, in addition to the title,
        // subtitle and body.
        UPushNotification.send("新通知", "信息来了", "跳转url", "http://m.test.carsaas.example/b/orderApproval/PurchaseApproval?approveNo=CP21071800025");

    }


    /**
     * 启动路由
     *
     * @param protocol
     */
    private void startKirin(String protocol) {
        tvHint.setText(protocol);
        LogUtils.debugInfo("routerProtocol == \n " + protocol);
        // Router.parse turns the protocol string into a call. The callback logs the whole result
        // map as JSON before checking it.
        Router.parse(protocol)
                .call(TestActivity.this, resultMap -> {
                    LogUtils.debugInfo("resultMap == \n " + new Gson().toJson(resultMap));
                    // Success requires a "success" key whose value is true. Even then, the toast
                    // and the result text appear only when a "plug" key is also present; without
                    // one, nothing is shown.
                    if (resultMap.containsKey("success") && (boolean) resultMap.get("success")) {
                        if (resultMap.containsKey("plug")) {
                            String type = "";
                            if (resultMap.get("plug") != null) {
                                // The plug type defaults to an empty string when the "plug" value
                                // is null.
                                type = (String) resultMap.get("plug");
                            }
                            Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
                            FCToast.toast(this, "识别成功", 1, 0);
                            tvResult.setText(new Gson().toJson(resultMap));
                        }
                    } else {
                        // Any result without success set to true ends here, showing a failure
                        // toast and writing the failure text into tvResult.
                        FCToast.toast(this, "识别失败，请重新拍照", 1, 0);
                        tvResult.setText("识别失败");
                    }
                });
    }


    private void initTower() {
        // Page-lifecycle callbacks are left empty, so page progress and errors trigger no action
        // on this screen.
        mTower.subscribeBridge(new PageBridge() {
            @Override
            public void onPageStarted(ProgressBar progressBar, String url) {

            }

            @Override
            public void onPageProgress(ProgressBar progressBar, int newProgress) {

            }

            @Override
            public void onPageFinished(ProgressBar progressBar, String url) {

            }

            @Override
            public void onPageError(ProgressBar progressBar, String failingUrl, int errorCode, String description) {

            }

        });
        // Registers the module, navigation, web, user, image-browse and image-capture bridges on
        // the fragment. The user and capture bridges get this activity.
        mTower.subscribeBridge(new ModuleHandlerBridgeImp());
        mTower.subscribeBridge(new OpenVCBridgeImp());
        mTower.subscribeBridge(new WebVCBridgeImp());
        mTower.subscribeBridge(new UserBridgeImpl(this));
        mTower.subscribeBridge(new BrowseImgBridgeImp());
        mTower.subscribeBridge(new CaptureImgBridgeImp(this));

    }

    //分享
    private void shareToWe() {
        // Shares a fixed image URL through ShareEngine. The two trailing arguments are passed as 0
        // and null.
        ShareEngine.shareToWeChatFriend(this,
                "http://img.lanvitor.com/1a0761597bd3d50591013debcd308f97.jpg", 0, null);

    }

}
