/*
 * Checks the third screen: the text it shows for the language, and the install controls. Those
 * controls copy a zip into the worlds folder on external storage, extract it, and open
 * Main4Activity. Each @Before runs the full launch so the language and ad fields on
 * InternetActivity are set. A test creates the worlds folder or leaves it absent to choose between
 * the success and failure paths.
 */
package com.dralatra.aliginda0house1002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {
    /**
     * The two parts of the language text that the screen is expected to show.
     */
    private static final String TEXT_A = "Welcome! This world holds a house with rooms to explore.";
    private static final String TEXT_B = "Tap Install, then open the game to play the world.";

    private File worlds;

    @Before
    public void launch() throws Exception {
        Screens.next(Screens.launch(), MainActivity.class);
        // The folder the install writes into. It is absent until a test creates it, and the
        // failure test shows the install does not create it.
        worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
    }

    private static String shownText(Main3Activity main3) {
        return ((TextView) main3.findViewById(R.id.textAppaligindahouse)).getText().toString();
    }

    @Test
    public void showsTheLanguageTextAsBThenAThenB() {
        // Expected order is B, A, B, with two blank lines between parts and a single newline at
        // the end.
        assertEquals(TEXT_B + "\n\n\n" + TEXT_A + "\n\n\n" + TEXT_B + "\n",
                shownText(Robolectric.setupActivity(Main3Activity.class)));
    }

    @Test
    public void recreatedWithoutTheLaunchItFallsBackToEnglish() {
        // The text is first captured under the launch's en. Clearing the statics then mimics a
        // recreated screen, which must show the same text.
        String english = shownText(Robolectric.setupActivity(Main3Activity.class));
        InternetActivity.aligindahouseLanguage = null;
        InternetActivity.aligindahouseBannerUnit = null;
        InternetActivity.aligindahouseInterstitialUnit = null;

        assertEquals(english, shownText(Robolectric.setupActivity(Main3Activity.class)));
    }

    @Test
    public void eachInstallControlCopiesAndExtractsTheWorldThenOpensMain4() throws Exception {
        // mkdirs returning true also proves the folder did not exist before this test.
        assertTrue(worlds.mkdirs());
        Main3Activity main3 = Robolectric.setupActivity(Main3Activity.class);

        // All three controls run the same install, so later clicks extract over an earlier result.
        // next pops the started intent, so each round checks only its own start.
        for (int id : new int[]{R.id.fab1, R.id.button2, R.id.button3}) {
            main3.findViewById(id).performClick();
            assertTrue(new File(worlds, "zipaligindahouse.zip").isFile());
            assertEquals("Aliginda House\n", new String(Files.readAllBytes(
                    new File(worlds, "aligindahouse/levelname.txt").toPath()), StandardCharsets.UTF_8));
            Screens.next(main3, Main4Activity.class);
        }
    }

    @Test
    public void anEntryAlreadyThereIsKept() throws Exception {
        // The parent folders are created so levelname.txt can hold other content before the
        // extraction runs.
        File level = new File(worlds, "aligindahouse/levelname.txt");
        assertTrue(level.getParentFile().mkdirs());
        Files.write(level.toPath(), "mine".getBytes(StandardCharsets.UTF_8));
        Main3Activity main3 = Robolectric.setupActivity(Main3Activity.class);

        main3.findViewById(R.id.button2).performClick();
        // The extraction must leave an existing entry as it is rather than overwrite it.
        assertEquals("mine", new String(Files.readAllBytes(level.toPath()), StandardCharsets.UTF_8));
        Screens.next(main3, Main4Activity.class);
    }

    @Test
    public void aFailedCopyOrExtractionHidesTheOverlayAndSaysError() throws Exception {
        Main3Activity main3 = Robolectric.setupActivity(Main3Activity.class);

        main3.findViewById(R.id.button2).performClick();
        // With no worlds folder, the copy fails and nothing is created.
        assertFalse(worlds.exists());
        assertEquals(View.INVISIBLE, main3.findViewById(R.id.aligindahouseScreen).getVisibility());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        assertTrue(worlds.mkdirs());
        // A plain file where the world folder belongs makes the extraction fail even though the
        // copy succeeds.
        assertTrue(new File(worlds, "aligindahouse").createNewFile());
        main3.findViewById(R.id.button2).performClick();
        assertEquals(View.INVISIBLE, main3.findViewById(R.id.aligindahouseScreen).getVisibility());
        // Two toasts, one per failed click, and no screen started by either click.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(main3).getNextStartedActivity());
    }
}
