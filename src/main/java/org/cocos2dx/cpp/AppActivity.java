package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity. The engine's activity is not part of this project, so this extends
 * android.app.Activity; it keeps the running instance for the game's calls into MyDialog.
 */
public class AppActivity extends Activity {
    /**
     * Null until the first onCreate; each later AppActivity replaces it, and nothing here clears
     * it on destroy.
     */
    private static AppActivity appActivity = null;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        appActivity = this;
    }

    public static AppActivity getAppActivity() {
        // Null if no AppActivity has been created yet.
        return appActivity;
    }
}
