/*
 * Checks that the package's launch intent names AppActivity, and that starting AppActivity through
 * that intent makes getAppActivity return the same instance.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launcherStartsAppActivityThatMyDialogUses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage( app.getPackageName() );
        assertEquals( AppActivity.class.getName(), launch.getComponent().getClassName() );

        // setup() runs onCreate, which is where AppActivity stores the running instance that
        // getAppActivity returns.
        AppActivity activity = Robolectric.buildActivity( AppActivity.class, launch ).setup().get();
        assertSame( activity, AppActivity.getAppActivity() );
    }
}
