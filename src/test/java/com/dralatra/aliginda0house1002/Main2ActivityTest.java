/*
 * Checks the second screen: the text it builds from three string resources, the hidden overlay,
 * and that Next reaches Main3Activity. It checks this after a full launch and also with the ad
 * unit ids cleared. The @Before runs the real launch and MainActivity so the static ad fields on
 * InternetActivity are filled as in the app. The second test then clears them to mimic the screen
 * being recreated without that launch.
 */
package com.dralatra.aliginda0house1002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void launch() throws Exception {
        Screens.next(Screens.launch(), MainActivity.class);
    }

    @Test
    public void showsTheInformationAndNextShowsTheAdThenMain3() {
        Main2Activity main2 = Robolectric.setupActivity(Main2Activity.class);

        // The three paragraphs are joined by a blank line, two newlines, with nothing after the
        // third.
        assertEquals(main2.getString(R.string.aligindahouse_information_1) + "\n\n"
                        + main2.getString(R.string.aligindahouse_information_2) + "\n\n"
                        + main2.getString(R.string.aligindahouse_information_3),
                ((TextView) main2.findViewById(R.id.textAppaligindahouse)).getText().toString());
        assertEquals(View.INVISIBLE, main2.findViewById(R.id.aligindahouseScreen).getVisibility());
        InterstitialAd interstitial = ReflectionHelpers.getField(main2, "mInterstitialAd");
        main2.findViewById(R.id.btnNextaligindahouse).performClick();
        // With the InterstitialAd class here, show() on a loaded ad resets it and reports a close
        // at once, so after the click it is no longer loaded.
        assertFalse(interstitial.isLoaded());
        Screens.next(main2, Main3Activity.class);
    }

    @Test
    public void recreatedWithoutTheLaunchTheAdFailsAndNextGoesStraightToMain3() {
        // With no unit ids, the test expects the ad load to fail and Next to go straight on to
        // Main3Activity.
        InternetActivity.aligindahouseBannerUnit = null;
        InternetActivity.aligindahouseInterstitialUnit = null;
        Main2Activity main2 = Robolectric.setupActivity(Main2Activity.class);

        assertEquals(View.INVISIBLE, main2.findViewById(R.id.aligindahouseScreen).getVisibility());
        main2.findViewById(R.id.btnNextaligindahouse).performClick();
        Screens.next(main2, Main3Activity.class);
    }
}
