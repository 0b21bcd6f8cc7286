/*
 * Counts app launches in private SharedPreferences and, once both the launch minimum and the day
 * minimum are met, shows a three-button dialog asking the user to rate the app in the store. The
 * setters only store settings that run and showDialog read later, so they are called before run.
 * Rate and never set a stopped flag that ends all prompting. Later restarts both counts from that
 * launch and moment and switches to the next minimums.
 */
package com.zentevik.citygenerator.com.zentevik.citygenerator.ratememaybe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the outside rating-prompt library that CityView imports, which no registry serves:
 * a small replacement written from CityView's calls. It counts launches in SharedPreferences and,
 * once the launch and day minimums are met, asks the user to rate the app in the store.
 */
public class RateMeMaybe {
    private static final String PREFS = "rate_me_maybe";
    private static final String LAUNCHES = "launch_count";
    private static final String FIRST_LAUNCH = "first_launch_time";
    private static final String WAIT_LAUNCHES = "wait_start_launches";
    private static final String WAIT_TIME = "wait_start_time";
    private static final String POSTPONED = "postponed";
    private static final String STOPPED = "stopped";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private final SharedPreferences prefs;
    private int initialLaunches;
    private int initialDays;
    private int nextLaunches;
    private int nextDays;
    private String title;
    private String message;
    private String positiveBtn;
    private String neutralBtn;
    private String negativeBtn;

    public RateMeMaybe(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    /**
     * Launches and days before the first prompt, then before the next one after "later".
     */
    public void setPromptMinimums(int initialLaunches, int initialDays, int nextLaunches, int nextDays) {
        this.initialLaunches = initialLaunches;
        this.initialDays = initialDays;
        this.nextLaunches = nextLaunches;
        this.nextDays = nextDays;
    }

    /**
     * %totalLaunchCount% in the message is replaced by the number of launches.
     */
    public void setDialogMessage(String message) {
        this.message = message;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setPositiveBtn(String text) {
        this.positiveBtn = text;
    }

    public void setNeutralBtn(String text) {
        this.neutralBtn = text;
    }

    public void setNegativeBtn(String text) {
        this.negativeBtn = text;
    }

    /**
     * Counts this launch and shows the prompt when its minimums are met.
     */
    public void run() {
        long now = System.currentTimeMillis();
        final int launches = prefs.getInt(LAUNCHES, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
        prefs.edit().putInt(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();
        if (prefs.getBoolean(STOPPED, false)) {
            return;
        }
        boolean postponed = prefs.getBoolean(POSTPONED, false);
        int minLaunches = postponed ? nextLaunches : initialLaunches;
        int minDays = postponed ? nextDays : initialDays;
        int sinceLaunches = launches - prefs.getInt(WAIT_LAUNCHES, 0);
        long sinceTime = now - prefs.getLong(WAIT_TIME, firstLaunch);
        if (sinceLaunches >= minLaunches && sinceTime >= minDays * DAY_MS) {
            showDialog(launches);
        }
    }

    private void showDialog(final int launches) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message.replace("%totalLaunchCount%", String.valueOf(launches)))
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(STOPPED, true).apply();
                        Uri store = Uri.parse("market://details?id=" + activity.getPackageName());
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, store));
                        } catch (ActivityNotFoundException e) {
                            // no app store on this device
                        }
                    }
                })
                .setNeutralButton(neutralBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(POSTPONED, true).putInt(WAIT_LAUNCHES, launches)
                                .putLong(WAIT_TIME, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(STOPPED, true).apply();
                    }
                })
                .show();
    }
}
