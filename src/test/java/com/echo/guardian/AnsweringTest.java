package com.echo.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.echo.guardian.activity.AnswerActivity;
import com.echo.guardian.activity.AnswerActivityTest;
import com.echo.guardian.activity.ReportActivity;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.module.StudyProgressManager;
import com.echo.guardian.utils.ConstUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Jobs 12-14: answering (web pages and native), submitting, the report; the answer counters and
 * submit rule, the option and card states.
 */
public class AnsweringTest extends AppTestBase {
    private TabMainActivity main;
    private View detail;

    /**
     * Job 12: answer the last open question, submit, and the detail and the list show the submitted
     * task; the same detail's 查看报告 then opens the report, not the answering form.
     */
    @Test
    public void answerAndSubmit() {
        Activity answer = openAnswering("识字：日月明", R.id.rl_question, AnswerActivityTest.class);
        // 日 is answered already, so answering starts at the second question.
        assertEquals("2/2", text(answer, R.id.tv_progress));
        assertEquals("答题卡 1/2", text(answer, R.id.tv_card_progress));
        choose(answer, "春眠不觉晓", 1);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.rl_answer_result).getVisibility());
        assertEquals("提交预习", text(answer, R.id.tv_progress));
        assertEquals("答题卡 2/2", text(answer, R.id.tv_card_progress));
        tap(answer.findViewById(R.id.tv_upload_result));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The detail reloads the server's report: one of the two answers is right.
        waitFor(() -> "50%".equals(text(detail, R.id.tv_correct_rate)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_report).getVisibility());
        waitFor(() -> StudyProgressManager.getInstance().getCurrentQuestionList().size() == 2);
        tap(detail.findViewById(R.id.rl_look_report));
        Activity report = open(ReportActivity.class, shadowOf(main).getNextStartedActivity());
        String page = html(currentPage(report).findViewById(R.id.webview));
        assertTrue(page.contains("正确答案：") && page.contains("您的回答："));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(answer.isFinishing());
        opened.remove(1).pause().stop().destroy();
        main.onBackPressed();
        waitFor(() -> "已完成".equals(text(taskRow(main, "识字：日月明"), R.id.tv_answer_status)));
    }

    /**
     * AnswerActivityTest: the card counter counts a question once however often it is answered (a
     * quick second tap answers the same question again), the card moves between pages, and the
     * result page offers submitting only when all are answered.
     */
    @Test
    public void countersCardAndSubmitRule() {
        Activity answer = openAnswering("古诗二首", R.id.rl_question, AnswerActivityTest.class);
        assertEquals("1/3", text(answer, R.id.tv_progress));
        assertEquals("答题卡 0/3", text(answer, R.id.tv_card_progress));
        page(answer, "春眠不觉晓").clickOption(0);
        choose(answer, "春眠不觉晓", 0);
        assertEquals("2/3", text(answer, R.id.tv_progress));
        assertEquals("答题卡 1/3", text(answer, R.id.tv_card_progress));

        tap(answer.findViewById(R.id.rl_card));
        tap(answer.<RecyclerView>findViewById(R.id.rv_card).getChildAt(2));
        assertEquals("3/3", text(answer, R.id.tv_progress));
        choose(answer, "反义词", 0);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.rl_answer_result).getVisibility());
        assertEquals("还有1题未作答，全部完成后才能提交哦～", text(answer, R.id.tv_resutl_tip));
        assertEquals(View.GONE, answer.findViewById(R.id.tv_upload_result).getVisibility());

        // The result page's card goes back to the unanswered question; the last one is answered again.
        tap(answer.<RecyclerView>findViewById(R.id.rv_answer_record).getChildAt(1));
        assertEquals(View.GONE, answer.findViewById(R.id.rl_answer_result).getVisibility());
        assertEquals("2/3", text(answer, R.id.tv_progress));
        choose(answer, "四画", 0);
        choose(answer, "反义词", 1);
        assertEquals("答题卡 3/3", text(answer, R.id.tv_card_progress));
        assertEquals("提交后无法更改答案", text(answer, R.id.tv_resutl_tip));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_upload_result).getVisibility());
    }

    /** Job 13: each question with the correct and the child's answer; the card jumps to a question. */
    @Test
    public void report() {
        Activity report = openAnswering("长度单位", R.id.rl_look_report, ReportActivity.class);
        assertEquals("75%", text(detail, R.id.tv_correct_rate));
        assertEquals("1/4", text(report, R.id.tv_progress));
        assertEquals("02:00", text(report, R.id.tv_timer));
        assertEquals("答题卡 4/4", text(report, R.id.tv_card_progress));
        WebView first = currentPage(report).findViewById(R.id.webview);
        assertTrue(html(first).contains("正确答案：B") && html(first).contains("您的回答：B"));
        // Once the page has loaded, its script is told the correct and the child's answer.
        shadowOf(first).getWebViewClient().onPageFinished(first, null);
        assertEquals("javascript:reloadOptionStatus([\"1\"],[\"1\"])", shadowOf(first).getLastLoadedUrl());

        tap(report.findViewById(R.id.rl_card));
        RecyclerView card = report.findViewById(R.id.rv_card);
        assertEquals("5AD2B3 5AD2B3 5AD2B3 F87059", fills(card, R.id.tv_index));
        tap(card.getChildAt(3));
        assertEquals("4/4", text(report, R.id.tv_progress));
        String last = html(currentPage(report).findViewById(R.id.webview));
        assertTrue(last.contains("10 - 3 = 6") && last.contains("正确答案：B") && last.contains("您的回答：A"));
    }

    /** Job 14: native options are chosen and submitted; with IS_REPORT the same screen shows the analysis. */
    @Test
    public void nativeAnswerActivity() throws InterruptedException {
        openAnswering("古诗二首", 0, null);
        Activity answer = open(AnswerActivity.class, new Intent(main, AnswerActivity.class));
        assertEquals("1/3", text(answer, R.id.tv_progress));
        // The timer counts whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("00:10", text(answer, R.id.tv_timer));
        View page = currentPage(answer);
        assertTrue(html(page.findViewById(R.id.wv_stem)).contains("春眠不觉晓"));
        RecyclerView options = page.findViewById(R.id.rv_option);
        assertEquals(4, options.getChildCount());
        assertTrue(html(options.getChildAt(0).findViewById(R.id.wv_option)).contains("处处闻啼鸟"));
        tap(options.getChildAt(1));
        assertEquals("FFFFFF 51B4FF FFFFFF FFFFFF", fills(options, R.id.tv_index));
        // A second tap within 300 ms is ignored.
        Thread.sleep(10);
        options.getChildAt(2).performClick();
        assertEquals("FFFFFF 51B4FF FFFFFF FFFFFF", fills(options, R.id.tv_index));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("2/3", text(answer, R.id.tv_progress));
        assertEquals("答题卡 1/3", text(answer, R.id.tv_card_progress));
        chooseNative(answer, "正确");
        chooseNative(answer, "高—矮");
        assertEquals("提交后将不能更改答案！", text(answer, R.id.tv_resutl_tip));
        tap(answer.findViewById(R.id.tv_upload_result));
        // c1 wrong, c2 (a true statement) and c3 right.
        waitFor(() -> "67%".equals(text(detail, R.id.tv_correct_rate)));

        waitFor(() -> StudyProgressManager.getInstance().getCurrentQuestionList().size() == 3);
        Activity report = open(AnswerActivity.class,
                new Intent(main, AnswerActivity.class).putExtra(ConstUtil.IS_REPORT, true));
        page = currentPage(report);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_question_report).getVisibility());
        assertEquals("难度：容易", text(page, R.id.tv_difficulty));
        assertEquals("正确答案：A", text(page, R.id.tv_correct_answer));
        assertEquals("您的回答：B", text(page, R.id.tv_my_answer));
        assertTrue(html(page.findViewById(R.id.wv_analysis)).contains("出自孟浩然《春晓》"));
        // The native screen sends 8 s for each of the three answers.
        assertEquals("00:24", text(report, R.id.tv_timer));
    }

    /**
     * OptionAdapter: nothing marked before answering, the stored choice marked after; in a report
     * the correct option green and a wrong choice red, taps ignored. AnswerRecordAdapter: answered
     * blue, unanswered grey.
     */
    @Test
    public void optionAndCardStates() {
        openAnswering("识字：日月明", 0, null);
        Activity answer = open(AnswerActivity.class, new Intent(main, AnswerActivity.class));
        assertEquals("2/2", text(answer, R.id.tv_progress));
        RecyclerView options = currentPage(answer).findViewById(R.id.rv_option);
        assertEquals("FFFFFF FFFFFF FFFFFF FFFFFF", fills(options, R.id.tv_index));
        tap(answer.findViewById(R.id.rl_card));
        RecyclerView card = answer.findViewById(R.id.rv_card);
        assertEquals("51B4FF E9EDEE", fills(card, R.id.tv_index));
        tap(card.getChildAt(0));
        assertEquals("51B4FF FFFFFF", fills(currentPage(answer).findViewById(R.id.rv_option), R.id.tv_index));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        detail = openTask(main, "长度单位").getView();
        waitFor(() -> StudyProgressManager.getInstance().getCurrentQuestionList().size() == 4);
        Activity report = open(AnswerActivity.class,
                new Intent(main, AnswerActivity.class).putExtra(ConstUtil.IS_REPORT, true));
        options = currentPage(report).findViewById(R.id.rv_option);
        assertEquals("FFFFFF 5AD2B3 FFFFFF FFFFFF", fills(options, R.id.tv_index));
        tap(report.findViewById(R.id.rl_card));
        tap(report.<RecyclerView>findViewById(R.id.rv_card).getChildAt(3));
        options = currentPage(report).findViewById(R.id.rv_option);
        assertEquals("F87059 5AD2B3", fills(options, R.id.tv_index));
        tap(options.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("F87059 5AD2B3", fills(options, R.id.tv_index));
        assertEquals("4/4", text(report, R.id.tv_progress));
    }

    /**
     * Logs in, opens the task's detail from the main screen and, once its questions are loaded, taps
     * the card (if any) that starts the expected screen.
     */
    private Activity openAnswering(String title, int card, Class<? extends Activity> expected) {
        loginAs(PHONE, PASSWORD);
        main = open(TabMainActivity.class, null);
        detail = openTask(main, title).getView();
        waitFor(() -> !StudyProgressManager.getInstance().getCurrentQuestionList().isEmpty());
        if (card == 0) {
            return null;
        }
        tap(detail.findViewById(card));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Chooses an option on the page showing this stem, as the page's script reports a tap. */
    private static void choose(Activity answer, String stem, int index) {
        page(answer, stem).clickOption(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The script bridge of the page showing this stem. */
    private static AnswerActivityTest.QuestionLayout page(Activity answer, String stem) {
        ViewPager pager = answer.findViewById(R.id.vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView page = pager.getChildAt(i).findViewById(R.id.webview);
            if (html(page).contains(stem)) {
                return (AnswerActivityTest.QuestionLayout) shadowOf(page).getJavascriptInterface("AnswerJsInterface");
            }
        }
        throw new AssertionError("no page shows " + stem);
    }

    /** Taps the native option whose text is this on the current page. */
    private static void chooseNative(Activity answer, String option) {
        RecyclerView options = currentPage(answer).findViewById(R.id.rv_option);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (html(options.getChildAt(i).findViewById(R.id.wv_option)).contains(option)) {
                tap(options.getChildAt(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static View currentPage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return page;
            }
        }
        throw new AssertionError("no current page");
    }

    /** The fill colours of the marks in a list's rows, e.g. "51B4FF E9EDEE". */
    private static String fills(RecyclerView list, int markId) {
        StringBuilder fills = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            GradientDrawable mark = (GradientDrawable) list.getChildAt(i).findViewById(markId).getBackground();
            fills.append(i > 0 ? " " : "").append(String.format("%06X", mark.getColor().getDefaultColor() & 0xFFFFFF));
        }
        return fills.toString();
    }

    private static String html(View webView) {
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
