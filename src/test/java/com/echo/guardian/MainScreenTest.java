/*
 * Robolectric tests for the main screen: the startup storage permission and update download, tab
 * switching, and the two-press exit. They also cover forced logout on an invalid token, the rule
 * that only answer code -2 posts TokenInvalidEvent, and TestActivity's layout. The update test
 * depends on order: the permission request through the bridge activity is answered first, and only
 * then does the update dialog's download run. Tabs are found in RootFragment's child fragment
 * manager by class-name tags. The TokenEvents subscriber counts events posted on the default
 * EventBus.
 */
package com.echo.guardian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.echo.guardian.activity.LoginActivity;
import com.echo.guardian.activity.PrivacyActivity;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.activity.TestActivity;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.event.TokenInvalidEvent;
import com.echo.guardian.fragment.RootFragment;
import com.echo.guardian.fragment.homework.FragmentHomework;
import com.echo.guardian.fragment.mine.FragmentMine;
import com.echo.guardian.fragment.preview.FragmentPreview;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.views.dialog.UpdateDialog;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer;

/** Jobs 6 (main screen), 16 (code -2 logs out), 17 (TestActivity) and ApiFactory's -2 rule. */
public class MainScreenTest extends AppTestBase {
    /**
     * The two storage permissions are denied, compared with the bridge intent's extra and granted
     * as one set.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void updateDialogAsksForStorageAndDownloadsToInstall() {
        loginAs(PHONE, PASSWORD);
        // Denied before the main screen opens, so startup has to request them.
        shadowOf(app).denyPermissions(STORAGE);
        TabMainActivity main = open(TabMainActivity.class, null);

        // The storage permission is asked for through AndPermission's bridge screen; granting it
        // there lets the request finish.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        // The bridge intent carries the requested permissions under this key, in the same order.
        assertArrayEquals(STORAGE, ask.getStringArrayExtra("KEY_PERMISSIONS"));
        shadowOf(app).grantPermissions(STORAGE);
        Activity bridge = open(BridgeActivity.class, ask);
        // Reports both permissions as granted; 0 is PackageManager.PERMISSION_GRANTED.
        bridge.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        settle();
        // Clearing the bridge intent keeps it from being mistaken for the install intent below.
        shadowOf(app).clearNextStartedActivities();

        // The server holds 1.1.0, the app is 1.0.0.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本号1.1.0", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
        // A download that fails gives the update button back.
        int port = server.port();
        // With the server stopped, the download fails, and the dialog must bring back the update
        // button and hide the progress row.
        server.stop();
        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(() -> dialog.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_progress).getVisibility());
        server = StubServer.start(port);

        // As on a device, Download/ lies in the external storage that FileProvider's external-path names.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        dialog.findViewById(R.id.tv_update).performClick();

        // The install screen is started from the application context once the file is complete.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the app's FileProvider authority.
        assertEquals("com.echo.guardian.fileprovider", install.getData().getAuthority());
        // The file is saved under Download/ with the version in its name and must not be empty.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/com.echo.guardian/guardian-1.1.0.apk");
        assertTrue(apk.length() > 0);
        assertFalse(main.isFinishing());
    }

    @Test
    public void bottomBarSwitchesTabsAndBackTwiceLeaves() {
        loginAs(PHONE, PASSWORD);
        TabMainActivity main = open(TabMainActivity.class, null);
        settle();
        // RootFragment holds the three tabs as child fragments tagged with their class names.
        RootFragment root = main.findFragment(RootFragment.class);
        FragmentManager tabs = root.getChildFragmentManager();
        Fragment preview = tabs.findFragmentByTag(FragmentPreview.class.getName());
        Fragment homework = tabs.findFragmentByTag(FragmentHomework.class.getName());
        Fragment mine = tabs.findFragmentByTag(FragmentMine.class.getName());
        assertEquals(3, root.mBottomBar.getChildCount());
        // At first only the preview tab shows.
        assertTrue(!preview.isHidden() && homework.isHidden() && mine.isHidden());

        // Bar children 0, 1 and 2 map to the preview, homework and mine tabs, and only the chosen
        // one is left unhidden.
        root.mBottomBar.getChildAt(1).performClick();
        settle();
        assertTrue(preview.isHidden() && !homework.isHidden() && mine.isHidden());
        root.mBottomBar.getChildAt(2).performClick();
        settle();
        assertTrue(preview.isHidden() && homework.isHidden() && !mine.isHidden());

        // The first back shows the exit toast and stays; the second, right after it, finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出智象", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Every open screen closes, and the login screen opens once however many screens were open. */
    @Test
    public void unknownTokenLogsOutToLogin() {
        GuardianDetailInfo info = loginAs(PHONE, PASSWORD);
        // An unknown token is stored, so the main screen's first request is answered with code -2.
        info.setToken("not-a-token");
        SUserCacheDataManager.getInstance().saveLoginUserInfo(info);
        // A screen opened beneath the main screen checks that every open activity is closed, not
        // only the top one.
        Activity below = open(PrivacyActivity.class, new Intent(app, PrivacyActivity.class).putExtra("url", "about:blank"));
        TabMainActivity main = open(TabMainActivity.class, null);

        waitFor(main::isFinishing);
        settle();
        assertTrue(below.isFinishing());
        assertNull(SUserCacheDataManager.getInstance().getLoginUserInfo());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second getNextStartedActivity returning null proves the login screen was started
        // exactly once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Only code -2 raises TokenInvalidEvent, and the caller still gets the answer. */
    @Test
    public void onlyCodeMinusTwoRaisesTokenInvalid() {
        TokenEvents listener = new TokenEvents();
        AtomicInteger events = listener.count;
        EventBus.getDefault().register(listener);
        try {
            // A refused login answers code 1, which must not post the event.
            String refused = request(s -> ApiFactory.getInstance().login(PHONE, "wrong1", "1", s));
            assertTrue(refused.contains("\"code\":1"));
            assertEquals(0, events.get());

            // A request without a token gets code -2: the event fires once, and the body is still
            // delivered to the caller.
            String noToken = request(s -> ApiFactory.getInstance().getStudentSubjectList("s1", "1", s));
            assertTrue(noToken.contains("\"code\":-2"));
            assertEquals(1, events.get());
        } finally {
            // The default EventBus is process-wide, so the listener is unregistered even when an
            // assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void testActivityShowsItsLayout() {
        Activity test = open(TestActivity.class, null);
        ViewGroup content = test.findViewById(android.R.id.content);
        // TestActivity's layout is the first child of the content view.
        assertEquals("测试页面", ((TextView) content.getChildAt(0)).getText().toString());
    }

    public static class TokenEvents {
        /**
         * The count is atomic because EventBus delivers on the posting thread by default, which
         * may be a network thread.
         */
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(TokenInvalidEvent event) {
            count.incrementAndGet();
        }
    }
}
