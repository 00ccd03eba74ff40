/*
 * Wraps two Retrofit calls behind static helpers: one fetches the phone country-code list for
 * AppConfig.appId, the other asks the server to send a verification SMS. Both calls are enqueued
 * asynchronously and close the shared loading dialog in every callback. Data reaches the caller's
 * listener only when the body's code equals 1; other codes show the server's message as a toast.
 * sendSmsCode opens the loading dialog itself and signs its request with an MD5 of phone, type,
 * time and a fixed key.
 */
package app.smscode;

import android.app.Activity;
import android.text.TextUtils;

import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.beans.Codes;
import com.tellerel.sdk2.beans.PhoneCode;
import com.tellerel.sdk2.listener.CountryNumListener;
import com.tellerel.sdk2.listener.StringListener;
import com.tellerel.sdk2.utils.DialogUtils;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.ToastUtils;

import sdk.core.base.config.AppConfig;
import sdk.core.base.net.ApiClient;
import sdk.core.base.net.ApiConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCodeHelper {
    /**
     * Values meant for the smsType argument of sendSmsCode; the chosen value is sent and is also
     * mixed into the MD5 signature. The fields are public and not final, so any caller can change
     * them.
     */
    public static int smsTypeRegister = 1;
    public static int smsTypeLogin = 2;
    public static int smsTypeBind = 2;
    public static int smsTypeReset = 3;

    public static void loadCountryCodes(final Activity context,final CountryNumListener listener) {
        Call<Codes<PhoneCode>> phoneCode = ApiClient.getApi().getPhoneCodes(ApiConfig.countryCodeApi, AppConfig.appId);
        phoneCode.enqueue(new Callback<Codes<PhoneCode>>() {
            @Override
            public void onResponse(Call<Codes<PhoneCode>> call, Response<Codes<PhoneCode>> response) {
                DialogUtils.dismissLoadingDialog();
                // A missing body, as Retrofit gives for a non-2xx reply, still notifies the
                // listener, with null, so callers must handle a null list.
                if(response.body() == null) {
                    listener.getNumData(null);
                    return;
                }
                if (response.body().code == 1) {
                    listener.getNumData(response.body().data);
                } else {
                    // Any code other than 1 only shows a toast; the listener is not called, so a
                    // caller waiting on it gets no signal.
                    ToastUtils.showL(context, response.body().message);
                }
            }

            @Override
            public void onFailure(Call<Codes<PhoneCode>> call, Throwable t) {
                // Network or conversion failures show an exception dialog with the throwable's
                // text and never reach the listener.
                DialogUtils.dismissLoadingDialog();
                DialogUtils.showExceptionDialog(context,"UnKnown",t.toString(),null);
            }
        });
    }

    public static void sendSmsCode(final Activity context, String phone, String phoneCode, int smsType,final StringListener listener) {
        // An empty or null phone stops here with a toast, before the loading dialog opens and
        // before any request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showL(context, "请输入手机号");
            return;
        }
        DialogUtils.loadingStart(context,"正在发送短信,请稍候......");
        // signing key appended to phone + type + timestamp before hashing
        String secret = "YOUR_SMS_SIGN_KEY";

        // Every plus sign is stripped from the dialing code, so "+44" is sent as "44"; a null or
        // empty code falls back to "86".
        if (!TextUtils.isEmpty(phoneCode)) {
            if (phoneCode.contains("+"))
                phoneCode = phoneCode.replace("+", "");
        }else {
            phoneCode = "86";
        }
        String time = RequestUtils.getTime();
        // The signature is MD5 over plain string concatenation: phone "5551234" with smsType 2
        // gives "55512342", followed by the time string and the key. The same time value is also
        // sent as its own argument; phoneCode is sent but is not part of the hash.
        Call<Code<String>> requestCode = ApiClient.getApi().sendSmsCode(ApiConfig.smsCodeApi, phone, phoneCode, time, smsType, RequestUtils.md5(phone + smsType + time + secret));
        requestCode.enqueue(new Callback<Code<String>>() {
            @Override
            public void onFailure(Call<Code<String>> call, Throwable t) {
                DialogUtils.dismissLoadingDialog();
                DialogUtils.showExceptionDialog(context,"UnKnown",t.toString(),null);
            }

            @Override
            public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                // A null body shows a failure toast and, unlike loadCountryCodes, does not call
                // the listener.
                DialogUtils.dismissLoadingDialog();
                if(response.body() == null){
                    ToastUtils.showL(context, "发送失败");
                    return;
                }
                if (response.body().code == 1) {
                    ToastUtils.showL(context, "发送成功");
                    // Only code 1 reaches the listener, after the success toast, with the response
                    // data.
                    listener.token(response.body().data);
                } else {
                    ToastUtils.showL(context, response.body().message);
                }
            }
        });
    }
}
