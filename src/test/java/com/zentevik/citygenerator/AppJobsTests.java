/*
 * Robolectric tests that drive MainActivity and CityView the way the app links them: a helper
 * starts MainActivity, either clicks generate or answers its file picker with a file Uri, then
 * takes the intent MainActivity started and builds CityView from it. Every helper idles the main
 * looper after acting, so work posted by the screens has run before anything is asserted. The
 * tests cover a generated city, a save and reload round trip checked against the JSON file, an
 * old-layout file and an unreadable one, the rating prompt's launch count, and Up navigation.
 */
package com.zentevik.citygenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentevik.city.City;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen jobs, run as the app joins them: MainActivity starts CityView with its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTests {
    /** A city in the old file layout, as Converter_V2Tests' RAW, cut short. */
    private static final String OLD_FORMAT = "{\"authority\":\"Highest-level warrior\","
            + "\"census\":{\"humanCount\":70,\"elfCount\":0},\"demographics\":[{\"characterClass\":"
            + "\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"}],\"economy\":140,\"mix\":\"MIXED\","
            + "\"name\":\"Oldtown\",\"population\":70,\"powerCenters\":[{\"alignment\":\"LN\","
            + "\"type\":\"NONSTANDARD\"}],\"size\":{\"gpLimit\":40,\"type\":\"THORP\"}}";

    /**
     * setup() takes the activity through create, start and resume, and idling the looper then runs
     * anything those steps posted.
     */
    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Builds CityView from the exact intent the other activity started, after checking it targets
     * CityView, so it receives whatever that intent carries, just as the app does.
     */
    private static CityView startCityView(Activity from) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(CityView.class.getName(), sent.getComponent().getClassName());
        CityView view = Robolectric.buildActivity(CityView.class, sent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static CityView generate() {
        MainActivity main = startMain();
        main.findViewById(R.id.generate_button).performClick();
        return startCityView(main);
    }

    /** Picks the file in MainActivity's file picker and opens what it starts. */
    private static CityView load(File file) {
        MainActivity main = startMain();
        main.findViewById(R.id.main_fab).performClick();
        // The picker must be a GET_CONTENT request for openable octet-stream content; a change to
        // its action, category or type fails here.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("application/octet-stream", picker.getType());
        // Delivers RESULT_OK with the file's Uri to MainActivity as if the user had chosen it;
        // MainActivity is then expected to start CityView.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return startCityView(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Parses the file as UTF-8 JSON straight into City with plain Gson, so it only succeeds for
     * files in the current layout.
     */
    private static City readCity(File file) throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), City.class);
    }

    /**
     * Returns the latest toast of the whole run, so if this save shows none, the result is an
     * older toast or null.
     */
    private static String save(CityView view, String name) {
        ((EditText) view.findViewById(R.id.city_name)).setText(name);
        view.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void generateShowsCity() {
        CityView view = generate();
        assertTrue(Arrays.asList("Thorp", "Hamlet", "Village", "Small Town", "Large Town",
                "Small City", "Large City", "Metropolis").contains(text(view, R.id.size_text)));
        // Only digits and commas pass, matching grouped output such as "7,000".
        assertTrue(text(view, R.id.population_text).matches("[0-9,]+"));
    }

    @Test
    public void saveAndLoad() throws Exception {
        CityView view = generate();
        File folder = view.getExternalFilesDir(null);
        // A name of only spaces counts as blank: the save is refused with a toast and the files
        // folder stays empty.
        assertEquals("Enter a name for this city.", save(view, "  "));
        assertEquals(0, folder.list().length);

        // A successful save names the file exactly as the city, without extension, in the app's
        // external files folder.
        save(view, "Riverford");
        assertEquals("Riverford", view.getSupportActionBar().getTitle());
        TextView snackbar = view.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Riverford saved", snackbar.getText().toString());
        File saved = new File(folder, "Riverford");
        City city = readCity(saved);
        String population = text(view, R.id.population_text);
        // Ties the screen to the file: the shown population must equal the saved population run
        // through the default NumberFormat.
        assertEquals(population, java.text.NumberFormat.getInstance().format(city.population));

        // Reloading goes through the same picker path; title, name field and population must all
        // come back unchanged.
        CityView loaded = load(saved);
        assertEquals("Riverford", loaded.getSupportActionBar().getTitle());
        assertEquals("Riverford", text(loaded, R.id.city_name));
        assertEquals(population, text(loaded, R.id.population_text));
    }

    @Test
    public void loadOldFormatAndUnreadable() throws Exception {
        File old = File.createTempFile("old", ".json");
        Files.write(old.toPath(), OLD_FORMAT.getBytes(StandardCharsets.UTF_8));
        CityView view = load(old);
        // 70 is below 1000, so no grouping separator appears.
        assertEquals("Thorp", text(view, R.id.size_text));
        assertEquals("70", text(view, R.id.population_text));
        // Loading an old-layout file also stores a converted copy under the city's name, which
        // must parse as a current City.
        assertEquals(70, readCity(new File(view.getExternalFilesDir(null), "Oldtown")).population);

        File junk = File.createTempFile("junk", ".txt");
        Files.write(junk.toPath(), "not a city".getBytes(StandardCharsets.UTF_8));
        // An unreadable file still reaches CityView through MainActivity; CityView shows the error
        // toast, starts MainActivity again and finishes itself.
        CityView failed = load(junk);
        assertEquals("Error loading from file.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void ratingPromptOnTenthLaunch() {
        // Nine launches, i running from 1 to 9; the launch count carries over between these
        // activity instances within the test.
        for (int i = 1; i < 10; i++) {
            Robolectric.buildActivity(CityView.class).setup();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(CityView.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        // The message must carry the launch count, 10 here.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("already used it 10 times"));
        assertEquals("Yeeha!", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Maybe later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Quit bothering me", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Declining stops all later prompts; idling lets the click handler run before the next
        // launches.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clears the recorded dialog, so the null check below sees only dialogs from the ten
        // launches that follow, the 11th to the 20th.
        ShadowAlertDialog.reset();
        for (int i = 0; i < 10; i++) {
            Robolectric.buildActivity(CityView.class).setup();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void upGoesToMain() {
        CityView view = generate();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // Selecting android.R.id.home stands in for pressing Up; CityView must report it handled.
        assertTrue(view.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        Intent up = view.getSupportParentActivityIntent();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    }
}
