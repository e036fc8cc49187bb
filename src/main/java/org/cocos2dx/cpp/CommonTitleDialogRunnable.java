/*
 * Adds a title to the OK dialog the parent builds, keeping its message, OK button and close flag.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;

/**
 * The common dialog with a title.
 */
public class CommonTitleDialogRunnable extends CommonDialogRunnable {
    private final String title;

    CommonTitleDialogRunnable( AppActivity activity, String title, String text ) {
        super( activity, text );
        this.title = title;
    }

    @Override
    AlertDialog.Builder builder() {
        // The parent builder runs first, so OK still sets the close flag.
        return super.builder().setTitle( title );
    }
}
