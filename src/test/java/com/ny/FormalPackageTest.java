/*
 * Runs MainActivity's SDK jobs for a package whose game channel id is 1001, where init, login,
 * role data and pay go through a local DistributionServer before reaching the channel. Each test
 * starts a fresh server, turns its login and pay switches on with pay type 0, and resets the SDK
 * singletons to point at it. Tests change those static switches before launching to change what
 * the server answers. Login is always driven by signing an account into KyzhLib and then calling
 * the bridge's login, and results that arrive from background requests are awaited with
 * GameScreen.settle.
 */
package com.ny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.constant.PayConstants;
import com.bririnix.baselibrary.ui.activity.XGWapPayActivity;
import com.bririnix.baselibrary.util.GetMetaData;
import com.tellerel.sdk2.init.KyzhLib;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.DistributionServer;

/**
 * The game screen's jobs in a formal package: every SDK job goes through the distribution server.
 */
@RunWith(RobolectricTestRunner.class)
public class FormalPackageTest {
    /**
     * A new server for each test, stopped after it, so a test that stops it early makes every SDK
     * request fail.
     */
    private DistributionServer server;

    @Before
    public void formalPackage() throws Exception {
        server = DistributionServer.start(0);
        // The switches are static, so all three are set for each test; otherwise a value flipped
        // by an earlier test would carry over.
        DistributionServer.loginOn = true;
        DistributionServer.payOn = true;
        DistributionServer.payType = 0;
        // Clears queued requests and login and pay state, and points the SDK's domain at this
        // test's server.
        GameScreen.reset("1001", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The account must be signed in before login is called, because KyzhLib.startLogin reads it at
     * call time; waits up to 10 s for the page's JS call.
     */
    private static GameScreen loggedIn(String channelUid) throws Exception {
        GameScreen screen = GameScreen.launch();
        KyzhLib.signIn(channelUid, "channel-token");
        screen.call("login", null);
        assertTrue(GameScreen.settle(10_000, () -> screen.lastJs() != null));
        return screen;
    }

    private static void pay(GameScreen screen) throws Exception {
        // Sends only price, number and role id; the order id the channel gets comes from the
        // server.
        screen.call("pay", new JSONObject().put("propsPrice", "600").put("propsNumber", "1").put("roleId", "r1").toString());
    }

    @Test
    public void initReadsThePackageSettingsStoresTheSwitchesThenLoadsThePage() {
        // Blanked so init has to read both values from the package meta-data, where demain_url,
        // spelled as the key is, is set to this server.
        GetMetaData.getInstance().gameChannelId = "";
        GetMetaData.getInstance().sdkDomainUrl = "";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ny").applicationInfo.metaData.putString("demain_url", server.url());
        // Pay is switched off so the stored pay switch can be told apart from the login switch.
        DistributionServer.payOn = false;
        assertEquals("http://127.0.0.1:18431/game/index.html", GameScreen.launch().loadedUrl());
        assertTrue(LoginConstants.getInstance().isLoginStatus());
        assertFalse(PayConstants.getInstance().isPayStatus());
        assertEquals("1001", GetMetaData.getInstance().gameChannelId);
    }

    @Test
    public void initServerErrorShowsToast() {
        // With the server stopped before launch, the init request fails and the request-error
        // toast shows instead of the page.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(GameScreen.settle(10_000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("初始化失败：数据请求异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginHandsThePageTheServersUser() throws Exception {
        // Two logins with one channel uid: the server gives its own user id rather than cu1, the
        // same id both times, but a new token each time.
        JSONObject first = GameScreenTest.loginSuccess(loggedIn("cu1").lastJs());
        JSONObject again = GameScreenTest.loginSuccess(loggedIn("cu1").lastJs());
        assertNotEquals("cu1", first.getString("userId"));
        assertEquals(first.getString("userId"), again.getString("userId"));
        assertNotEquals(first.getString("token"), again.getString("token"));
        // The channel code handed to the page is the package's channel id.
        assertEquals("1001", first.getString("channelCode"));
    }

    @Test
    public void loginSwitchedOffReachesNoPage() throws Exception {
        DistributionServer.loginOn = false;
        GameScreen screen = GameScreen.launch();
        KyzhLib.signIn("cu2", "channel-token");
        screen.call("login", null);
        // With login switched off, 1500 ms pass with no JS call, so the page hears neither success
        // nor failure.
        assertFalse(GameScreen.settle(1500, () -> screen.lastJs() != null));
    }

    @Test
    public void roleGoesToTheServerThenTheChannel() throws Exception {
        GameScreen screen = loggedIn("cu6");
        List<Integer> results = new ArrayList<>();
        XGApi.getInstance().setSdkRoleListener(results::add);
        // The first call carries a role id and is answered 0; the second carries only a name and
        // is answered 1, leaving the channel's last role id at r1.
        screen.call("setGameData", new JSONObject().put("roleId", "r1").toString());
        assertTrue(GameScreen.settle(10_000, () -> results.size() == 1));
        screen.call("setGameData", new JSONObject().put("roleName", "无名").toString());
        assertTrue(GameScreen.settle(10_000, () -> results.size() == 2));
        assertEquals(List.of(0, 1), results);
        assertEquals("r1", KyzhLib.lastRoleId);
    }

    @Test
    public void payRunsTheChannelPayWithTheServersOrder() throws Exception {
        GameScreen screen = loggedIn("cu3");
        pay(screen);
        assertTrue(GameScreen.settle(10_000, () -> KyzhLib.lastPayOrderId != null));
        // The channel gets the server's order id, which starts with FF, not the test package's
        // gameOrderId_xgsdk_extend form.
        assertTrue(KyzhLib.lastPayOrderId.startsWith("FF"));
    }

    @Test
    public void paySwitchedOffIsRefused() throws Exception {
        // The pay switch is read from the server, so pay is refused with the disabled-pay toast
        // and the channel never gets an order.
        DistributionServer.payOn = false;
        GameScreen screen = loggedIn("cu4");
        pay(screen);
        assertTrue(GameScreen.settle(10_000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("支付失败：当前支付已被禁用", ShadowToast.getTextOfLatestToast());
        assertNull(KyzhLib.lastPayOrderId);
    }

    @Test
    public void wapOrderOpensThePayScreen() throws Exception {
        // Pay type 1 sends the order to the wap pay screen instead of the channel, with the order
        // id in the pay_url extra.
        DistributionServer.payType = 1;
        GameScreen screen = loggedIn("cu5");
        pay(screen);
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        assertTrue(GameScreen.settle(10_000, () -> (started[0] = shadowOf(screen.activity).getNextStartedActivity()) != null));
        assertEquals(XGWapPayActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra("pay_url").startsWith("FF"));
    }

    /** Opens the pay screen for an order, with the game's pay listener recording into results. */
    private static ActivityController<XGWapPayActivity> payScreen(String order, List<Integer> results) {
        // The listener is set before the activity is built so any result from its start on is
        // recorded.
        XGApi.getInstance().setSdkPayListener(result -> results.add(result.getErrorCode()));
        return Robolectric.buildActivity(XGWapPayActivity.class,
                new Intent().putExtra("pay_url", order)).setup();
    }

    /**
     * Calls each declared method of the page's xigufenfa interface with that name, by reflection,
     * then idles the main looper so work they post runs.
     */
    private static void page(XGWapPayActivity activity, String method, Object... args) throws Exception {
        WebView webView = activity.findViewById(R.id.xg_webview);
        Object bridge = shadowOf(webView).getJavascriptInterface("xigufenfa");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wapPayScreenReportsThePaidOrder() throws Exception {
        // Runs a paid and an unpaid order in one test; only the paid one is added to the server's
        // paid orders.
        for (boolean paid : new boolean[]{true, false}) {
            String order = paid ? "FF-paid" : "FF-unpaid";
            if (paid) {
                DistributionServer.paidOrders.add(order);
            }
            List<Integer> results = new ArrayList<>();
            ActivityController<XGWapPayActivity> controller = payScreen(order, results);
            // The pay page's web view never allows mixed content.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) controller.get()
                    .findViewById(R.id.xg_webview)).getSettings().getMixedContentMode());
            page(controller.get(), "ff_payData", "1", order);
            // Pausing and resuming, as when the user comes back from paying, precedes the result:
            // 0 for the paid order, 1 for the unpaid one, and the screen finishes either way.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(GameScreen.settle(10_000, () -> !results.isEmpty()));
            assertEquals(List.of(paid ? 0 : 1), results);
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void leavingThePayScreenCancelsThePay() throws Exception {
        // One results list for both screens, since payScreen re-registers the listener into it.
        List<Integer> results = new ArrayList<>();
        XGWapPayActivity byPage = payScreen("FF1", results).get();
        // The page's back-to-game call cancels, recording 1, and finishes the screen.
        page(byPage, "ff_backToGame");
        assertTrue(byPage.isFinishing());
        XGWapPayActivity byKey = payScreen("FF2", results).get();
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // A volume key adds nothing; the only 1 so far is from the first screen.
        assertEquals(List.of(1), results);
        // The back key down and then up cancels the second screen, recording a second 1.
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(byKey.isFinishing());
        assertEquals(List.of(1, 1), results);
    }
}
