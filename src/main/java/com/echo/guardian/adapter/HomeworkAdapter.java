/*
 * Shows homework entries as cards in a RecyclerView. For each item it formats the lecture start
 * and end times and maps the answered and homework status codes to text through their enums.
 * Resource and question progress appear as "done/total" text plus a percentage bar, and either
 * block is hidden when its total is zero. Taps go through ActionUtil to the SelectListener with
 * the row position. setData replaces the list reference without notifying the view.
 */
package com.echo.guardian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.echo.guardian.R;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.callback.SelectListener;
import com.echo.guardian.enums.AnswerStatusEnum;
import com.echo.guardian.enums.HomeworkStatusEnum;
import com.echo.guardian.utils.ActionUtil;
import com.echo.guardian.utils.GDateUtil;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.Holder> {

    private Context context;

    private List<Homework> data;

    private SelectListener listener;

    public HomeworkAdapter(Context context, final List<Homework> data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<Homework> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes from the XML are
        // not applied.
        View view = View.inflate(context, R.layout.item_homework, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        Homework homework = data.get(position);
        // Start and end timestamps are formatted together into one time label.
        String homeworkTime = GDateUtil.getWithWeekAndHourByTimeStamp(homework.getLectureStartTime(), homework.getLectureEndTime());
        holder.tvHomeworkTime.setText(homeworkTime);
        int answerStatus = homework.getAnsweredStatus();
        holder.tvAnswerStatus.setText(AnswerStatusEnum.getDescByStatus(answerStatus));
        holder.tvSubject.setText(homework.getSubjectName());
        holder.tvTitle.setText(homework.getTitle());
        int resourceTotal = homework.getResourceTotal();
        int readResourceTotal = homework.getReadResourceTotal();
        // The guard avoids dividing by zero, and with no resources the whole block is hidden. For
        // example, 1 of 3 read shows "资料：1/3" and sets the progress to 1*100/3 = 33, because
        // integer division rounds down.
        if (resourceTotal > 0) {
            holder.llRes.setVisibility(View.VISIBLE);
            holder.tvResource.setText(String.format("资料：%d/%d", readResourceTotal, resourceTotal));
            // Multiplying before dividing keeps the integer result meaningful: 1/3*100 would come
            // out as 0.
            holder.pbRes.setProgress(readResourceTotal * 100 / resourceTotal);
        } else {
            holder.llRes.setVisibility(View.GONE);
        }
        int questionTotal = homework.getQuestionTotal();
        int questionAnswerTotal = homework.getQuestionAnswerTotal();
        // The same rule applies to questions: 2 of 5 answered gives "题目：2/5" and progress 40,
        // while a total of 0 hides the block.
        if (questionTotal > 0) {
            holder.llQuestion.setVisibility(View.VISIBLE);
            holder.tvQuestion.setText(String.format("题目：%d/%d", questionAnswerTotal, questionTotal));
            holder.pbQuestion.setProgress(questionAnswerTotal * 100 / questionTotal);
        } else {
            holder.llQuestion.setVisibility(View.GONE);
        }
        int homeworkStatus = homework.getStatus();
        holder.tvHomeworkStatus.setText(HomeworkStatusEnum.getDescByStatus(homeworkStatus));
        // Uses ActionUtil.setClickListenerNotIgnoreNet rather than the IgnoreNet variant that
        // AnswerRecordAdapter uses. The position captured at bind time goes to the listener, and
        // nothing happens when no listener is set.
        ActionUtil.setClickListenerNotIgnoreNet(holder.rlRoot, () -> {
            if (listener == null) return;
            listener.select(position);
        });
    }

    /**
     * Holder whose fields ButterKnife fills in the constructor, with
     * HomeworkAdapter$Holder_ViewBinding doing the lookups.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        @BindView(R.id.tv_homework_time)
        TextView tvHomeworkTime;

        @BindView(R.id.tv_subject)
        TextView tvSubject;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_resource)
        TextView tvResource;

        @BindView(R.id.pb_res)
        ProgressBar pbRes;

        @BindView(R.id.tv_question)
        TextView tvQuestion;

        @BindView(R.id.pb_question)
        ProgressBar pbQuestion;

        @BindView(R.id.tv_answer_status)
        TextView tvAnswerStatus;

        @BindView(R.id.tv_homework_status)
        TextView tvHomeworkStatus;

        @BindView(R.id.ll_res)
        LinearLayout llRes;

        @BindView(R.id.ll_question)
        LinearLayout llQuestion;

        public Holder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
