/*
 * Checks the last screen's four buttons through the intents they start or the toasts they show,
 * after the full launch in @Before. click performs a click and pops the last started intent, which
 * is null when a button only toasts. Robolectric records any started activity unless
 * checkActivities(true) is on. The fallback test turns it on so that only intents with a
 * registered handler can start.
 */
package com.dralatra.aliginda0house1002;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main4ActivityTest {
    /**
     * The store web address for this package, which both the share text and the rate fallback are
     * expected to use.
     */
    private static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=com.dralatra.aliginda0house1002";

    private Application app;
    private Main4Activity main4;

    @Before
    public void open() throws Exception {
        Screens.next(Screens.launch(), MainActivity.class);
        app = RuntimeEnvironment.getApplication();
        main4 = Robolectric.setupActivity(Main4Activity.class);
    }

    /**
     * Pops the intent, so each call sees only what this click started.
     */
    private Intent click(int id) {
        main4.findViewById(id).performClick();
        return shadowOf(main4).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheMarketPage() {
        Intent rate = click(R.id.button1aligindahouse);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market URI carries this app's package id.
        assertEquals("market://details?id=com.dralatra.aliginda0house1002", rate.getDataString());
    }

    @Test
    public void rateFallsBackToTheStoreLinkWhenNothingHandlesMarket() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Only the web intent has a handler, so the market intent throws and the button must retry
        // with the store link.
        shadowOf(app).checkActivities(true);

        assertEquals(STORE_LINK, click(R.id.button1aligindahouse).getDataString());
    }

    @Test
    public void shareOffersAChooserWithTheAppNameAndLink() {
        Intent chooser = click(R.id.button3aligindahouse);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, one space, then the store link.
        assertEquals(app.getString(R.string.app_name) + " " + STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openStartsTheTargetAppOrToastsErrorWhenItIsMissing() {
        click(R.id.button4aligindahouse);
        // Before the target activity is registered with the package manager, the button only
        // toasts Error.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        ComponentName target = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        // Once the component is registered, the started intent must name exactly that component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        assertEquals(target, click(R.id.button4aligindahouse).getComponent());
    }

    @Test
    public void button2ToastsASadFaceAlsoWhenRecreatedWithoutTheLaunch() {
        InternetActivity.aligindahouseBannerUnit = null;
        // The screen is rebuilt after clearing the banner unit, so its creation sees the null id.
        main4 = Robolectric.setupActivity(Main4Activity.class);

        click(R.id.button2aligindahouse);
        assertEquals(":(", ShadowToast.getTextOfLatestToast());
    }
}
