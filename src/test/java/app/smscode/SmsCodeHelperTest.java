/*
 * Robolectric tests of SmsCodeHelper against a local SmsServer. Before each test the server
 * starts, ApiConfig.baseUrl points at it, AppConfig.appId is set and a started Activity is built.
 * Replies arrive off the test thread, so most tests wait on GameScreen.settle for a condition and
 * then read the latest toast or alert dialog. Cases cover the country list, a sent code with its
 * token, an empty phone, server error messages and an unreachable server.
 */
package app.smscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ny.GameScreen;
import com.tellerel.sdk2.beans.PhoneCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sdk.core.base.config.AppConfig;
import sdk.core.base.net.ApiConfig;
import standin.SmsServer;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeHelperTest {
    private SmsServer server;
    private Activity activity;
    private final List<String> tokens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = SmsServer.start(0);
        // baseUrl is static, so it is set again for every test before any request.
        ApiConfig.baseUrl = server.url();
        AppConfig.appId = "ny_app_1001";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // unreachableServerShowsTheExceptionDialog stops the server itself, so there stop runs a
        // second time here.
        server.stop();
    }

    /**
     * Waits for any toast text; serverErrorsShowTheirMessage resets ShadowToast between its two
     * waits so the second one sees only the new toast.
     */
    private static boolean toastShown() {
        return GameScreen.settle(10_000, () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void loadCountryCodesHandsOverTheServersList() {
        List<PhoneCode> codes = new ArrayList<>();
        SmsCodeHelper.loadCountryCodes(activity, codes::addAll);
        assertTrue(GameScreen.settle(10_000, () -> !codes.isEmpty()));
        // The server's first listed dialing code is expected to be +86.
        assertEquals("+86", codes.get(0).code);
    }

    @Test
    public void sendSmsCodeHandsOverTheToken() {
        SmsCodeHelper.sendSmsCode(activity, "13800138000", "+86", SmsCodeHelper.smsTypeLogin, tokens::add);
        assertTrue(GameScreen.settle(10_000, () -> !tokens.isEmpty()));
        assertFalse(tokens.get(0).isEmpty());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPhoneSendsNothing() {
        SmsCodeHelper.sendSmsCode(activity, "", "+86", SmsCodeHelper.smsTypeLogin, tokens::add);
        // Only the main looper is idled, with no wait, because the refusal is expected before any
        // server reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void serverErrorsShowTheirMessage() {
        // A malformed phone with a null dialing code must still come back as the server's message
        // in a toast.
        SmsCodeHelper.sendSmsCode(activity, "138-abc", null, SmsCodeHelper.smsTypeRegister, tokens::add);
        assertTrue(toastShown());
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An empty appId must make the country list fail with the server's message and leave the
        // listener uncalled, so tokens stays empty.
        AppConfig.appId = "";
        SmsCodeHelper.loadCountryCodes(activity, codes -> tokens.add("list"));
        assertTrue(toastShown());
        assertEquals("appId 不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(tokens.isEmpty());
    }

    @Test
    public void unreachableServerShowsTheExceptionDialog() {
        // With the server stopped the request cannot connect; an alert titled UnKnown is expected
        // and the listener must not run.
        server.stop();
        SmsCodeHelper.loadCountryCodes(activity, codes -> tokens.add("list"));
        assertTrue(GameScreen.settle(10_000, () -> ShadowAlertDialog.getLatestDialog() != null));
        assertEquals("UnKnown", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(tokens.isEmpty());
    }
}
