/*
 * Robolectric tests of the request layer. One builds an MCBaseRequest and checks its JSON body:
 * the channel id and sdk_os are added, and md5_sign is the MD5 of the parameter values joined in
 * key order. The other gives each request type three bad answers and checks that each answer posts
 * that type's own failure message code to the handler.
 */
package com.bririnix.baselibrary.http;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.http.request.InitRequest;
import com.bririnix.baselibrary.http.request.LoginRequest;
import com.bririnix.baselibrary.http.request.PayCreateRequest;
import com.bririnix.baselibrary.http.request.SubmitRoleRequest;
import com.bririnix.baselibrary.http.request.WappayResultRequest;
import com.bririnix.baselibrary.util.GetMetaData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void bodySignsTheValuesInKeyOrder() throws Exception {
        GetMetaData.getInstance().gameChannelId = "1001";
        MCBaseRequest request = new MCBaseRequest("http://127.0.0.1/issuesy/x", response -> { }, error -> { });
        request.setHttpParams(new HashMap<>(Map.of("role_id", "r1", "level", "9")));
        JSONObject body = new JSONObject(new String(request.getBody()));
        assertEquals("1001", body.getString("game_channel_id"));
        assertEquals("1", body.getString("sdk_os"));
        // Sorted keys are game_channel_id, level, role_id and sdk_os, so the values 1001, 9, r1
        // and 1 join into 10019r11.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("10019r11".getBytes());
        // %032x on the positive BigInteger keeps leading zeros, giving the 32 lowercase hex digits
        // md5_sign must equal.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.getString("md5_sign"));
    }

    /** Records what a request hands its handler instead of queueing it. */
    private static class Recorder extends Handler {
        final List<Integer> whats = new ArrayList<>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        /**
         * Every Handler send path, sendMessage and sendToTarget included, ends in
         * sendMessageAtTime, so overriding it records each message without queueing it.
         */
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            whats.add(msg.what);
            return true;
        }
    }

    @Test
    public void unreadableRefusedOrFailedAnswersAreFailures() {
        // Each request constructor taking a Handler is paired with the message what it must send
        // on failure, such as 2 for InitRequest.
        Map<Function<Handler, IHttpResult>, Integer> failures = Map.of(
                InitRequest::new, 2, LoginRequest::new, 4, PayCreateRequest::new, 6,
                SubmitRoleRequest::new, 16, WappayResultRequest::new, 18);
        failures.forEach((request, failure) -> {
            Recorder recorder = new Recorder();
            IHttpResult result = request.apply(recorder);
            // The three answers are a body that is not JSON, JSON with a refused code, and
            // errorCode -1 with plain text.
            result.noticeResult(answer(0, "<html>502</html>"));
            result.noticeResult(answer(0, "{\"code\":\"403\",\"msg\":\"签名错误\"}"));
            result.noticeResult(answer(-1, "服务器错误"));
            assertEquals(List.of(failure, failure, failure), recorder.whats);
        });
    }

    private static HttpResultEntity answer(int errorCode, String text) {
        // errorCode 0 with a body is how these tests model an answer from a reached server.
        HttpResultEntity entity = new HttpResultEntity();
        entity.setErrorCode(errorCode);
        entity.setResultStr(text);
        return entity;
    }
}
