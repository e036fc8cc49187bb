package org.cocos2dx.cpp;

import android.app.ProgressDialog;

/**
 * Shows a horizontal progress dialog (0-100) with the message and the file size, and hands it
 * to MyDialog for updateProgressBar and closeProgressBarDialog.
 */
public class ProgressDialogRunnable implements Runnable {
    private final AppActivity activity;
    private final String msg;
    private final String fileSize;

    ProgressDialogRunnable( AppActivity activity, String msg, String fileSize ) {
        this.activity = activity;
        this.msg = msg;
        this.fileSize = fileSize;
    }

    @Override
    public void run() {
        ProgressDialog dialog = new ProgressDialog( activity );
        dialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
        // With max 100, progress values are percentages: 40 fills 40% of the bar.
        dialog.setMax( 100 );
        dialog.setCancelable( false );
        // Text and size go on two lines, so "Downloading" and "12MB" show as "Downloading\n12MB".
        dialog.setMessage( msg + "\n" + fileSize );
        // Stored so that updateProgressBar and closeProgressBarDialog reach this dialog.
        MyDialog.progressDialog = dialog;
        dialog.show();
    }
}
