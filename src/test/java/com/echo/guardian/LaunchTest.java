/*
 * Checks the start-up routing: a fresh install goes from LaunchActivity to the guide and then to
 * login, and a later start goes to the welcome screen or to login, depending on the stored user.
 * Screens are built directly with Robolectric and followed with next, which asserts the intent
 * each one started and builds the target. The guide test walks the pager and checks the dots and
 * the enter button on every page.
 */
package com.echo.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.echo.guardian.activity.GuideActivity;
import com.echo.guardian.activity.LaunchActivity;
import com.echo.guardian.activity.LoginActivity;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.activity.WelcomeActivity;
import com.echo.guardian.module.SUserCacheDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class LaunchTest extends AppTestBase {

    /** Job 1: the guide's pages, dots and enter button; Enter stores "not first launch". */
    @Test
    public void freshInstallOpensGuide() {
        // Built directly rather than through open, so closeScreens does not close it.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        GuideActivity guide = next(launch, GuideActivity.class);
        View enter = guide.findViewById(R.id.btn_enter);
        // The enter button stays hidden until the last of the three pages.
        assertEquals(View.GONE, enter.getVisibility());

        ViewPager pager = guide.findViewById(R.id.guide_pages);
        ViewGroup dots = guide.findViewById(R.id.guide_viewgroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertDots(dots, 0);
        pager.setCurrentItem(1);
        assertDots(dots, 1);
        assertEquals(View.GONE, enter.getVisibility());
        // Reaching page 2 shows enter; the move back to page 1 that follows hides it again.
        pager.setCurrentItem(2);
        assertDots(dots, 2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);

        // Enter finishes the guide, starts login and stores that the app has been launched.
        enter.performClick();
        assertTrue(guide.isFinishing());
        next(guide, LoginActivity.class);
        assertFalse(SUserCacheDataManager.getInstance().getLocalSystemData().isFirstLaunchApp());
        // The next start skips the guide.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        next(launch, LoginActivity.class);
    }

    private static void assertDots(ViewGroup dots, int on) {
        // Exactly one dot, the one at index on, should be drawn from point_on; the others use
        // point_off.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            assertEquals("dot " + i, i == on ? R.drawable.point_on : R.drawable.point_off,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
    }

    /** Job 1 and LaunchActivity's routing: a stored user gets the 1-second welcome, then main; logged out, login. */
    @Test
    public void laterStartRoutesByStoredUser() {
        // loginAs stores a guardian and marks the app as already launched, so the guide is
        // skipped.
        loginAs(PHONE, PASSWORD);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launch.isFinishing());
        WelcomeActivity welcome = next(launch, WelcomeActivity.class);
        // At 900 ms nothing has been started; 100 ms more reaches the 1-second delay and main
        // starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // With no stored user, the same start routes to login.
        SUserCacheDataManager.getInstance().clearLoginUserInfo();
        assertNull(SUserCacheDataManager.getInstance().getLoginUserInfo());
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        next(launch, LoginActivity.class);

        // Started again on top of the app's existing task, it only closes itself.
        ActivityController<LaunchActivity> again = Robolectric.buildActivity(LaunchActivity.class);
        // Set on the shadow before setup, so the launch code already sees that the activity is not
        // the task root.
        shadowOf(again.get()).setIsTaskRoot(false);
        launch = again.setup().get();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
