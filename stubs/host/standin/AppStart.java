/*
 * HOST STAND-IN: starts the app under Robolectric (its host here) as the launcher does. It starts
 * the stand-in servers, launches the manifest's launcher activity with the launcher intent, lets
 * the splash hand over, answers the permission request as a user allowing it, and prints what the
 * game screen did. Run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.bririnix.baselibrary.util.GetMetaData;
import com.ny.R;
import com.ny.jstool.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String domainUrl = GetMetaData.getInstance().getMetaDataByName(app, "demain_url", GetMetaData.MetaDataType.META_DATA_STRING);
        DistributionServer distribution = DistributionServer.start(Uri.parse(domainUrl).getPort());
        SmsServer sms = SmsServer.start(0);
        sdk.core.base.net.ApiConfig.baseUrl = sms.url();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("launched " + splash.getLocalClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash handed over to " + next.getComponent().getShortClassName());

        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        WebView page = (WebView) ((DWebView) game.findViewById(R.id.webview)).getView();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && shadowOf(page).getLastLoadedUrl() == null
                && ShadowToast.getTextOfLatestToast() == null; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("game screen loaded " + shadowOf(page).getLastLoadedUrl());
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        distribution.stop();
        sms.stop();
    }
}
