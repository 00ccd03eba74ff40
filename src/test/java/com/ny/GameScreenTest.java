/*
 * Runs MainActivity's SDK jobs for a test package, with game channel id "0" and no domain, where
 * init, login, role data, pay, logout and exit go straight to KyzhLib and no server is involved.
 * Each test resets the SDK state, launches through GameScreen, drives the page bridge, and reads
 * what the web view loaded or evaluated. KyzhLib answers by posting to the main looper, so most
 * steps idle it once before checking. loginSuccess also serves FormalPackageTest for parsing the
 * login call MainActivity makes.
 */
package com.ny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.bririnix.baselibrary.XGApi;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.utils.CPResourceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen's jobs in a test package (game_channel_id 0): the SDK goes straight to the
 * channel.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * The same page address the formal package loads.
     */
    private static final String PAGE = "http://127.0.0.1:18431/game/index.html";

    @Before
    public void testPackage() {
        GameScreen.reset("0", "");
    }

    /**
     * A complete props JSON; the number is "1.0" and the order parts are gameOrderId A1 and extend
     * s9.
     */
    private static String props() throws Exception {
        return new JSONObject().put("serverId", "1").put("propsId", "p6").put("propsName", "60 钻石")
                .put("propsPrice", "600").put("propsNumber", "1.0").put("roleId", "r1")
                .put("gameOrderId", "A1").put("extend", "s9").toString();
    }

    /**
     * Runs the main looper's tasks due now, which is when KyzhLib's posted answers run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartRunsTheChannelSdkStart() {
        // Robolectric creates the manifest's application class, and a channel resource lookup by
        // name resolving to R.id.icon shows the channel's resource util received the context.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(R.id.icon, CPResourceUtil.getId("icon"));
    }

    @Test
    public void initLoadsTheRegisteredPage() {
        assertEquals(PAGE, GameScreen.launch().loadedUrl());
    }

    @Test
    public void initWaitsForThePermissionAnswer() {
        // With READ_PHONE_STATE denied, the page stays unloaded until a permission answer arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        GameScreen screen = new GameScreen(activity);
        assertNull(screen.loadedUrl());
        // Request code 1 with result -1, a denial, still loads the page: init waits for an answer,
        // not for a grant.
        activity.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        idle();
        assertEquals(PAGE, screen.loadedUrl());
    }

    @Test
    public void failedInitShowsToast() {
        // An empty pay key fails KyzhLib.init's check, so its error listener runs, giving the
        // init-failure toast and no page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ny").applicationInfo.metaData.putString("channel_PayKey", "");
        GameScreen screen = GameScreen.launch();
        assertNull(screen.loadedUrl());
        assertEquals("初始化失败：初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginHandsThePageTheChannelAccount() throws Exception {
        GameScreen screen = GameScreen.launch();
        KyzhLib.signIn("cu7", "tok7");
        screen.call("login", null);
        idle();
        JSONObject user = loginSuccess(screen.lastJs());
        assertEquals("cu7", user.getString("userId"));
        assertEquals("tok7", user.getString("token"));
        // The channel login leaves userCertification false.
        assertFalse(user.getBoolean("userCertification"));
    }

    /** The page handler's one argument: the JSON text MainActivity built. */
    static JSONObject loginSuccess(String js) throws Exception {
        // Takes the text between the first '(' and the last ')' as a message whose method must be
        // loginSuccess; its data is a JSON array text whose first element is the user JSON text.
        JSONObject message = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals("loginSuccess", message.getString("method"));
        return new JSONObject(new org.json.JSONArray(message.getString("data")).getString(0));
    }

    @Test
    public void failedLoginAsksTheChannelAgain() throws Exception {
        GameScreen screen = GameScreen.launch();
        // No account is signed in, so the channel answers the login with an error.
        screen.call("login", null);
        // Runs at most 20 queued tasks one by one instead of idling to empty, since a refused
        // login asks the channel again.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNull(screen.lastJs());
        // Once an account is signed in, a later retry succeeds within 2 s and reaches the page.
        KyzhLib.signIn("cu8", "tok8");
        GameScreen.settle(2000, () -> screen.lastJs() != null);
        assertEquals("cu8", loginSuccess(screen.lastJs()).getString("userId"));
    }

    @Test
    public void getGameIdAnswersTheAssetsGameId() throws Exception {
        // getGameID is answered in the call's return value: code 0 and the game id from assets.
        JSONObject answer = new JSONObject(GameScreen.launch().call("getGameID", null));
        assertEquals(0, answer.getInt("code"));
        assertEquals("10086", answer.getString("data"));
    }

    @Test
    public void unknownBridgeMethodAnswersNonZeroCode() throws Exception {
        GameScreen screen = GameScreen.launch();
        // An unknown bridge method still answers, with a non-zero code.
        assertTrue(new JSONObject(screen.call("noSuchMethod", null)).getInt("code") != 0);
    }

    @Test
    public void setGameDataReachesTheChannel() throws Exception {
        GameScreen screen = GameScreen.launch();
        List<Integer> results = new ArrayList<>();
        XGApi.getInstance().setSdkRoleListener(results::add);
        // The role reaches KyzhLib.pushRoleInfo, whose success the role listener sees as 0.
        screen.call("setGameData", new JSONObject().put("roleId", "r1").put("roleName", "阿青").put("zoneId", "1").toString());
        idle();
        assertEquals("r1", KyzhLib.lastRoleId);
        assertEquals(List.of(0), results);
    }

    @Test
    public void payWithoutLoginIsRefused() throws Exception {
        // Without a login, pay is refused with a toast and the channel gets no order.
        GameScreen.launch().call("pay", props());
        idle();
        assertNull(KyzhLib.lastPayOrderId);
        assertEquals("支付失败：请先登录再进行支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAfterLoginRunsTheChannelPay() throws Exception {
        GameScreen screen = GameScreen.launch();
        KyzhLib.signIn("cu9", "tok9");
        screen.call("login", null);
        idle();
        screen.call("pay", props());
        idle();
        // The order id is gameOrderId, "_xgsdk_", then extend: A1 and s9 give A1_xgsdk_s9. The
        // reset left KyzhLib paying nothing, hence the failure toast.
        assertEquals("A1_xgsdk_s9", KyzhLib.lastPayOrderId);
        assertEquals("支付失败：支付失败", ShadowToast.getTextOfLatestToast());
        // A price written as "600.00" is accepted as well, giving order A2_xgsdk_s9.
        screen.call("pay", new JSONObject(props()).put("propsPrice", "600.00").put("gameOrderId", "A2").toString());
        idle();
        assertEquals("A2_xgsdk_s9", KyzhLib.lastPayOrderId);
    }

    @Test
    public void otherSitesOpenOutsideTheGameView() {
        GameScreen screen = GameScreen.launch();
        WebViewClient client = shadowOf(screen.view).getWebViewClient();
        // A page on the game's own site loads in the game view.
        client.shouldOverrideUrlLoading(screen.view, "http://127.0.0.1:18431/game/next.html");
        assertEquals("http://127.0.0.1:18431/game/next.html", screen.loadedUrl());
        // Another site is not loaded in the view but handed out as an ACTION_VIEW intent.
        client.shouldOverrideUrlLoading(screen.view, "https://example.com/");
        assertEquals("http://127.0.0.1:18431/game/next.html", screen.loadedUrl());
        Intent opened = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/"), opened.getData());
    }

    @Test
    public void logoutAndAccountSwitchTellThePage() throws Exception {
        GameScreen screen = GameScreen.launch();
        screen.call("logout", null);
        idle();
        assertTrue(screen.lastJs().contains("logoutSuccess") && screen.lastJs().contains("true"));
        // Overwrites the last evaluated script so the next check sees only what the account switch
        // sends.
        screen.view.evaluateJavascript("", null);
        // Fires the change-account listener MainActivity gave KyzhLib, which the page also hears
        // as a logout.
        KyzhLib.switchAccount();
        idle();
        assertTrue(screen.lastJs().contains("logoutSuccess") && screen.lastJs().contains("true"));
    }

    @Test
    public void backKeyExitsThroughTheChannel() {
        GameScreen screen = GameScreen.launch();
        // Cleared so wasKilled reflects only this back press.
        ShadowProcess.clearKilledProcesses();
        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
