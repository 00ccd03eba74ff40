/*
 * STAND-IN for the channel SDK's sign-in and billing entry (the real channel SDK and its servers
 * are not rebuilt here). It answers on the main looper as the real SDK does. Sign-in succeeds only
 * for an account that a test's or try's own call hands it with signIn; billing answers unpaid
 * unless a test's own call sets setPays(true); logOut signs the account out; switchAccount fires
 * the kept change-account listener as the channel's account switch does.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;

import sdk.core.base.config.AppConfig;

public class KyzhLib {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String accountUid;
    private static String accountToken;
    private static boolean pays;
    private static LogoutListener changeAmountListener;
    /** What the channel last received, for the run to read. */
    public static String lastPayOrderId;
    public static String lastRoleId;

    public static void init(Activity activity, String appId, String loginKey, String payKey, boolean landscape,
                            boolean debug, final InitListener listener) {
        final boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(loginKey) && !TextUtils.isEmpty(payKey);
        if (ok) {
            AppConfig.appId = appId;
        }
        MAIN.post(() -> {
            if (ok) {
                listener.success();
            } else {
                listener.error();
            }
        });
    }

    /** The account the next sign-in gives; null signs in none. */
    public static void signIn(String channelUid, String token) {
        accountUid = channelUid;
        accountToken = token;
    }

    public static void setPays(boolean paid) {
        pays = paid;
    }

    public static void switchAccount() {
        if (changeAmountListener != null) {
            MAIN.post(changeAmountListener::success);
        }
    }

    public static void startLogin(final AccountListener listener) {
        final String uid = accountUid;
        final String token = accountToken;
        MAIN.post(() -> {
            if (TextUtils.isEmpty(uid)) {
                listener.error("no account signed in");
            } else {
                listener.success(token, uid);
            }
        });
    }

    public static void startPay(Activity activity, String gameOrderId, String serverId, String price, String roleId,
                                String orderId, final PayListener listener) {
        lastPayOrderId = orderId;
        final boolean paid = pays;
        MAIN.post(() -> {
            if (paid) {
                listener.success(orderId);
            } else {
                listener.error("unpaid");
            }
        });
    }

    public static void pushRoleInfo(String roleName, String roleId, String level, String combat, String zoneId,
                                    String zoneName, final GuestLoginListener listener) {
        lastRoleId = roleId;
        MAIN.post(listener::success);
    }

    public static void logOut(final LogoutListener listener) {
        signIn(null, null);
        MAIN.post(listener::success);
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        changeAmountListener = listener;
    }
}
