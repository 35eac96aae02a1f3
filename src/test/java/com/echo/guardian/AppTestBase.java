package com.echo.guardian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.echo.guardian.activity.LaunchActivity;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.fragment.preview.FragmentPreviewDetail;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.ActionUtil;
import com.echo.guardian.utils.IconicData;
import com.echo.guardian.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import rx.SingleSubscriber;
import stubs.server.StubServer;

/**
 * Shared plumbing: the server stand-in on a loopback port (one per test sandbox, since ApiManager
 * reads echo.api.base once, reset before each test), what a phone gives the app and Robolectric
 * leaves empty, and waiting for the network answer on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abc123";
    protected static final String NEW_PHONE = "13800000002";

    protected EchoApp app;
    /** The screens open(...) started, oldest first; closed after each test. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUpDevice() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("echo.api.base", server.baseUrl());
        }
        server.reset();
        app = (EchoApp) RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LaunchActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted as a user would, so AndPermission's one request thread is never left waiting.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // ButterKnife's shared click debounce is re-enabled by a queued task a test may have dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The cache singleton outlives each test's application: start every test as a fresh install.
        SUserCacheDataManager.getInstance().clearLoginUserInfo();
        SUserCacheDataManager.getInstance().saveLocalSystemData(new LocalSystemData());
        // IconicData outlives each test's application; a freshly started app is on the preview tab.
        IconicData.getInstance().setCurTabIndex(0);
    }

    /**
     * Closes the opened screens newest first, so no later test's events reach them through EventBus.
     * The answers to their requests, and to those closing the one above asked for, arrive first.
     */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            settle();
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Starts the screen as the device would, to be closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A user's tap: further apart from the last one than ActionUtil's shared debounce window. */
    protected static void tap(View view) {
        ReflectionHelpers.setStaticField(ActionUtil.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting network threads answer meanwhile. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Lets pending network answers arrive when there is nothing visible to wait for. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Makes one request through ApiFactory and returns its answer (or error) once it has arrived. */
    protected static String request(Consumer<SingleSubscriber<String>> call) {
        AtomicReference<String> answer = new AtomicReference<>();
        call.accept(new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                answer.set(value);
            }

            @Override
            public void onError(Throwable error) {
                answer.set(error.toString());
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Logs in through ApiFactory and stores the guardian as FragmentLogin does, first child current. */
    protected GuardianDetailInfo loginAs(String phone, String password) {
        String answer = request(s -> ApiFactory.getInstance().login(phone, password, "1", s));
        GuardianDetailInfo info = JsonUtil.fromJson(JSON.parseObject(answer).getString("data"),
                GuardianDetailInfo.class);
        info.setCurrentStudent(info.getStudentVos().get(0));
        LocalSystemData data = new LocalSystemData();
        data.setFirstLaunchApp(false);
        data.setAgreeDialogPrivacy(true);
        SUserCacheDataManager.getInstance().saveLocalSystemData(data);
        SUserCacheDataManager.getInstance().saveLoginUserInfo(info);
        return info;
    }

    /** Starts the activity the app asked for last, as the device would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " to be started, got " + intent,
                intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Scrolls the main screen's shown task list to the task with this title and returns its row. */
    protected static View taskRow(Activity main, String title) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = shownTaskList(main.getWindow().getDecorView())) != null);
        for (int p = 0; p < list[0].getAdapter().getItemCount(); p++) {
            list[0].scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list[0].findViewHolderForAdapterPosition(p);
            if (row != null && title.contentEquals(((TextView) row.itemView.findViewById(R.id.tv_title)).getText())) {
                return row.itemView;
            }
        }
        throw new AssertionError("no task " + title);
    }

    private static RecyclerView shownTaskList(View view) {
        if (view.getId() == R.id.rv_homework && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownTaskList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the task's row on the main screen, as a user opens it, and returns its detail once loaded. */
    protected static FragmentPreviewDetail openTask(TabMainActivity main, String title) {
        tap(taskRow(main, title).findViewById(R.id.rl_root));
        FragmentPreviewDetail[] detail = new FragmentPreviewDetail[1];
        waitFor(() -> (detail[0] = (FragmentPreviewDetail) main.getSupportFragmentManager()
                .findFragmentByTag(FragmentPreviewDetail.class.getName())) != null && detail[0].getView() != null
                && title.contentEquals(((TextView) detail[0].getView().findViewById(R.id.tv_homework_title)).getText()));
        return detail[0];
    }
}
