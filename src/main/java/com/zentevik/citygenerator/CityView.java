/*
 * Android screen that shows one city and lets the user save it under a name. onCreate sets up the
 * toolbar, the rating prompt and the save button. It then loads the city from a file Uri when the
 * LOAD extra is true, or otherwise builds one from the option extras. Next it fills fixed text
 * views and adds a view per power center, class and positive-count race. The city sits in a static
 * field that the save listener reads. Saving writes Gson JSON to the app's external files folder,
 * and loading falls back to Converter_V2 for the older layout.
 */
package com.zentevik.citygenerator;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentevik.city.City;
import com.zentevik.city.PowerCenter;
import com.zentevik.city.conversion.Converter_V2;
import com.zentevik.citygenerator.com.zentevik.citygenerator.ratememaybe.RateMeMaybe;
import com.zentevik.enums.CharacterClass;
import com.zentevik.enums.CommunitySizeCategory;
import com.zentevik.enums.PopulationMix;
import com.zentevik.enums.Race;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CityView extends AppCompatActivity {
    public static final String TAG = "CityView";

    /**
     * Power center views get their ids from this base plus their list index, so the third center
     * gets 985.
     */
    private static final int CENTER_ID_BASE = 983;
    private static final int DEMO_ID_BASE = 1871;
    /**
     * Intent extra keys read in onCreate and getCityFromExtras; LOAD is a boolean that chooses the
     * file path, and FILE holds the Uri to read.
     */
    public static final String AUTH = "AUTHORITY";
    public static final String BARB = "BARB_COMMON";
    public static final String MONK = "MONK_COMMON";
    public static final String SIZE = "SIZE";
    public static final String MIX = "MIX";
    public static final String NAME = "CITY_NAME";
    public static final String LOAD = "LOAD";
    public static final String FILE = "FILE";

    /**
     * Assigned in onCreate and read by the save button's click listener; being static, one city is
     * shared by all instances of this screen.
     */
    private static City city = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initializeRating();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The listener reads the city field at click time, so it saves whichever city the latest
        // onCreate loaded.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText et = (EditText) findViewById(R.id.city_name);
                String input = et.getText().toString();
                // A blank or whitespace-only name shows a toast, and nothing is saved.
                if (input == null || "".equals(input.trim())) {
                    Toast.makeText(CityView.this, "Enter a name for this city.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String message = input + " saved";
                        // The name is set on the city before saving, so the written JSON carries
                        // it; the file is named by the trimmed text, while the title below uses
                        // the text as typed.
                        city.setName(input.trim());
                        saveCityToFile(city, input.trim());
                        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
                        getSupportActionBar().setTitle(input);
                    } catch (IOException e) {
                        Snackbar.make(view, "Error saving to file", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });

        NumberFormat nf = NumberFormat.getInstance();

        Bundle extras = getIntent().getExtras();

        // Without extras, getCityFromExtras sets no options on the builder; with extras, a true
        // LOAD selects the file Uri held under FILE.
        if (extras != null && extras.getBoolean(LOAD)) {
            city = getCityFromFile((Uri) extras.get(FILE));
        } else {
            city = getCityFromExtras(extras);
        }


        // City is null when loading failed. In that case nothing is filled in, MainActivity has
        // already been started and this screen is finishing.
        if (city != null) {
            // A blank name counts as none, which gives the generic title and clears the name
            // field.
            String cityName = (city.name == null || "".equals(city.name.trim())) ? null : city.name;
            if (cityName != null) {
                getSupportActionBar().setTitle(cityName);
            } else {
                getSupportActionBar().setTitle("City View");
            }
            ((EditText) findViewById(R.id.city_name)).setText(cityName);

            TextView textView = (TextView) findViewById(R.id.size_text);
            // Size, population, economy and the size's gp limit are formatted with the default
            // locale, and the two gp values get a gp suffix.
            textView.setText(city.size.printValue());

            textView = (TextView) findViewById(R.id.population_text);
            textView.setText(nf.format(city.population));

            textView = (TextView) findViewById(R.id.economy_text);
            textView.setText(nf.format(city.economy) + " gp");

            textView = (TextView) findViewById(R.id.item_text);
            textView.setText(nf.format(city.size.gpLimit()) + " gp");

            // add view for each center to center section
            List<PowerCenter> powerCenters = city.powerCenters;
            LinearLayout centerLayout = (LinearLayout) findViewById(R.id.center_layout);
            // The index sets both the list order and the view id counted from CENTER_ID_BASE.
            for (int i = 0; i < powerCenters.size(); i++) {
                TextView centerText = new TextView(this);
                PowerCenter pc = powerCenters.get(i);
                String text = pc.type.printValue() + " - " + pc.alignment.printValue();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                centerText.setId(CENTER_ID_BASE + i);
                centerText.setText(text);
                centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                centerText.setTextColor(Color.parseColor("#000000"));
                // These margins are in pixels, because setMargins takes pixel values.
                params.setMargins(5, 10, 0, 0);
                centerLayout.addView(centerText, params);
            }

            //populate authority views
            textView = (TextView) findViewById(R.id.auth_text);
            textView.setText(city.authority);

            textView = (TextView) findViewById(R.id.guard_text);
            textView.setText(nf.format(city.guards));

            textView = (TextView) findViewById(R.id.conscript_text);
            textView.setText(nf.format(city.conscripts));

            // Class sections are ordered alphabetically by printed name, not by enum order.
            List<CharacterClass> demoKeySet = new ArrayList<>(city.classLevelCensus.keySet());
            Collections.sort(demoKeySet, new Comparator<CharacterClass>() {
                @Override
                public int compare(CharacterClass o1, CharacterClass o2) {
                    return o1.printValue().compareTo(o2.printValue());
                }
            });

            for (CharacterClass cc : demoKeySet) {
                createClassView(cc, city.classLevelCensus.get(cc));
            }

            LinearLayout raceLayout = (LinearLayout) findViewById(R.id.race_layout);

            Map<Race, Integer> raceMap = city.racialCensus;
            // Races are shown in this fixed order, and a race with a missing or non-positive count
            // gets no view.
            if (raceMap.containsKey(Race.HUMAN) && raceMap.get(Race.HUMAN) > 0) {
                createRaceView(Race.HUMAN, raceMap.get(Race.HUMAN), raceLayout);
            }
            if (raceMap.containsKey(Race.HALFLING) && raceMap.get(Race.HALFLING) > 0) {
                createRaceView(Race.HALFLING, raceMap.get(Race.HALFLING), raceLayout);
            }
            if (raceMap.containsKey(Race.ELF) && raceMap.get(Race.ELF) > 0) {
                createRaceView(Race.ELF, raceMap.get(Race.ELF), raceLayout);
            }
            if (raceMap.containsKey(Race.DWARF) && raceMap.get(Race.DWARF) > 0) {
                createRaceView(Race.DWARF, raceMap.get(Race.DWARF), raceLayout);
            }
            if (raceMap.containsKey(Race.GNOME) && raceMap.get(Race.GNOME) > 0) {
                createRaceView(Race.GNOME, raceMap.get(Race.GNOME), raceLayout);
            }
            if (raceMap.containsKey(Race.HALF_ELF) && raceMap.get(Race.HALF_ELF) > 0) {
                createRaceView(Race.HALF_ELF, raceMap.get(Race.HALF_ELF), raceLayout);
            }
            if (raceMap.containsKey(Race.HALF_ORC) && raceMap.get(Race.HALF_ORC) > 0) {
                createRaceView(Race.HALF_ORC, raceMap.get(Race.HALF_ORC), raceLayout);
            }
            if (raceMap.containsKey(Race.OTHER) && raceMap.get(Race.OTHER) > 0) {
                createRaceView(Race.OTHER, raceMap.get(Race.OTHER), raceLayout);
            }

        }
    }

    /**
     * Each option equal to Random, ignoring case, is left to the builder, and any other string is
     * passed on as given. The two flags default to false when absent. Build time is logged under
     * TAG.
     */
    private City getCityFromExtras(Bundle extras) {
        long start = System.currentTimeMillis();
        City cityToReturn;
        if (extras == null) {
            // There is nothing to read, so no options are set on the builder.
            cityToReturn = new City.Builder().build();
        } else {
            String size = extras.getString(SIZE);
            String mix = extras.getString(MIX);
            String authority = extras.getString(AUTH);
            boolean barbCommon = extras.getBoolean(BARB);
            boolean monkCommon = extras.getBoolean(MONK);


            City.Builder builder;
            if (!"Random".equalsIgnoreCase(size)) {
                builder = new City.Builder(CommunitySizeCategory.fromString(size));
            } else {
                builder = new City.Builder();
            }

            if (!"Random".equalsIgnoreCase(mix)) {
                builder.populationMix(PopulationMix.getMix(mix));
            }

            if (!"Random".equalsIgnoreCase(authority)) {
                builder.authority(authority);
            }

            if (barbCommon) {
                builder.barbCommon();
            }

            if (monkCommon) {
                builder.monkCommon();
            }

            cityToReturn = builder.build();
        }
        // The elapsed wall-clock time covers both branches, including build().
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        Log.d(TAG, "took " + elapsed + " ms to load city object");
        return cityToReturn;
    }

    /**
     * Reads the whole stream, joining lines without separators, then tries the current layout
     * first. Any failure shows a toast, starts MainActivity and finishes this screen. The method
     * then returns whatever city holds, which is null if nothing was parsed.
     */
    private City getCityFromFile(Uri uri) {
        City city = null;
        InputStream inStream = null;
        try {
            inStream = getContentResolver().openInputStream(uri);
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(inStream));
            StringBuilder responseStrBuilder = new StringBuilder();

            String inputStr;
            while ((inputStr = streamReader.readLine()) != null)
                responseStrBuilder.append(inputStr);

            try {
                // A JsonSyntaxException is taken to mean the older layout; that text is converted
                // and written back under the city's name, so the next load parses directly.
                city = new Gson().fromJson(responseStrBuilder.toString(), City.class);
            } catch (JsonSyntaxException e) {
                // serialized city is old version - load as new
                city = new Converter_V2().convertFromRawJson(responseStrBuilder.toString());
                saveCityToFile(city, city.name);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error loading from file.", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } finally {
            // The stream is closed in every case; a failure to close is only printed.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return city;
    }

    /**
     * Adds one text view per class to the demographics section, with an id taken from the hash of
     * the class's printed name.
     */
    private void createClassView(CharacterClass cc, Map<Integer, Integer> level) {
        String text = formatClassView(cc.printValue(), level);
        LinearLayout demoLayout = (LinearLayout) findViewById(R.id.demographics_layout);

        // create view for class
        int id = cc.printValue().hashCode();
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setId(id);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(Color.parseColor("#000000"));
        demoLayout.addView(textView, params);
    }

    /**
     * Lists levels from highest to lowest by negating the natural comparison. For example, {1=40,
     * 3=2} with className C gives C, then level 3: 2, then level 1: 40, each on a new tab-indented
     * line. Counts use locale grouping, and levels do not.
     */
    private String formatClassView(String className, Map<Integer, Integer> levels) {
        StringBuilder stringBuilder = new StringBuilder(className);

        List<Integer> levelList = new ArrayList<>(levels.keySet());
        NumberFormat nf = NumberFormat.getInstance();

        Collections.sort(levelList, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs.compareTo(rhs) * -1;
            }
        });
        for (Integer level : levelList) {
            stringBuilder = stringBuilder.append("\n\t")
                    .append("level ")
                    .append(Integer.toString(level))
                    .append(": ")
                    .append(nf.format(levels.get(level)));
        }

        return stringBuilder.toString();
    }

    /**
     * Same styling as the power center views; the id is the hash of the race's printed name, and
     * the count is locale-formatted.
     */
    private void createRaceView(Race race, Integer population, LinearLayout layout) {
        NumberFormat nf = NumberFormat.getInstance();

        int id = race.printValue().hashCode();
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setId(id);
        textView.setText(race.printValue() + ": " + nf.format(population));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(Color.parseColor("#000000"));
        params.setMargins(5, 10, 0, 0);
        layout.addView(textView, params);
    }

    /**
     * Serializes the whole city with Gson and writes it to a file named cityName in the app's
     * external files folder, replacing any file of that name. The bytes use the platform default
     * charset. The stream is closed even when the write fails, and the IOException goes to the
     * caller.
     */
    private void saveCityToFile(City c, String cityName) throws IOException {
        Gson gson = new Gson();
        String cityJson = gson.toJson(c);
        File file = new File(getExternalFilesDir(null), cityName);

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(cityJson.getBytes());
        } finally {
            fos.close();
        }

    }

    /**
     * Configures the rating dialog's thresholds, message, title and button labels, then calls
     * run() last so that every setting is in place.
     */
    private void initializeRating() {
        RateMeMaybe rateMeMaybe = new RateMeMaybe(this);

        rateMeMaybe.setPromptMinimums(10, 0, 10, 1);
        rateMeMaybe.setDialogMessage("I really hope you like my app. I can see you have already used it %totalLaunchCount% times!" +
                " It would be great if you took a moment to rate it.");
        rateMeMaybe.setDialogTitle("Rate this app");
        rateMeMaybe.setPositiveBtn("Yeeha!");
        rateMeMaybe.setNeutralBtn("Maybe later");
        rateMeMaybe.setNegativeBtn("Quit bothering me");
        rateMeMaybe.run();
    }
}
