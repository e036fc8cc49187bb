package org.cocos2dx.cpp;

/**
 * The common dialog with the text of R.array.permission_messages that the permission picks.
 */
public class PermissionDialogRunnable extends CommonDialogRunnable {
    PermissionDialogRunnable( AppActivity activity, int permission ) {
        // The permission value is an array index; one out of range throws
        // ArrayIndexOutOfBoundsException.
        super( activity, activity.getResources().getStringArray( R.array.permission_messages )[ permission ] );
    }
}
