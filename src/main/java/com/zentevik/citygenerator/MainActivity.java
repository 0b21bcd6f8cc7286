/*
 * Collects city-generation settings from three spinners and two switches into fields, then starts
 * CityView with them as intent extras when the generate button is tapped. Alternatively, the
 * floating button opens the system file picker, and onActivityResult forwards the chosen file's
 * URI to CityView with the load flag set. The listeners write the shared fields and the generate
 * click reads them, so CityView gets whatever was last selected. The generate button is disabled
 * on click to block repeat launches, and onResume turns it back on when the user returns here.
 */
package com.zentevik.citygenerator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

public class MainActivity extends AppCompatActivity  {
    public final static String TAG = "MainActivity";

    /**
     * Tags the picker request so onActivityResult can tell its reply apart from others; the value
     * only has to match in both places.
     */
    private final static int READ_REQUEST_CODE = 420;

    // Map parameters
    private String size;
    /**
     * Like size and authority, this holds the text of its spinner's current entry; it stays null
     * until the listener first fires and becomes an empty string if nothing is selected.
     */
    private String mix;
    private String authority;

    /**
     * Each flag is copied from its switch on every toggle, so it stays false until the user flips
     * that switch.
     */
    private boolean barbarianCommon = false;
    private boolean monkCommon = false;

    /**
     * The generate click disables the button before opening CityView; re-enabling it here lets the
     * user generate again after coming back. It also runs after onCreate on first start, which is
     * harmless since the button is already enabled.
     */
    protected void onResume(){
        super.onResume();
        Button genButton = (Button) findViewById(R.id.generate_button);
        genButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /**
         * File button, opens a file picker to load a city
         */
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.main_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Snackbar.make(view, "Opening file browser", Snackbar.LENGTH_LONG).show();
                // The external storage path is passed only as the intent's data, alongside the
                // MIME type.
                Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/files/");

                // Create intent for picking a file
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                // Limits the picker to items that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // setDataAndType sets both values at once, because setData and setType each clear
                // the other.
                intent.setDataAndType(uri, "application/octet-stream");

                // The picked file comes back through onActivityResult under READ_REQUEST_CODE.
                startActivityForResult(intent,READ_REQUEST_CODE);
            }
        });


        /**
         * Size spinner
         */
        Spinner sizeSelect = (Spinner) findViewById(R.id.size_spinner);
        // Create adapter
        ArrayAdapter<CharSequence> sizeAdapter = ArrayAdapter.createFromResource(this,
                R.array.sizes,R.layout.spinner_item);

        // The closed spinner uses spinner_item while the open list uses the platform dropdown row.
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSelect.setAdapter(sizeAdapter);
        sizeSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its initial selection after layout too, so size normally
                // receives the first entry without any user touch.
                size = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // An empty string rather than null is sent to CityView in this case.
                size = "";
            }
        });

        /**
         * Mix spinner
         */
        Spinner mixSelect = (Spinner) findViewById(R.id.mix_spinner);
        // Create adapter
        ArrayAdapter<CharSequence> mixAdapter = ArrayAdapter.createFromResource(this,
                R.array.mixes,R.layout.spinner_item);

        mixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mixSelect.setAdapter(mixAdapter);
        mixSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mix = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mix = "";
            }
        });

        /**
         * Auth spinner
         */
        Spinner authSelect = (Spinner) findViewById(R.id.auth_spinner);
        // Create adapter
        ArrayAdapter<CharSequence> authAdapter = ArrayAdapter.createFromResource(this,
                R.array.authorities,R.layout.spinner_item);

        authAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        authSelect.setAdapter(authAdapter);
        authSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                authority = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                authority = "";
            }
        });

        /**
         * Barbarian common switch
         */
        Switch barb = (Switch) findViewById(R.id.barb_common);
        barb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                barbarianCommon = isChecked;
            }
        });

        /**
         * Monk common switch
         */
        Switch monk = (Switch) findViewById(R.id.monk_common);
        monk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                monkCommon = isChecked;
            }
        });

        /**
         * Generate button, start new activity and block if already clicked
         */
        Button button = (Button) findViewById(R.id.generate_button);
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh request from the current field values each time the button is
                // tapped.
                Intent intent = new Intent(MainActivity.this,CityView.class);

                // Disable button
                Button genButton = (Button) findViewById(R.id.generate_button);
                // Disabling before the launch stops a quick second tap from starting two CityView
                // screens; onResume undoes this.
                genButton.setEnabled(false);

                // These may still be null if a spinner has not reported a selection yet.
                intent.putExtra(CityView.SIZE,size);
                intent.putExtra(CityView.MIX, mix);
                intent.putExtra(CityView.AUTH,authority);

                intent.putExtra(CityView.BARB,barbarianCommon);
                intent.putExtra(CityView.MONK,monkCommon);

                // LOAD false tells CityView to generate from the parameters; the file path in
                // onActivityResult sends true with a URI instead.
                intent.putExtra(CityView.LOAD,Boolean.FALSE);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The ACTION_GET_CONTENT intent was sent with the request code
        // READ_REQUEST_CODE. If the request code seen here doesn't match, it's the
        // response to some other intent, and the code below shouldn't run at all.

        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK) {

            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            if (resultData != null) {
                Intent intent = new Intent(MainActivity.this, CityView.class);
                // The picked document arrives as a URI in the result's data, and that URI is
                // passed on as the FILE extra for CityView to open.
                intent.putExtra(CityView.FILE, resultData.getData());
                intent.putExtra(CityView.LOAD, Boolean.TRUE);
                startActivity(intent);
            }
        }
    }
}
