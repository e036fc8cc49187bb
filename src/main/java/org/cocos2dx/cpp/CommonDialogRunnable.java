package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a dialog with the text and one OK button; pressing it sets the close flag that
 * MyDialog.isCloseCommonDialog() reports.
 */
public class CommonDialogRunnable implements Runnable {
    private final AppActivity activity;
    private final String text;

    CommonDialogRunnable( AppActivity activity, String text ) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Run this on the main thread, since building and showing a dialog needs a Looper.
        builder().show();
    }

    /**
     * Subclasses build on this, so every dialog keeps the OK button and close flag.
     */
    AlertDialog.Builder builder() {
        // Not cancelable, so back or outside taps cannot close it without setting the flag.
        return new AlertDialog.Builder( activity )
                .setMessage( text )
                .setCancelable( false )
                .setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        MyDialog.sCloseCommonDialog = true;
                    }
                } );
    }
}
