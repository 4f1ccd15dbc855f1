/*
 * Clicks each of the home screen's three buttons in turn and checks the next started activity
 * against the parallel screens array: start, mycreation and privacy open Addmusics, MyCreation and
 * PolicyAct.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.start, R.id.mycreation, R.id.privacy};
        Class<?>[] screens = {Addmusics.class, MyCreation.class, PolicyAct.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start made by
            // its own button.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
