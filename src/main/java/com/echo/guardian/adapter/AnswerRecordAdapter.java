/*
 * Shows answer records as numbered circles in a RecyclerView. Each row shows the record's
 * zero-based index plus one, and its color depends on the answer flag and, on the report screen,
 * on the score. Tapping a row passes its adapter position to the SelectListener set through
 * setListener. The list is held by reference, so getItemCount and binding read the caller's list
 * directly.
 */
package com.echo.guardian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.echo.guardian.R;
import com.echo.guardian.bean.AnswerRecord;
import com.echo.guardian.callback.SelectListener;
import com.echo.guardian.utils.ActionUtil;

import java.util.List;

public class AnswerRecordAdapter extends RecyclerView.Adapter<AnswerRecordAdapter.Holder> {

    private Context context;

    private List<AnswerRecord> data;

    private SelectListener listener;

    //是否是查看报告界面
    private boolean isReport;

    /**
     * isReport picks the coloring rule in onBindViewHolder: score-based colors when true, a single
     * answered color when false.
     */
    public AnswerRecordAdapter(Context context, List<AnswerRecord> data, boolean isReport) {
        this.context = context;
        this.data = data;
        this.isReport = isReport;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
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
        View view = View.inflate(context, R.layout.item_answer_record, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        AnswerRecord answerRecord = data.get(position);
        // For example, a record with index 0 shows "1".
        holder.tvIndex.setText(String.valueOf(answerRecord.getIndex() + 1));
        // Flag 1 counts as answered; any other value gets the grey unanswered style.
        if (answerRecord.getAnswerFlag() == 1) {
            if (isReport) {
                // On the report screen only a score of exactly 100 or exactly 0 changes the style
                // here; other scores leave the view's current colors as they are.
                int score = answerRecord.getScore();
                if (score == 100) {
                    holder.tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
                    holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_5ad2b3));
                } else if (score == 0) {
                    holder.tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
                    holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f87059));
                }
            } else {
                holder.tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
                holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_51b4ff));
            }
        } else {
            holder.tvIndex.setTextColor(context.getResources().getColor(R.color.col_656565));
            holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_e9edee));
        }
        // The position captured at bind time goes to the listener; when no listener is set the tap
        // does nothing.
        ActionUtil.setClickListenerIgnoreNet(holder.llRoot, () -> {
            if (listener == null) return;
            listener.select(position);
        });
    }

    /**
     * Row holder; ButterKnife binds llRoot and tvIndex from the inflated item view in the
     * constructor.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        @BindView(R.id.tv_index)
        TextView tvIndex;

        public Holder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
