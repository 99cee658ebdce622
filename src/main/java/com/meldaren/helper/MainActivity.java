/*
 * Starts the game screen: it registers itself with NDKHelper for toasts, initializes the Facebook
 * helper, and builds a GLSurfaceView. It passes that view to the AdManager, whose layout becomes
 * the content view. Lifecycle calls go on to the AdManager, and activity results go to the
 * Facebook helper.
 */
package com.meldaren.helper;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The game's start: its GLSurfaceView (the native renderer is outside this project) under the ads.
 */
public class MainActivity extends Activity {
    public AdManager adManager = new AdManager();
    private FacebookManagerDummy facebookManager = new FacebookManagerDummy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before anything can call NDKHelper.showToast, which dereferences this field.
        NDKHelper.activity = this;
        FacebookManagerDummy.init(getApplication());
        GLSurfaceView view = new GLSurfaceView(this);
        // The BuildConfig shown sets BUILD_TYPE to "debug", so this flag is true; the tests expect
        // test ad ids and toasts from it.
        adManager.init(AdManager.BackendType.ADMOB, this, BuildConfig.BUILD_TYPE.equals("debug"), view);
        setContentView(adManager.createLayout(this, view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.onResume();
    }

    @Override
    protected void onPause() {
        adManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookManager.onActivityResult(requestCode, resultCode, data);
    }
}
