/*
 * Declares the SMS server's two calls as a Retrofit interface and builds it with Gson conversion.
 * Each getApi call builds a new Retrofit on the current ApiConfig.baseUrl, so a changed baseUrl
 * applies to the next call. Callbacks of enqueued calls run on the main thread.
 */
package sdk.core.base.net;

import android.os.Handler;
import android.os.Looper;

import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.beans.Codes;
import com.tellerel.sdk2.beans.PhoneCode;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit client of the SMS server at ApiConfig.baseUrl; callbacks run on the main thread.
 */
public class ApiClient {

    public interface Api {
        @GET
        Call<Codes<PhoneCode>> getPhoneCodes(@Url String url, @Query("appId") String appId);

        @FormUrlEncoded
        @POST
        Call<Code<String>> sendSmsCode(@Url String url, @Field("phone") String phone, @Field("phoneCode") String phoneCode,
                                       @Field("time") String time, @Field("smsType") int smsType, @Field("sign") String sign);
    }

    public static Api getApi() {
        // main::post hands each Retrofit callback to the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        // Retrofit's builder throws when baseUrl is empty or lacks a trailing slash, so
        // ApiConfig.baseUrl must be set first.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(Api.class);
    }
}
