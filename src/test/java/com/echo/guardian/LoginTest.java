/*
 * Drives the sign-in flow under Robolectric, from LaunchActivity to LoginActivity, by tapping and
 * typing into real views. It then checks toasts, started intents, WebView URLs and the user cached
 * in SUserCacheDataManager. openLogin seeds the stored LocalSystemData before each launch, and
 * that stored consent flag decides whether the privacy dialog appears. click checks a toast that
 * must appear at once, while flows that wait for the server poll with waitFor instead. policyPage
 * and webPage fire a ClickableSpan and read the URL a WebView loaded.
 */
package com.echo.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.echo.guardian.activity.LaunchActivity;
import com.echo.guardian.activity.LoginActivity;
import com.echo.guardian.activity.PrivacyActivity;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.fragment.global.FragmentWebview;
import com.echo.guardian.fragment.login.FragmentFindPwd;
import com.echo.guardian.fragment.login.FragmentLogin;
import com.echo.guardian.fragment.login.FragmentSetPwd;
import com.echo.guardian.module.SUserCacheDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 2-5: privacy consent, password and SMS-code login, first password, forgotten password. */
public class LoginTest extends AppTestBase {

    /** Job 2: the dialog's links, cancel closes the app, agree stores and ticks; the tick gates login. */
    @Test
    public void privacyConsent() {
        // With consent seeded as false, the privacy dialog is showing after launch;
        // ShadowDialog.getLatestDialog returns the most recently shown dialog.
        LoginActivity first = openLogin(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView top = dialog.findViewById(R.id.tv_top);
        // The dialog's links start PrivacyActivity as a separate screen; policyPage follows that
        // intent and returns the URL it loads.
        assertEquals("https://prod.parentapp.example/h5/#/privacy", policyPage(first, top, "小安《隐私政策》"));
        assertEquals("https://prod.parentapp.example/h5/#/userserve", policyPage(first, top, "《用户服务协议》"));
        // Cancel has to dismiss the dialog, finish the login activity and leave the consent flag
        // false.
        tap(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertTrue(first.isFinishing());
        assertFalse(SUserCacheDataManager.getInstance().getLocalSystemData().isAgreeDialogPrivacy());

        // A second launch is needed because the first activity is finishing; the stored flag is
        // still false, so the dialog shows again.
        LoginActivity login = openLogin(false);
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());
        assertTrue(SUserCacheDataManager.getInstance().getLocalSystemData().isAgreeDialogPrivacy());
        View root = login.findFragment(FragmentLogin.class).getView();
        ImageView check = root.findViewById(R.id.iv_check);
        // Agreeing leaves the login screen's box ticked; each tap flips the drawable, compared by
        // the resource id it was created from.
        assertTick(check, R.mipmap.login_check_privacy);
        tap(check);
        assertTick(check, R.mipmap.login_uncheck_privacy);

        // The fields are checked first, in order, and the consent last.
        click(root, R.id.tv_login, "请输入账号");
        type(root, R.id.et_account, PHONE);
        click(root, R.id.tv_login, "请输入密码");
        type(root, R.id.et_pwd, PASSWORD);
        // The box was unticked by the tap above, so the consent check is what fails here; it is
        // ticked again so the screen is left ready to log in.
        click(root, R.id.tv_login, "请确认阅读了隐私政策");
        tap(check);
        assertTick(check, R.mipmap.login_check_privacy);

        // The login screen's own links open the pages in place.
        TextView privacy = root.findViewById(R.id.tv_privacy);
        // Unlike the dialog's links, these load inside a FragmentWebview on the same activity, and
        // webPage also checks that back removes it.
        assertEquals("https://portal.example/h5/#/privacy", webPage(login, privacy, "《隐私政策》"));
        assertEquals("https://portal.example/h5/#/userserve", webPage(login, privacy, "《用户服务协议》"));
    }

    /** Job 3: a wrong password is told with the server's message; the right one opens main and stores the user. */
    @Test
    public void passwordLogin() {
        // Consent is seeded as true, so no dialog covers the form.
        LoginActivity login = openLogin(true);
        View root = login.findFragment(FragmentLogin.class).getView();
        type(root, R.id.et_account, PHONE);
        type(root, R.id.et_pwd, "abc124");
        tap(root, R.id.tv_login);
        // A wrong password needs a server round trip, so the toast is polled for rather than
        // checked at once as click does.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SUserCacheDataManager.getInstance().getLoginUserInfo());

        type(root, R.id.et_pwd, PASSWORD);
        tap(root, R.id.tv_login);
        // A successful login starts the main screen and finishes the login activity.
        waitFor(login::isFinishing);
        assertStarted(login, TabMainActivity.class);
        GuardianDetailInfo user = SUserCacheDataManager.getInstance().getLoginUserInfo();
        assertEquals("王丽", user.getGuardianName());
        assertNotNull(user.getToken());
        assertEquals("王小明", user.getCurrentStudent().getStudentName());

        // Left before the server's answer, the screen opens nothing.
        ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class).setup();
        root = left.get().findFragment(FragmentLogin.class).getView();
        type(root, R.id.et_account, PHONE);
        type(root, R.id.et_pwd, PASSWORD);
        root.findViewById(R.id.tv_login).performClick();
        left.pause().stop().destroy();
        // settle lets the late answer arrive; nothing must have been started by the destroyed
        // activity.
        settle();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** Job 4 and FragmentSetPwd: SMS login with the countdown, then the first password (checks, 6-10 chars). */
    @Test
    public void smsLoginThenFirstPassword() {
        LoginActivity login = openLogin(true);
        View root = login.findFragment(FragmentLogin.class).getView();
        TextView mode = root.findViewById(R.id.tv_code_login);
        // Switching to code login shows the code row, hides the password row and the forgot link,
        // and swaps the mode label's text.
        tap(mode);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_code).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_pwd).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_forget_pwd).getVisibility());
        assertEquals("账号密码登录", mode.getText().toString());

        TextView getCode = root.findViewById(R.id.tv_get_code);
        // With a blank account, getting a code fails locally and the button stays enabled.
        click(root, R.id.tv_get_code, "请输入账号");
        assertTrue(getCode.isEnabled());
        type(root, R.id.et_account, NEW_PHONE);
        tap(getCode);
        // The test server records the last code sent to each number; polling it shows the request
        // has been answered.
        waitFor(() -> server.lastCode(NEW_PHONE) != null);
        assertFalse(getCode.isEnabled());
        // Countdown example: it starts at 60 and, after 1 s of idling, reads 59; another 60 s (61
        // in all) lets it finish and restore the button.
        assertEquals("60s后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        click(root, R.id.tv_login, "请输入验证码");
        type(root, R.id.et_code, server.lastCode(NEW_PHONE));
        tap(root, R.id.tv_login);
        // A number that has no password yet leads to FragmentSetPwd instead of the main screen,
        // and the user is already cached at this point.
        waitFor(() -> login.findFragment(FragmentSetPwd.class) != null);
        assertEquals(NEW_PHONE, SUserCacheDataManager.getInstance().getLoginUserInfo().getTelephone());

        View set = login.findFragment(FragmentSetPwd.class).getView();
        // The length rule is 6 to 10 characters: 5 and 11 characters are refused, and the
        // 6-character password is accepted.
        click(set, R.id.tv_save, "请输入密码");
        type(set, R.id.et_pwd, "12345");
        click(set, R.id.tv_save, "请输入6-10位密码");
        type(set, R.id.et_pwd, "12345678901");
        click(set, R.id.tv_save, "请输入6-10位密码");
        type(set, R.id.et_pwd, "newpw1");
        tap(set, R.id.tv_save);
        waitFor(login::isFinishing);
        assertStarted(login, TabMainActivity.class);
        assertNotNull(SUserCacheDataManager.getInstance().getLoginUserInfo().getToken());
        // A later password login with the new password works, and the server reports this account
        // as a first login.
        assertEquals("1", loginAs(NEW_PHONE, "newpw1").getLoginFirst());

        // Left before the server's answer, the screen opens nothing; the password is set all the same.
        server.reset();
        SUserCacheDataManager.getInstance().clearLoginUserInfo();
        LoginActivity again = openLogin(true);
        root = again.findFragment(FragmentLogin.class).getView();
        tap(root, R.id.tv_code_login);
        type(root, R.id.et_account, NEW_PHONE);
        tap(root, R.id.tv_get_code);
        waitFor(() -> server.lastCode(NEW_PHONE) != null);
        type(root, R.id.et_code, server.lastCode(NEW_PHONE));
        tap(root, R.id.tv_login);
        waitFor(() -> again.findFragment(FragmentSetPwd.class) != null);
        set = again.findFragment(FragmentSetPwd.class).getView();
        type(set, R.id.et_pwd, "newpw2");
        // Save is tapped and the fragment popped at once, before the answer; the activity must not
        // finish, yet the server still records newpw2.
        set.findViewById(R.id.tv_save).performClick();
        again.getSupportFragmentManager().popBackStackImmediate();
        settle();
        assertFalse(again.isFinishing());
        assertNotNull(loginAs(NEW_PHONE, "newpw2").getToken());
    }

    /** Job 5 and FragmentFindPwd's checks: code, verify, new password, back to login, which then works. */
    @Test
    public void forgottenPassword() {
        LoginActivity login = openLogin(true);
        View root = login.findFragment(FragmentLogin.class).getView();
        // The forgot link opens FragmentFindPwd on the same activity.
        tap(root, R.id.tv_forget_pwd);
        FragmentFindPwd find = login.findFragment(FragmentFindPwd.class);
        View f = find.getView();
        // Next checks the account first and then the code, each locally.
        click(f, R.id.tv_next, "请输入账号");
        type(f, R.id.et_account, PHONE);
        click(f, R.id.tv_next, "请输入验证码");
        tap(f, R.id.tv_get_code);
        waitFor(() -> server.lastCode(PHONE) != null);
        assertFalse(f.findViewById(R.id.tv_get_code).isEnabled());
        String code = server.lastCode(PHONE);
        // Builds a wrong code by changing only its first character: '1' becomes '2', anything else
        // becomes '1'. For example, 1234 becomes 2234 and 5678 becomes 1678, so the code always
        // differs from the real one.
        type(f, R.id.et_code, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        tap(f, R.id.tv_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        View setStep = f.findViewById(R.id.ll_set_pwd);
        // A refused code keeps the password step hidden.
        assertEquals(View.GONE, setStep.getVisibility());
        type(f, R.id.et_code, code);
        tap(f, R.id.tv_next);
        waitFor(() -> setStep.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.findViewById(R.id.ll_phone_pwd).getVisibility());
        // Back from the password step returns to the code step, not to login.
        tap(f, R.id.rl_back);
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_phone_pwd).getVisibility());
        // Next verifies the same code again and moves to the password step once more.
        tap(f, R.id.tv_next);
        waitFor(() -> setStep.getVisibility() == View.VISIBLE);

        // Complete checks for a blank password, then the 6-10 length.
        click(f, R.id.tv_complete, "请输入密码");
        type(f, R.id.et_pwd, "12345");
        click(f, R.id.tv_complete, "请输入6-10位密码");
        type(f, R.id.et_pwd, "newpass7");
        tap(f, R.id.tv_complete);
        // On success the find fragment is removed and the login fragment is shown again.
        waitFor(() -> !find.isAdded());
        assertFalse(login.findFragment(FragmentLogin.class).isHidden());

        // root is still the original FragmentLogin view, so the new password can be typed straight
        // into it.
        type(root, R.id.et_account, PHONE);
        type(root, R.id.et_pwd, "newpass7");
        tap(root, R.id.tv_login);
        waitFor(login::isFinishing);
        assertStarted(login, TabMainActivity.class);
    }

    /** Starts the app past the guide to the login screen, with or without an earlier consent. */
    private LoginActivity openLogin(boolean agreed) {
        // A new LocalSystemData is saved with the guide turned off and the consent flag set as
        // asked.
        LocalSystemData data = new LocalSystemData();
        data.setFirstLaunchApp(false);
        data.setAgreeDialogPrivacy(agreed);
        SUserCacheDataManager.getInstance().saveLocalSystemData(data);
        // next returns the LoginActivity that LaunchActivity started during setup.
        LoginActivity login = next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), LoginActivity.class);
        // Idling runs the work posted to the main thread before callers inspect the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks and expects the toast at once (a local check, no network). */
    private static void click(View root, int id, String toast) {
        // Resetting first keeps an earlier toast from satisfying the check; the toast must exist
        // right after the tap, with no looper idling.
        ShadowToast.reset();
        tap(root, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void clickLink(TextView text, String label) {
        // The span is looked up at the first character of the label's first occurrence, and the
        // first span found there is clicked.
        int at = text.getText().toString().indexOf(label);
        ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
    }

    /** Opens a dialog link and returns the URL PrivacyActivity loads. */
    private static String policyPage(Activity from, TextView text, String label) {
        clickLink(text, label);
        // getNextStartedActivity consumes the intent, so each link is checked against its own
        // intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so PrivacyActivity is built from the
        // captured intent.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.findViewById(R.id.wv_share)).getLastLoadedUrl();
    }

    /** Opens a login-screen link, returns the URL FragmentWebview loads, and goes back. */
    private static String webPage(LoginActivity login, TextView text, String label) {
        clickLink(text, label);
        shadowOf(Looper.getMainLooper()).idle();
        View web = login.findFragment(FragmentWebview.class).getView();
        String url = shadowOf((WebView) web.findViewById(R.id.wv_share)).getLastLoadedUrl();
        // Back is tapped and the looper idled, and the fragment must be gone, so the next link
        // starts from a clean login screen.
        tap(web, R.id.rl_back);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.findFragment(FragmentWebview.class));
        return url;
    }

    private static void assertTick(ImageView check, int resId) {
        assertEquals(resId, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // This consumes the next intent the activity started and compares its target class.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
