/*
 * Shows a student's answer details as numbered circles, using the same item layout as the answer
 * record list. Numbers come from the adapter position, not from the data, and the colors depend on
 * the answer flag and score. Rows have no click handling.
 */
package com.echo.guardian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.echo.guardian.R;
import com.echo.guardian.bean.homework.StudentAnswerDetail;

import java.util.List;

public class AnswerResultAdapter extends RecyclerView.Adapter<AnswerResultAdapter.Holder> {

    private Context context;

    private List<StudentAnswerDetail> data;

    public AnswerResultAdapter(Context context, List<StudentAnswerDetail> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same layout as AnswerRecordAdapter, but this holder binds only tv_index from it.
        View view = View.inflate(context, R.layout.item_answer_record, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        StudentAnswerDetail detail = data.get(position);
        int score = detail.getScore();
        // Position 0 shows "1", so numbering follows list order.
        holder.tvIndex.setText(String.valueOf(position + 1));
        // Answered rows (flag 1) with score 100 or score 0 get their own colors, and other scores
        // leave the style unchanged. Unanswered rows get grey text on a light oval.
        if (detail.getAnswerFlag() == 1) {
            if (score == 100) {
                holder.tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
                holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_5ad2b3));
            } else if (score == 0) {
                holder.tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
                holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f87059));
            }
        } else {
            holder.tvIndex.setTextColor(context.getResources().getColor(R.color.col_626262));
            holder.tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_e9edee));
        }
    }

    /**
     * Holder that binds only tvIndex through ButterKnife.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_index)
        TextView tvIndex;

        public Holder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
