/*
 * Robolectric tests for the Mine tab, the change-password form and BaseActivity.getFilterColor.
 * openMine logs in, opens the main screen, switches to the third tab and returns that tab's view,
 * handing the activity back through a one-element array. The eye-protection switch writes its
 * state to LocalSystemData, so activities opened afterwards apply the same overlay, which
 * overlayColor reads from the second child of the content view. submit and fill drive the
 * change-password form; submit returns whatever toast the confirm tap produced, so the local
 * checks can be tested one at a time.
 */
package com.echo.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.echo.guardian.activity.LoginActivity;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.fragment.RootFragment;
import com.echo.guardian.fragment.global.FragmentWebview;
import com.echo.guardian.fragment.mine.FragmentChangePwd;
import com.echo.guardian.fragment.mine.FragmentMine;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.views.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15 (Mine tab), FragmentChangePwd's checks and BaseActivity.getFilterColor's clamping. */
public class MineTest extends AppTestBase {

    /** Logs in, opens the main screen and its Mine tab. */
    private View openMine(TabMainActivity[] main) {
        // A real login is needed first, because the tab shows the stored user's children.
        loginAs(PHONE, PASSWORD);
        main[0] = open(TabMainActivity.class, null);
        RootFragment root = main[0].findFragment(RootFragment.class);
        // Bar child 2 is the Mine tab.
        root.mBottomBar.getChildAt(2).performClick();
        settle();
        // The tab is found in RootFragment's child fragment manager by its class-name tag.
        return root.getChildFragmentManager().findFragmentByTag(FragmentMine.class.getName()).getView();
    }

    @Test
    public void mineTabShowsChildrenVersionEyeModePagesAndLogsOut() {
        TabMainActivity[] holder = new TabMainActivity[1];
        View mine = openMine(holder);
        TabMainActivity main = holder[0];
        RecyclerView children = mine.findViewById(R.id.rv_children);
        // Two children are listed; position 1 is the second child.
        assertEquals(2, children.getAdapter().getItemCount());
        assertEquals("王小红", text(children.findViewHolderForAdapterPosition(1).itemView, R.id.tv_child_name));
        assertEquals("v1.0.0", text(mine, R.id.tv_version_code));

        // Eye protection tints this screen and, remembered, every screen opened later.
        Switch eye = mine.findViewById(R.id.switch_eye_protect);
        assertFalse(eye.isChecked());
        eye.performClick();
        // Turning the switch on tints this screen with the degree-50 filter color and stores the
        // mode.
        assertEquals(main.getFilterColor(50), overlayColor(main));
        assertTrue(SUserCacheDataManager.getInstance().getLocalSystemData().isProtectEyeMode());
        // A LoginActivity opened afterwards reads the stored flag and gets the same overlay.
        assertEquals(main.getFilterColor(50), overlayColor(open(LoginActivity.class, null)));
        eye.performClick();
        // Turning it off makes the overlay transparent and clears the stored flag.
        assertEquals(Color.TRANSPARENT, overlayColor(main));
        assertFalse(SUserCacheDataManager.getInstance().getLocalSystemData().isProtectEyeMode());

        int[] rows = {R.id.rl_cancel, R.id.rl_about_us, R.id.rl_privacy};
        String[] pages = {"account", "aboutus", "privacy"};
        // rows and pages are paired by index: each row opens a FragmentWebview on the main
        // activity whose URL ends with its page, and back removes it before the next row.
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            settle();
            Fragment web = main.getSupportFragmentManager().findFragmentByTag(FragmentWebview.class.getName());
            WebView view = web.getView().findViewById(R.id.wv_share);
            assertEquals("https://portal.example/web/#/" + pages[i], shadowOf(view).getLastLoadedUrl());
            main.onBackPressed();
            settle();
        }

        mine.findViewById(R.id.login_out).performClick();
        // Logout first asks in a CommonDialog; the left button only dismisses it and keeps the
        // user.
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出当前帐号？", text(confirm.getWindow().getDecorView(), R.id.tv_content));
        confirm.findViewById(R.id.tv_left).performClick();
        assertFalse(confirm.isShowing());
        assertNotNull(SUserCacheDataManager.getInstance().getLoginUserInfo());
        mine.findViewById(R.id.login_out).performClick();
        // The right button clears the cached user, starts the login screen and finishes the main
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertNull(SUserCacheDataManager.getInstance().getLoginUserInfo());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Blank fields first, then the new password's 6-10 length, then the match; the server checks the old one. */
    @Test
    public void changePasswordChecksInOrderThenOpensLogin() {
        TabMainActivity[] main = new TabMainActivity[1];
        openMine(main).findViewById(R.id.rl_change_pwd).performClick();
        settle();
        Fragment change = main[0].getSupportFragmentManager().findFragmentByTag(FragmentChangePwd.class.getName());
        View form = change.getView();

        // The checks run in order: a blank field is reported before the valid new password is even
        // looked at.
        assertEquals("请完整输入信息", submit(form, "", "abcdef", "abcdef"));
        // 5 and 11 characters fail the length rule; the 10-character pair below passes it, so the
        // mismatch check is what fails.
        assertEquals("请输入指定位数的新密码", submit(form, PASSWORD, "12345", "54321"));
        assertEquals("请输入指定位数的新密码", submit(form, PASSWORD, "12345678901", "12345678901"));
        assertEquals("两次密码输入的不一样", submit(form, PASSWORD, "1234567890", "1234567899"));
        // The match is case-sensitive: these differ only in letter case.
        assertEquals("两次密码输入的不一样", submit(form, PASSWORD, "newpw1", "NEWPW1"));

        // A wrong old password is refused by the server and the screen stays.
        assertNull(submit(form, "wrong1", "newpw1", "newpw1"));
        settle();
        assertNull(shadowOf(main[0]).getNextStartedActivity());

        // The accepted change starts the login screen and removes the form, and the new password
        // then logs in.
        submit(form, PASSWORD, "newpw1", "newpw1");
        waitFor(() -> shadowOf(main[0]).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertFalse(change.isAdded());
        assertNotNull(loginAs(PHONE, "newpw1").getToken());

        // Left before the server's answer, the screen opens nothing; the password is changed all the same.
        main[0].findViewById(R.id.rl_change_pwd).performClick();
        settle();
        form = main[0].getSupportFragmentManager().findFragmentByTag(FragmentChangePwd.class.getName()).getView();
        fill(form, "newpw1", "newpw2", "newpw2");
        // Confirm is tapped and the fragment popped immediately, before the answer; nothing is
        // started, but the server still applies newpw2.
        form.findViewById(R.id.rl_right_title).performClick();
        main[0].getSupportFragmentManager().popBackStackImmediate();
        settle();
        assertNull(shadowOf(main[0]).getNextStartedActivity());
        assertNotNull(loginAs(PHONE, "newpw2").getToken());
    }

    /** Degrees outside 10..80 are clamped to the nearest end. */
    @Test
    public void filterColorIsClampedTo10To80() {
        BaseActivity screen = open(LoginActivity.class, null);
        // -5 and 200 fall outside 10..80, so they are clamped to 10 and 80 and give the colors of
        // those ends; 50 lies in range and is used as given.
        assertEquals(Color.argb(22, 176, 158, 52), screen.getFilterColor(-5));
        assertEquals(Color.argb(112, 81, 73, 22), screen.getFilterColor(50));
        assertEquals(Color.argb(180, 10, 10, 0), screen.getFilterColor(200));
    }

    /** Fills the three fields, taps the title bar's confirm and returns the toast it showed, if any. */
    private static String submit(View form, String old, String fresh, String again) {
        // The fields are filled before the toast is reset, so only the confirm tap's own toast is
        // returned, or null when it shows none.
        fill(form, old, fresh, again);
        ShadowToast.reset();
        form.findViewById(R.id.rl_right_title).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fill(View form, String old, String fresh, String again) {
        ((EditText) form.findViewById(R.id.et_last_pwd)).setText(old);
        ((EditText) form.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) form.findViewById(R.id.et_sure_pwd)).setText(again);
    }

    /** The eye-protection overlay BaseActivity lays over the layout. */
    private static int overlayColor(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // BaseActivity puts the overlay as the second child of the content view, after the layout,
        // with a ColorDrawable background.
        return ((ColorDrawable) content.getChildAt(1).getBackground()).getColor();
    }

    private static String text(View view, int id) {
        // Reads the text of the TextView with this id under the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
