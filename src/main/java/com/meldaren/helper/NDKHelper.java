package com.meldaren.helper;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows messages on the game's Activity, which the start sets; callable from any thread.
 */
public class NDKHelper {
    static Activity activity;

    public static void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
