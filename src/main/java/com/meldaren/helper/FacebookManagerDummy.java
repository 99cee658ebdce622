/*
 * Offers Facebook-related entry points whose bodies are all empty, so every call does nothing.
 */
package com.meldaren.helper;

import android.app.Application;
import android.content.Intent;

public class FacebookManagerDummy {
    static public void init(Application app) {

    }

    public void saveScoreToFacebook(int score) {

    }

    public void onActivityResult(int request, int response, Intent data) {
    }
}
