package com.echo.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.fragment.global.FragementResourceReview;
import com.echo.guardian.fragment.preview.FragmentResource;
import com.echo.guardian.fragment.preview.FragmentReviewPicture;
import com.echo.guardian.module.StudyProgressManager;
import com.echo.guardian.net.ApiFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.SingleSubscriber;

/** Jobs 10 and 11: the task detail with its pictures and voice note, the resources; the detail's numbers. */
public class TaskDetailTest extends AppTestBase {
    private TabMainActivity main;

    /** Job 10: what the detail shows of an open task; a picture opens the viewer at it; the voice note plays. */
    @Test
    public void detailPicturesAndVoice() {
        loginAs(PHONE, PASSWORD);
        View detail = openTask(main(), "认识分数").getView();
        assertEquals("进行中", text(detail, R.id.tv_status));
        String time = text(detail, R.id.tv_homework_time);
        assertTrue(time, time.matches(".*08:00.* - .*08:40"));
        assertEquals("数学", text(detail, R.id.tv_subject));
        assertEquals("请先读学习单，再完成四道小题。", text(detail, R.id.tv_remark));
        assertEquals("资料：0/3", text(detail, R.id.tv_resource));
        assertEquals("题目：0/4", text(detail, R.id.tv_question));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_report).getVisibility());
        // Asked again before the first answer has come, the questions are still listed once.
        StudyProgressManager progress = StudyProgressManager.getInstance();
        waitFor(() -> progress.getCurrentQuestionList().size() == 4);
        progress.loadQuestionList("s1", progress.getCurrentHomeworkDetail());
        progress.loadQuestionList("s1", progress.getCurrentHomeworkDetail());
        settle();
        assertEquals(4, progress.getCurrentQuestionList().size());
        assertEquals(4, progress.getCurrentAnswerRecord().size());

        RecyclerView pictures = detail.findViewById(R.id.rv_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        pictures.getChildAt(1).findViewById(R.id.iv).performClick();
        idle();
        Fragment viewer = fragment(FragmentReviewPicture.class);
        RecyclerView big = viewer.getView().findViewById(R.id.rv);
        assertEquals(2, big.getAdapter().getItemCount());
        assertEquals(1, ((LinearLayoutManager) big.getLayoutManager()).findFirstVisibleItemPosition());
        big.getChildAt(0).findViewById(R.id.iv).performClick();
        idle();
        assertNull(fragment(FragmentReviewPicture.class));

        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(mediaPlayer));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/note.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(detail.findViewById(R.id.rl_play_audio));
        assertTrue(player.get().isPlaying());
        // Tapped again, the note starts over in a new player and the first one is released.
        MediaPlayer first = player.get();
        tap(detail.findViewById(R.id.rl_play_audio));
        assertTrue(player.get() != first && player.get().isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** Job 11: the list with its read marks; an image, a PDF and an office file each show and are marked read. */
    @Test
    public void resourcesOpenAndAreMarkedRead() {
        loginAs(PHONE, PASSWORD);
        View detail = openTask(main(), "认识分数").getView();
        tap(detail.findViewById(R.id.rl_res));
        RecyclerView list = resourceList();
        assertEquals("预习学习单.pdf", text(list.getChildAt(1), R.id.tv_resource_name));
        assertEquals("1页", text(list.getChildAt(1), R.id.tv_page_num));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.rl_status).getVisibility());
        }

        // PDF (1), image (0), office file (2): each shows in its own view.
        int[][] shown = {{1, View.VISIBLE, View.GONE}, {0, View.GONE, View.VISIBLE}, {2, View.VISIBLE, View.GONE}};
        for (int i = 0; i < shown.length; i++) {
            int[] item = shown[i];
            tap(list.getChildAt(item[0]).findViewById(R.id.root_view));
            View review = fragment(FragementResourceReview.class).getView();
            assertEquals(item[1], review.findViewById(R.id.tv_progress).getVisibility());
            assertEquals(item[1], review.findViewById(R.id.pdfView).getVisibility());
            assertEquals(item[2], review.findViewById(R.id.imgView).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, list.getChildAt(item[0]).findViewById(R.id.rl_status).getVisibility());
            // The read mark the review sent on opening reaches the server before the review is left.
            settle();
            main.onBackPressed();
            idle();
            // Leaving each review refreshes the detail from the server, which now counts the read
            // marks; that answer arrives before the next item opens.
            String read = "资料：" + (i + 1) + "/3";
            waitFor(() -> read.equals(text(detail, R.id.tv_resource)));
        }
        main.onBackPressed();
        idle();
        tap(detail.findViewById(R.id.rl_res));
        list = resourceList();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.rl_status).getVisibility());
        }
        // Leaving the list within a second of opening an item is safe.
        tap(list.getChildAt(0).findViewById(R.id.root_view));
        main.onBackPressed();
        idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(fragment(FragmentResource.class));
    }

    private RecyclerView resourceList() {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = fragment(FragmentResource.class).getView().findViewById(R.id.rv_resource))
                .getChildCount() == 3);
        return list[0];
    }

    /**
     * FragmentPreviewDetail's numbers: progress bars are truncated percentages; the report counts
     * right, wrong and unanswered answers, rounds the correct rate and shows the time.
     */
    @Test
    public void progressAndReportNumbers() {
        loginAs(PHONE, PASSWORD);
        call(s -> ApiFactory.getInstance().updateResourceReviewStatus("L101-r1", s));
        call(s -> ApiFactory.getInstance().updateResourceReviewStatus("L101-r2", s));
        call(s -> ApiFactory.getInstance().uploadSingleAnswer(answer("L101", "m1", 1, 20), s));
        // L102 submitted with c1 and c3 right, c2 left unanswered (index -1).
        call(s -> ApiFactory.getInstance().uploadAllAnswer(Arrays.asList(answer("L102", "c1", 0, 30),
                answer("L102", "c2", -1, 0), answer("L102", "c3", 0, 45)), s));

        TabMainActivity main = main();
        View detail = openTask(main, "认识分数").getView();
        assertEquals("资料：2/3", text(detail, R.id.tv_resource));
        assertEquals(66, detail.<ProgressBar>findViewById(R.id.pb_res).getProgress());
        assertEquals("题目：1/4", text(detail, R.id.tv_question));
        assertEquals(25, detail.<ProgressBar>findViewById(R.id.pb_question).getProgress());

        main.onBackPressed();
        idle();
        detail = openTask(main, "古诗二首").getView();
        assertEquals(View.GONE, detail.findViewById(R.id.rl_question).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_report).getVisibility());
        assertEquals("预习报告", text(detail, R.id.tv_report_type));
        assertEquals("正确：2题", text(detail, R.id.tv_right_count));
        assertEquals("错误：0题", text(detail, R.id.tv_error_count));
        assertEquals("未答：1题", text(detail, R.id.tv_not_answer_count));
        assertEquals("67%", text(detail, R.id.tv_correct_rate));
        assertEquals(67, (int) ReflectionHelpers.getField(detail.findViewById(R.id.pg_correct_rate), "progress"));
        assertEquals("01:15", text(detail, R.id.tv_cost_time));
        assertEquals(3, detail.<RecyclerView>findViewById(R.id.rv_answer_record).getAdapter().getItemCount());
    }

    private TabMainActivity main() {
        return main = open(TabMainActivity.class, null);
    }

    private Fragment fragment(Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static JSONObject answer(String lectureId, String questionId, int index, int seconds) {
        JSONObject answer = new JSONObject();
        answer.put("lectureId", lectureId);
        answer.put("questionId", questionId);
        answer.put("studentId", "s1");
        answer.put("elapsedTime", String.valueOf(seconds));
        answer.put("answer", new String[]{String.valueOf(index)});
        return answer;
    }

    /** Makes one request through ApiFactory and waits until the server has answered it with code 0. */
    private static void call(Consumer<SingleSubscriber<String>> call) {
        String answer = request(call);
        assertTrue(answer, answer.contains("\"code\":0"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
