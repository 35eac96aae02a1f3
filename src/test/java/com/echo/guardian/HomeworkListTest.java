/*
 * Drives the main screen's preview and homework tabs against the stub server, plus HomeworkAdapter
 * on its own. Each screen test logs in with loginAs, opens TabMainActivity through open, then
 * polls the main looper with waitFor until subject tabs and list rows are filled. Going offline
 * through setOnline both clears the shadowed active network and stops the server, keeping its port
 * in the port field; going online restarts it on that port, and restartServer does the same for a
 * test that ends offline. The private helpers find tab fragments by class-name tag and read rows
 * and texts by view id.
 */
package com.echo.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.adapter.HomeworkAdapter;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.event.UpdateHomeworkListEvent;
import com.echo.guardian.fragment.RootFragment;
import com.echo.guardian.fragment.homework.FragmentHomework;
import com.echo.guardian.fragment.preview.FragmentHomeworkList;
import com.echo.guardian.fragment.preview.FragmentPreview;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.net.EchoInterceptor;
import com.echo.guardian.views.dialog.BottomChildListDiolog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.server.StubServer;

/** Jobs 7 (preview tab), 8 (homework tab), 9 (switch child) and HomeworkAdapter's rows. */
public class HomeworkListTest extends AppTestBase {
    /**
     * Filled by openMain; network keeps the online NetworkInfo so that setOnline(true) can put it
     * back after null was set.
     */
    private ConnectivityManager cm;
    private NetworkInfo network;
    /**
     * 0 while the server runs; any other value is the port of a stopped server, which must come
     * back on that same port.
     */
    private int port;

    /**
     * The login comes first so the stored guardian exists when the main screen starts. The online
     * NetworkInfo is read before setOnline(false) would replace it with null.
     */
    private TabMainActivity openMain(boolean online) {
        loginAs(PHONE, PASSWORD);
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = cm.getActiveNetworkInfo();
        setOnline(online);
        return open(TabMainActivity.class, null);
    }

    /**
     * Off line the device reports no network and the server cannot be reached: EchoInterceptor
     * stops only the requests that show its tip, the others fail at the socket as on a phone.
     */
    private void setOnline(boolean online) {
        // null makes the device report no network, which EchoInterceptor checks before a request
        // goes out.
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
        if (!online) {
            // The port is read before stop, because the restarted server has to listen where the
            // app already sends its requests.
            port = server.port();
            server.stop();
        } else if (port != 0) {
            // Only a server stopped by this method is restarted; setOnline(true) on a running
            // server just restores the network info.
            server = StubServer.start(port);
            port = 0;
            loginAs(PHONE, PASSWORD);  // a fresh server knows no token
        }
    }

    /** Restarts the server a test left stopped. */
    @After
    public void restartServer() {
        // A test that ended offline leaves port nonzero; without this restart every later test in
        // the sandbox would find no server.
        if (port != 0) {
            server = StubServer.start(port);
        }
    }

    @Test
    public void previewTabListsTasksPagesAndRefreshes() {
        TabMainActivity main = openMain(true);
        View preview = tab(main, FragmentPreview.class).getView();
        // The subject tabs come from the server, so the test waits until all four have arrived.
        waitFor(() -> tabTitles(preview).size() == 4);
        assertEquals(Arrays.asList("全部", "语文", "数学", "英语"), tabTitles(preview));
        assertEquals("王小明", text(preview, R.id.tv_child_name));
        waitFor(() -> ((ImageView) preview.findViewById(R.id.iv_avatar)).getDrawable() != null);

        // "全部" lists 王小明's 12 preview tasks ten at a time, newest lecture first.
        RecyclerView list = shownList(tab(main, FragmentPreview.class));
        // The first page holds 10 of the 12 tasks; the remaining 2 arrive on load-more.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("小蝌蚪找妈妈", text(row(list, 0), R.id.tv_title));
        assertEquals("资料：0/2", text(row(list, 0), R.id.tv_resource));
        // The list sits inside a page layout whose parent is the refresh layout, so two getParent
        // calls reach it.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent().getParent();
        refresh.autoLoadMore();
        // Advancing the looper clock by 2 s lets the refresh layout's delayed load-more run;
        // waitFor then lets the network answer arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("数一数", text(row(list, 11), R.id.tv_title));

        // A task's update reloads from the first page, and the next load-more adds the second again.
        EventBus.getDefault().post(new UpdateHomeworkListEvent());
        // The reload drops the second page, so the count goes from 12 back to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("小蝌蚪找妈妈", text(row(list, 0), R.id.tv_title));
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // A pull-to-refresh also reloads only the first page: 12 rows become 10.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void homeworkTabShowsNoNetworkRetriesAndShowsEmptyCard() {
        TabMainActivity main = openMain(false);
        // settle lets the failed first requests come back, so the no-network panel is showing
        // before the checks.
        settle();
        // A request the tip stops fails as an I/O error, as the HTTP client expects of it.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EchoInterceptor()).build();
        // With no active network, the interceptor ends the call by throwing an IOException whose
        // message is "no signal".
        IOException stopped = assertThrows(IOException.class,
                () -> client.newCall(new Request.Builder().url(server.baseUrl()).build()).execute());
        assertEquals("no signal", stopped.getMessage());
        assertEquals(View.VISIBLE, tab(main, FragmentPreview.class).getView().findViewById(R.id.rl_no_net).getVisibility());
        // Child 1 of the bottom bar is the homework tab.
        main.findFragment(RootFragment.class).mBottomBar.getChildAt(1).performClick();
        View homework = tab(main, FragmentHomework.class).getView();
        assertEquals(View.VISIBLE, homework.findViewById(R.id.rl_no_net).getVisibility());
        // The subject pager is hidden while the no-network panel shows.
        assertEquals(View.GONE, homework.findViewById(R.id.vp_subject).getVisibility());

        setOnline(true);
        // Back online, a tap on the panel retries the load; the token is fresh because
        // setOnline(true) logged in again.
        homework.findViewById(R.id.rl_no_net).performClick();
        waitFor(() -> tabTitles(homework).size() == 3);
        assertEquals(Arrays.asList("全部", "数学", "英语"), tabTitles(homework));
        assertEquals(View.GONE, homework.findViewById(R.id.rl_no_net).getVisibility());
        assertEquals("王小明", text(homework, R.id.tv_child_name));
        RecyclerView list = shownList(tab(main, FragmentHomework.class));
        // The homework tab lists 3 tasks for the first child.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Colours 练习", text(row(list, 0), R.id.tv_title));

        // A refresh that fails empties the list and shows the empty card.
        setOnline(false);
        ((SmartRefreshLayout) list.getParent().getParent()).autoRefresh();
        // Advancing the clock 1 s starts the refresh; its request then fails at the socket because
        // the server is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The empty card is found inside the list's own parent page, not in the whole tab.
        View page = (View) list.getParent();
        waitFor(() -> page.findViewById(R.id.card_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void switchingChildStoresItAndReloadsBothTabs() {
        TabMainActivity main = openMain(true);
        View preview = tab(main, FragmentPreview.class).getView();
        View homework = tab(main, FragmentHomework.class).getView();
        waitFor(() -> tabTitles(preview).size() == 4 && tabTitles(homework).size() == 3);

        // Tapping the child name opens the bottom child-list dialog.
        preview.findViewById(R.id.ll_child).performClick();
        BottomChildListDiolog dialog = (BottomChildListDiolog) ShadowDialog.getLatestDialog();
        RecyclerView children = dialog.findViewById(R.id.rv_child);
        // settle gives the dialog's child list time to fill before its rows are counted.
        settle();
        assertEquals(2, children.getAdapter().getItemCount());
        // Row 1 is the second child; choosing it closes the dialog and stores that child as
        // current.
        row(children, 1).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("王小红", SUserCacheDataManager.getInstance().getLoginUserInfo().getCurrentStudent().getStudentName());
        // Both tabs reload for the new child; the homework tab's name is checked last because it
        // can update after the preview tab.
        waitFor(() -> tabTitles(preview).size() == 3 && tabTitles(homework).size() == 3
                && "王小红".equals(text(homework, R.id.tv_child_name)));
        assertEquals("王小红", text(preview, R.id.tv_child_name));
        assertEquals(Arrays.asList("全部", "语文", "数学"), tabTitles(preview));
        assertEquals(Arrays.asList("全部", "语文", "数学"), tabTitles(homework));
        RecyclerView list = shownList(tab(main, FragmentPreview.class));
        // The second child has 2 preview tasks.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("看图说话", text(row(list, 0), R.id.tv_title));
    }

    /**
     * Answers to a reload that arrive after the main screen was left with Back, Back and closed
     * change no view; what reaches the main thread's uncaught-exception handler (Bugly's, which
     * ends the process) is recorded instead.
     */
    @Test
    public void answersAfterLeavingTheMainScreenChangeNoView() {
        TabMainActivity main = openMain(true);
        settle();
        List<Throwable> crashes = new ArrayList<>();
        // Replacing the handler records an exception instead of passing it on, so the test can
        // assert that none reached it.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // The event starts a reload whose answers are still outstanding while the screen is
            // left.
            EventBus.getDefault().post(new UpdateHomeworkListEvent());
            main.onBackPressed();
            main.onBackPressed();
            assertTrue(main.isFinishing());
            // main is the only screen this test opened, at index 0; removing it keeps closeScreens
            // from destroying it a second time.
            opened.remove(0).pause().stop().destroy();
            // The reload's answers arrive here, after the screen was destroyed.
            settle();
        } finally {
            // Restored in finally so that later tests on this thread keep the default handler.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    /** A progress row is hidden when its total is 0; the percentage truncates. */
    @Test
    public void homeworkRowShowsStatusAndProgress() {
        // Worked values: 2 of 3 resources gives 2 × 100 / 3 = 66.67, shown as 66; 1 of 4 questions
        // gives 25. Each Homework leaves one total at 0, so its matching row is hidden.
        Homework reading = new Homework();
        reading.setStatus(1);
        reading.setAnsweredStatus(4);
        reading.setResourceTotal(3);
        reading.setReadResourceTotal(2);
        Homework questions = new Homework();
        questions.setStatus(2);
        questions.setAnsweredStatus(2);
        questions.setQuestionTotal(4);
        questions.setQuestionAnswerTotal(1);
        HomeworkAdapter adapter = new HomeworkAdapter(app, Arrays.asList(reading, questions));
        FrameLayout parent = new FrameLayout(app);

        View first = bind(adapter, parent, 0);
        assertEquals("进行中", text(first, R.id.tv_homework_status));
        assertEquals("进行中", text(first, R.id.tv_answer_status));
        assertEquals("资料：2/3", text(first, R.id.tv_resource));
        assertEquals(66, ((ProgressBar) first.findViewById(R.id.pb_res)).getProgress());
        assertEquals(View.GONE, first.findViewById(R.id.ll_question).getVisibility());

        View second = bind(adapter, parent, 1);
        assertEquals("已结束", text(second, R.id.tv_homework_status));
        assertEquals("已完成", text(second, R.id.tv_answer_status));
        assertEquals(View.GONE, second.findViewById(R.id.ll_res).getVisibility());
        assertEquals("题目：1/4", text(second, R.id.tv_question));
        assertEquals(25, ((ProgressBar) second.findViewById(R.id.pb_question)).getProgress());
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView.Adapter<?> adapter, FrameLayout parent, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        // View type 0 is passed; the holder is created and bound without any RecyclerView, so no
        // layout pass is needed.
        RecyclerView.ViewHolder holder = rows.createViewHolder(parent, 0);
        rows.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Fragment tab(TabMainActivity main, Class<? extends Fragment> type) {
        // The tab fragments live in RootFragment's child manager, tagged with their class names.
        return main.findFragment(RootFragment.class).getChildFragmentManager().findFragmentByTag(type.getName());
    }

    /** The list on the tab's current page (the only page the pager resumes) once it is filled. */
    private static RecyclerView shownList(Fragment tab) {
        // A one-slot array lets the lambda hand the found list back.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                // Only the resumed page is taken, so a page the pager keeps but does not show is
                // skipped.
                if (page instanceof FragmentHomeworkList && page.isResumed() && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.rv_homework);
                }
            }
            // The loop continues until the list has an adapter; an empty adapter still counts as
            // found.
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // scrolls to it and idles first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> tabTitles(View tab) {
        XTabLayout tabs = tab.findViewById(R.id.tab_subject);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" rather than throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
