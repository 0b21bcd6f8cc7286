package com.zentevik.citygenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screen jobs, run as the app joins them: MainActivity starts CityView with its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTests {

    private CityView generate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.generate_button).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(CityView.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(CityView.class, sent).setup().get();
    }

    private static String text(CityView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void generateShowsCity() {
        CityView view = generate();
        assertTrue(Arrays.asList("Thorp", "Hamlet", "Village", "Small Town", "Large Town",
                "Small City", "Large City", "Metropolis").contains(text(view, R.id.size_text)));
        assertTrue(text(view, R.id.population_text).matches("[0-9,]+"));
    }
}
