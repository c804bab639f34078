/*
 * Checks that MainActivity, reached through the real launch, opens Main2Activity when its start
 * button is clicked.
 */
package com.dralatra.aliginda0house1002;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void itsButtonOpensMain2Activity() throws Exception {
        MainActivity main = Screens.next(Screens.launch(), MainActivity.class);

        main.findViewById(R.id.btnStartaligindahouse).performClick();
        Screens.next(main, Main2Activity.class);
    }
}
