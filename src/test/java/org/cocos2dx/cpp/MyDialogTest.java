/*
 * Opens each MyDialog dialog with AppActivity running and checks what appears. The three OK
 * dialogs go through closesOnOk, which checks the text, the close flag before and after OK, and
 * that OK dismisses the dialog. The progress dialog is checked through open, update and close.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Calls MyDialog as the game does through JNI, with AppActivity running. */
@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {
    @Before
    public void startActivity() {
        // Starts AppActivity so getAppActivity returns a live activity that the dialogs can be
        // shown on.
        Robolectric.buildActivity( AppActivity.class ).setup();
        // Clears any progress dialog a previous test left in the static field, so the early update
        // and close calls in progressDialog find none.
        MyDialog.progressDialog = null;
    }

    /** Shows the text; the close flag is false until OK is pressed. */
    private AlertDialog closesOnOk( String text ) {
        // Reads the newest alert dialog, so the caller must have just opened the dialog it checks.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue( dialog.isShowing() );
        assertEquals( text, ( (TextView) dialog.findViewById( android.R.id.message ) ).getText().toString() );
        assertFalse( MyDialog.isCloseCommonDialog() );
        dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
        // Idles the main looper so work the click posted, such as dismissing the dialog, runs
        // before the checks that follow.
        shadowOf( android.os.Looper.getMainLooper() ).idle();
        assertTrue( MyDialog.isCloseCommonDialog() );
        assertFalse( dialog.isShowing() );
        return dialog;
    }

    @Test
    public void commonDialog() {
        MyDialog.openCommonDialog( "Saved." );
        closesOnOk( "Saved." );
    }

    @Test
    public void commonTitleDialog() {
        MyDialog.openCommonTitleDialog( "Error", "Try again." );
        assertEquals( "Error", shadowOf( closesOnOk( "Try again." ) ).getTitle().toString() );
    }

    @Test
    public void permissionDialogPicksItsText() {
        MyDialog.openPermissionDialog( 1 );
        // Expects entry 1 of permission_messages, the same array lookup PermissionDialogRunnable
        // makes with the permission number.
        closesOnOk( AppActivity.getAppActivity().getResources().getStringArray( R.array.permission_messages )[ 1 ] );
    }

    @Test
    public void progressDialog() {
        // With no dialog open, updating and closing must not throw or make a dialog appear.
        MyDialog.updateProgressBar( 10 );
        MyDialog.closeProgressBarDialog();
        assertNull( ShadowDialog.getLatestDialog() );

        MyDialog.openProgressBarDialog( "Downloading", "12MB" );
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue( dialog.isShowing() );
        assertEquals( 100, dialog.getMax() );
        // The message and the file size are joined by a newline, as ProgressDialogRunnable builds
        // them.
        assertEquals( "Downloading\n12MB", ( (TextView) dialog.findViewById( android.R.id.message ) ).getText().toString() );
        MyDialog.updateProgressBar( 40 );
        // The maximum is 100, so 40 reads back unchanged as the progress.
        assertEquals( 40, dialog.getProgress() );
        MyDialog.closeProgressBarDialog();
        assertFalse( dialog.isShowing() );
    }
}
