/*
 * Drives the launcher screen, InternetActivity, under Robolectric. Each test sets up a permission
 * answer, a network state or a fetch result, then checks which screen the activity starts next.
 * Screens.launch grants storage and starts the ad-config server before building the launcher.
 * Tests that build the activity directly start the server themselves, before an answer that lets
 * the launch go on. Screens.settle idles the main looper until the activity is finishing, so fetch
 * results and posted callbacks arrive before Screens.next reads and checks the started intent.
 */
package com.dralatra.aliginda0house1002;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InternetActivityTest {

    @Test
    public void launchPutsTheServedAdUnitsOnTheAdsAndOpensMainActivity() throws Exception {
        Activity launcher = Screens.launch();

        // Screens.launch returns only once the launcher is finishing, so by now the fetch has set
        // the language and both served unit ids.
        assertEquals("en", InternetActivity.aligindahouseLanguage);
        LinearLayout banner = launcher.findViewById(R.id.LayoutZEROaligindahouse);
        assertEquals("banner-aliginda0house1002", ((AdView) banner.getChildAt(0)).getAdUnitId());
        // The interstitial is read from the private field mInterstitialAd by name, so renaming
        // that field breaks this line.
        InterstitialAd interstitial = ReflectionHelpers.getField(launcher, "mInterstitialAd");
        assertEquals("interstitial-aliginda0house1002", interstitial.getAdUnitId());
        Screens.next(launcher, MainActivity.class);
    }

    @Test
    public void withoutStorageItAsksWithCode1AndAllowGoesOn() throws Exception {
        // Storage is not granted here, so creating the activity alone must make it ask for
        // WRITE_EXTERNAL_STORAGE with request code 1.
        InternetActivity activity = Robolectric.setupActivity(InternetActivity.class);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The server must be up before the granted answer, because that answer lets the launch go
        // on to the fetch. A second start in the same JVM returns at once.
        adconfig.AdConfigServer.start(activity.getString(R.string.app_server));
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // settle polls isFinishing for up to 200 rounds of 50 ms, about 10 seconds, and idles the
        // main looper each round. If the activity never finishes, next fails on the started
        // intent.
        Screens.settle(activity::isFinishing);
        Screens.next(activity, MainActivity.class);
    }

    @Test
    public void aDeniedAnswerRelaunchesUnlessAskingAgainIsBarred() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        InternetActivity activity = Robolectric.setupActivity(InternetActivity.class);

        // With the rationale flag true, a denial must finish the activity and start a fresh
        // InternetActivity. No fetch follows, so no server is started first.
        activity.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(InternetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A false rationale flag after a denial is how the platform reports that asking again is
        // barred. The launch must then go on as it does after an allow.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        InternetActivity barred = Robolectric.setupActivity(InternetActivity.class);
        adconfig.AdConfigServer.start(barred.getString(R.string.app_server));
        barred.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Screens.settle(barred::isFinishing);
        Screens.next(barred, MainActivity.class);
    }

    @Test
    public void noNetworkShowsADialogThatOnlyRetryLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Granting storage skips the request. A null active network is the case that must bring up
        // the dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InternetActivity activity = Robolectric.setupActivity(InternetActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A non-cancelable dialog ignores back and outside touches, so only a button can leave it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(activity.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers a button's listener through a handler message, so the looper must
        // run before the activity can be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(InternetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFetchThatGotNoAdUnitsStillLeadsToMainActivity() throws Exception {
        InternetActivity activity = Robolectric.setupActivity(InternetActivity.class);
        // Clearing both static unit ids makes the state look as if the fetch found none.
        // onPostExecute is then called directly with null, skipping the background step, and must
        // still lead on.
        InternetActivity.aligindahouseBannerUnit = null;
        InternetActivity.aligindahouseInterstitialUnit = null;

        activity.new aligindahouseFetchTask().onPostExecute(null);
        Screens.settle(activity::isFinishing);
        Screens.next(activity, MainActivity.class);
    }
}
