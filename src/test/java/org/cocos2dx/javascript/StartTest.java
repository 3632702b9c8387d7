/*
 * Checks start-up through the shared test base. The application's static fields are set at launch,
 * and the loading overlay stays in the content view until directorInitSuccess removes it. The
 * script hears pause and resume only once the director is ready. A second case repeats the overlay
 * check on an activity that is not the task root, after it takes login calls.
 */
package org.cocos2dx.javascript;

import android.view.View;

import com.game.fun.mergetoys.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** The loading overlay's parent: the content view while it shows, null once it is removed. */
    private Object overlayParent() {
        // The overlay is read by reflection from the activity's private "fakeView" field, so
        // renaming that field breaks both tests.
        View overlay = ReflectionHelpers.getField(activity, "fakeView");
        return overlay.getParent();
    }

    @Test
    public void appStartsAndTheDirectorTakesOverTheScreen() {
        // App's setup ran in the main process.
        assertEquals(11, App.VERSION_CODE);
        assertEquals("1.1.7", App.VERSION_NAME);
        assertNotNull(App.instance.analytics);
        assertEquals(App.instance, App.appContext);
        assertEquals(activity.findViewById(android.R.id.content), overlayParent());

        // Before the director is ready, pause and resume tell the script nothing.
        controller.pause().resume();
        idle(1000);
        assertTrue(script().isEmpty());

        AppActivity.directorInitSuccess();
        idle(1000);
        assertNull(overlayParent());

        controller.pause().resume();
        idle(1000);
        // Once the director is ready, one pause and resume gives exactly these three lines in this
        // order, including a shareSuccess with an empty argument between them.
        assertEquals(Arrays.asList("cc.PlatformOS.onPause();", "cc.PlatformOS.shareSuccess(\"\");",
                "cc.PlatformOS.onResume();"), script());
    }

    @Test
    public void anInstanceOffTheTaskRootTakesTheScriptsCalls() {
        ActivityController<AppActivity> other = Robolectric.buildActivity(AppActivity.class);
        // Set before setup so the activity's creation already sees itself as off the task root.
        shadowOf(other.get()).setIsTaskRoot(false);
        // Reassigned so that overlayParent reads this instance's overlay and not the default one.
        activity = other.setup().get();
        AppActivity.googleLogin();
        AppActivity.facebookLogin();
        AppActivity.directorInitSuccess();
        idle(1000);
        assertNull(overlayParent());
    }
}
