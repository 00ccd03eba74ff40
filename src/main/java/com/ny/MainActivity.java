/*
 * Hosts the game page in a DWebView and bridges it to the XGApi channel SDK. onCreate checks
 * permissions, wires the web view and registers the SDK listeners. SDK init starts either at once
 * or from the permission reply, and a successful init result loads the page URL read from manifest
 * metadata. Page script calls the @JavascriptInterface methods to log in, log out, report role
 * data and pay. SDK listeners answer the page through callHandler with loginSuccess and
 * logoutSuccess. Lifecycle, intent, activity-result and permission callbacks are forwarded to
 * XGApi, and the web view is resumed, paused and destroyed with the activity.
 */
package com.ny;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkExitListener;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.event.ISdkLoginListener;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.event.ISdkRoleListener;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.bririnix.baselibrary.util.XGAssetsUtils;
import com.ny.jstool.DWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Registers this activity as the script bridge object and pushes SDK results to the page
     * through callHandler.
     */
    private DWebView dwebView;
    private FrameLayout frameLayout;
    /**
     * Background image shown until the first page finishes loading; set to null afterwards.
     */
    private ImageView imageView;
    private final String TAG = "MainActivity";
    /**
     * Start URL taken from metadata; its authority decides which links stay inside the web view.
     */
    private String url;
    /**
     * Last login payload sent to the page; rebuilt on each successful login.
     */
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // On API 28 and later the window may draw into a short-edge display cutout; older versions
        // keep the default layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_main);


        // If either permission is missing, both are requested with request code 1 and SDK init
        // waits for onRequestPermissionsResult; otherwise init starts here.
        try {
            int hasPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPhonePermission != PackageManager.PERMISSION_GRANTED || hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                XGApi.getInstance().init(this, true);
            }
        } catch (Exception e) {
            // An exception from the check also falls back to requesting the permissions, so init
            // still comes from the permission reply.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        initWebView();
        initChannelSdk();
    }

    private void initWebView() {
        frameLayout = findViewById(R.id.layout_main);
        imageView = findViewById(R.id.img_bg);
        dwebView = findViewById(R.id.webview);

        //声明js交互对象， 在js中通过_dsbridge 调用
        dwebView.addJavascriptObject(this, null);
        //开启webview调试
        DWebView.setWebContentsDebuggingEnabled(true);
        GetMetaData getMetaData = GetMetaData.getInstance();
        // The URL is the text between the first and second '@' of register_url: "x@y" gives "y",
        // and "x@y@z" also gives "y".
        String registerUrl = getMetaData.getMetaDataByName(this, "register_url", GetMetaData.MetaDataType.META_DATA_STRING);
        url = registerUrl.split("@")[1];
        Log.d(TAG, "初始化URL---" + url);
        dwebView.setBackgroundColor(ContextCompat.getColor(this, R.color.dialog_exit_content));
        // The client keeps same-site navigation in the view and removes the background image after
        // loading.
        dwebView.setWebViewClient(client);
    }

    private void initChannelSdk() {
        // The page is loaded only when the SDK reports init with error code 0; a null result is
        // ignored, and any other code shows a toast and leaves the page unloaded.
        XGApi.getInstance().setSdkInitListener(new ISdkInitListener() {
            @Override
            public void initResult(SdkInitResult result) {
                if (result == null) {
                    return;
                }
                if (result.getErrorCode() == 0) {
                    MyLog.d(TAG, "1");
                    dwebView.loadUrl(url);
                } else {
                    Toast.makeText(MainActivity.this, "初始化失败：" + result.getErrorMesage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Error code 0 sends the login data to the page; any other code calls login again, which
        // reopens the SDK login.
        XGApi.getInstance().setSdkLoginListener(new ISdkLoginListener() {
            @Override
            public void loginResult(SdkLoginResult result) {
                if (result == null) {
                    return;
                }
                if (result.getErrorCode() == 0) {
                    uploadLoginEntity(result);
                } else {
                    login("reLogin");
                }
            }
        });

        // Only failures are shown, as a toast; a successful payment is not reported to the page
        // here.
        XGApi.getInstance().setSdkPayListener(new ISdkPayListener() {
            @Override
            public void payResult(SdkPayResult result) {
                if (result == null) {
                    return;
                }
                if (result.getErrorCode() != 0) {
                    Toast.makeText(MainActivity.this, "支付失败：" + result.getErrorMesage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        XGApi.getInstance().setSdkRoleListener(new ISdkRoleListener() {
            @Override
            public void submitResult(int isCreate) {

            }
        });


        // The page learns the outcome as the string "true" or "false", where code 0 means success.
        XGApi.getInstance().setSdkLogoutListener(code -> {
            if (code == 0) {
                //登出页面
                dwebView.callHandler("logoutSuccess", new Object[]{"true"});
            } else {
                dwebView.callHandler("logoutSuccess", new Object[]{"false"});
                Toast.makeText(MainActivity.this, "注销登录失败", Toast.LENGTH_SHORT).show();
            }
        });

        // A switch-account logout is reported to the page exactly like a normal logout.
        XGApi.getInstance().setSdkSwitchLogoutListener(code -> {
            if (code == 0) {
                //登出页面
                dwebView.callHandler("logoutSuccess", new Object[]{"true"});
            } else {
                dwebView.callHandler("logoutSuccess", new Object[]{"false"});
                Toast.makeText(MainActivity.this, "注销登录失败", Toast.LENGTH_SHORT).show();
            }
        });

        // Code 0 ends the process at once; any other code leaves the app running.
        XGApi.getInstance().setSdkExitListener(new ISdkExitListener() {
            @Override
            public void exitResult(int code) {
                if (code == 0) {
                    Log.w(TAG, "玩家执行了退出程序操作");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    private WebViewClient client = new WebViewClient() {
        /**
         * 游戏站点的网页在本页加载，防止调起系统浏览器；其他站点交给系统浏览器，不接触js交互对象
         */

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Authorities (host plus port) are compared, so the start host on another port counts
            // as external. MainActivity.this.url is needed because the parameter hides the field.
            if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(MainActivity.this.url).getAuthority())) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can handle the link, the exception is logged and nothing opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Log.e(TAG, "打开外部链接异常：" + e.toString());
                }
            }
            // Returning true stops the web view from loading the URL by itself, since both
            // branches have already dealt with it.
            return true;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(view, sslErrorHandler, sslError);
            sslErrorHandler.cancel();//证书无效时拒绝访问
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished page; after the first one imageView is null, so the block
            // below clears the background only once.
            frameLayout.removeView(imageView);
            if (imageView != null) {
                //删除和隐藏背景
                imageView.setVisibility(View.GONE);
                imageView.setBackground(null);
                imageView = null;
            }
            super.onPageFinished(view, url);

        }
    };

    /**
     * Turns the SDK login result into the JSON the page expects and passes it as one string to the
     * page's loginSuccess handler.
     */
    private void uploadLoginEntity(SdkLoginResult result) {
        String userId = result.getUserId();
        String token = result.getToken();
        Boolean userCertification = result.isUserCertification();
        String userBirthday = result.getUserBirthday();
        String channelCode = result.getChannelCode();
        try {
            data = new JSONObject();
            data.put("userId", userId);
            data.put("token", token);
            data.put("userCertification", userCertification);
            data.put("userBirthday", userBirthday);
            data.put("channelCode", channelCode);
            //第三方登录后调用
            dwebView.callHandler("loginSuccess", new Object[]{data.toString()});
        } catch (JSONException e) {
            // On a JSON error the trace is printed and the page gets no login callback.
            e.printStackTrace();
        }
    }

    /**
     * The argument is ignored; runOnUiThread moves the SDK login onto the main thread.
     */
    @JavascriptInterface
    public void login(Object msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XGApi.getInstance().login(MainActivity.this);
            }
        });
    }

    /**
     * Returns the game ID from XGAssetsUtils directly to the calling script.
     */
    @JavascriptInterface
    public String getGameID(Object msg) {
        return XGAssetsUtils.getInstance().getGameID(this);
    }


    /**
     * Expects a JSON object string. Missing keys become empty strings through optString, and
     * malformed JSON is printed with nothing submitted. Unlike login, logout and pay, the
     * submission runs on the calling thread.
     */
    @JavascriptInterface
    public void setGameData(Object msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String submitType = jsonObject.optString("submitType");
            String zoneId = jsonObject.optString("zoneId");
            String zoneName = jsonObject.optString("zoneName");
            String roleName = jsonObject.optString("roleName");
            String roleId = jsonObject.optString("roleId");
            String roleLevel = jsonObject.optString("roleLevel");
            String roleCombat = jsonObject.optString("roleCombat");
            String partyName = jsonObject.optString("partyName");
            String balance = jsonObject.optString("balance");
            String vip = jsonObject.optString("vip");
            RolesInfo rolesInfo = new RolesInfo();
            rolesInfo.setRoleId(roleId);
            rolesInfo.setRoleName(roleName);
            rolesInfo.setLeval(roleLevel);//角色等级
            rolesInfo.setBalance(balance);//玩家余额
            rolesInfo.setRoleCombat(roleCombat);//角色战力
            rolesInfo.setVipLevel(vip);//vip等级
            rolesInfo.setZoneId(zoneId);//大区id
            rolesInfo.setZoneName(zoneName);//大区名称
            rolesInfo.setGuildName(partyName);//公会
            rolesInfo.setSubmitType(submitType);
            XGApi.getInstance().submitRoleInfo(this, rolesInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The logout outcome comes back through the logout listeners, which notify the page.
     */
    @JavascriptInterface
    public void logout(Object msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XGApi.getInstance().logout(MainActivity.this);
            }
        });

    }

    /**
     * Parses the page's order JSON into GamePropsInfo and starts SDK payment on the main thread;
     * the result arrives through the pay listener.
     */
    @JavascriptInterface
    public void pay(Object msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String serverId = jsonObject.optString("serverId");
            String propsId = jsonObject.optString("propsId");
            String propsName = jsonObject.optString("propsName");
            String propsPrice = jsonObject.optString("propsPrice");
            String propsNumber = jsonObject.optString("propsNumber");
            String propsDesc = jsonObject.optString("propsDesc");
            String roleId = jsonObject.optString("roleId");
            String roleName = jsonObject.optString("roleName");
            String roleLevel = jsonObject.optString("roleLevel");
            String serverName = jsonObject.optString("serverName");
            String extend = jsonObject.optString("extend");
            String gameOrderId = jsonObject.optString("gameOrderId");

            GamePropsInfo mPropsInfo = new GamePropsInfo();
            mPropsInfo.setPropsId(propsId);
            mPropsInfo.setPropsName(propsName);
            mPropsInfo.setPropsDesc(propsDesc);
            // The price is rounded to the nearest integer: "12.5" becomes 13 and "6.4" becomes 6.
            mPropsInfo.setPropsPrice((int) Math.round(Double.parseDouble(propsPrice)));
            // The count is truncated: "2.9" becomes 2.
            mPropsInfo.setPropsNumber((int) Double.parseDouble(propsNumber));
            mPropsInfo.setRoleId(roleId);
            mPropsInfo.setRoleName(roleName);
            mPropsInfo.setRoleLevel(roleLevel);
            mPropsInfo.setServerId(serverId);
            mPropsInfo.setServerName(serverName);
            mPropsInfo.setGameOrderId(gameOrderId);
            mPropsInfo.setExtend(extend);
            runOnUiThread(() -> {
                XGApi.getInstance().pay(MainActivity.this, mPropsInfo);
            });
        } catch (JSONException | NumberFormatException e) {
            // A missing price or count yields an empty string, which parseDouble rejects; that
            // error, or bad JSON, is printed and no payment starts.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XGApi.getInstance().onResume(this);
        dwebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGApi.getInstance().onPause(this);
        dwebView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XGApi.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XGApi.getInstance().onDestroy(this);
        // The web view is destroyed after XGApi has handled onDestroy.
        dwebView.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        XGApi.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XGApi.getInstance().onRestart(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XGApi.getInstance().handleIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XGApi.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK sees the permission reply first. Both branches call init, so it starts whether
        // or not the first permission was granted.
        XGApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            XGApi.getInstance().init(this, true);
        } else {
            XGApi.getInstance().init(this, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // When the SDK supplies its own exit dialog, exit delegates to it, and the exit
            // listener kills the process on code 0. Otherwise a local dialog asks for
            // confirmation.
            if (XGApi.getInstance().isShowExitDialog()) {
                XGApi.getInstance().exit(this);
            } else {
                new AlertDialog.Builder(this).setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming finishes the activity and exits the VM; Cancel only
                                // closes the dialog.
                                MainActivity.this.finish();
                                System.exit(0);
                            }
                        }).setNegativeButton("取消", null).show();

            }
        }
        return false;
    }


}
