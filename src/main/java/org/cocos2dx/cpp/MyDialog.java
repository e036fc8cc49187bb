/*
 * Static entry points for opening and updating dialogs from any thread. Each open method fetches
 * the current AppActivity and posts a runnable to its UI thread, while the progress methods act
 * directly on the shared static progressDialog. The common, titled and permission dialogs share
 * one flag, sCloseCommonDialog, which every open call clears and isCloseCommonDialog reports.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;

public class MyDialog {
    /**
     * Read by closeProgressBarDialog and updateProgressBar, which do nothing while it is null; no
     * method in this class assigns it.
     */
    static ProgressDialog progressDialog = null;
    static boolean sCloseCommonDialog = false;
    
    public static void closeProgressBarDialog() {
        if( progressDialog != null )
            progressDialog.dismiss();
    }
    
    static public boolean isCloseCommonDialog() {
        return sCloseCommonDialog;
    }
    
    static public void openCommonDialog( String text ) {
        // Cleared before the dialog is posted, so isCloseCommonDialog reports false from the
        // moment this request is made.
        sCloseCommonDialog = false;
        AppActivity activity = AppActivity.getAppActivity() ;
        activity.runOnUiThread( new CommonDialogRunnable( activity, text ) );
    }
    
    static public void openCommonTitleDialog( String title, String text ) {
        sCloseCommonDialog = false;
        AppActivity activity = AppActivity.getAppActivity() ;
        activity.runOnUiThread( new CommonTitleDialogRunnable( activity, title, text ) );
    }
    
    static public void openPermissionDialog( int permission ) {
        sCloseCommonDialog = false;
        final AppActivity activity = AppActivity.getAppActivity() ;
        activity.runOnUiThread( new PermissionDialogRunnable( activity, permission ) );
    }
    
    public static void openProgressBarDialog( final String msg, final String fileSize ) {
        AppActivity activity = AppActivity.getAppActivity();
        activity.runOnUiThread( new ProgressDialogRunnable( activity, msg, fileSize ) );
    }
    
    public static void updateProgressBar( int value )
    {
        // Skips setProgress when the bar already shows value; repeated calls with 40 set it once
        // and then do nothing.
        if( progressDialog != null && progressDialog.getProgress() != value )
            progressDialog.setProgress( value );
    }
}
