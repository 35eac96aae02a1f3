/*
 * Builds one answer page per QuestionDetail: the question stem as HTML in a web view and, for
 * select and judgement types, a nested list of options drawn by OptionAdapter. Each bind creates a
 * fresh OptionAdapter in non-report mode without calling setData or setSelectListener, so its
 * options show the unanswered style and taps reach no listener. The Holder's views are filled
 * through ButterKnife.
 */
package com.echo.guardian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.echo.guardian.R;
import com.echo.guardian.bean.question.QuestionDetail;
import com.echo.guardian.bean.question.QuestionMainInfo;
import com.echo.guardian.enums.QuestionTypeEnum;
import com.echo.guardian.utils.HtmlUtil;
import com.echo.guardian.views.NoTouchWebview;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {

    List<QuestionDetail> data;
    Context context;

    public QuestionAdapter(Context context, List<QuestionDetail> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_vp_answer, null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int i) {
        QuestionMainInfo info = data.get(i).getQuestionListRespVO();
        // Each QuestionDetail must carry its main info object; the stem is wrapped by
        // HtmlUtil.createHtmlData before it is loaded.
        String content = HtmlUtil.createHtmlData(info.getStem());

        HtmlUtil.loadData(viewHolder.wvStem, content);
        int type = info.getQuestionType();
        List<String> options = null;
        // Only select and judgement questions get options. Other types clear rvOption, which a
        // recycled holder may still fill.
        if (type == QuestionTypeEnum.SELECT.getType()) {
            options = info.getOptions();
        } else if (type == QuestionTypeEnum.JUDGMENT.getType()) {
            // Judgement questions get two fixed labels, index 0 then index 1, so the letters
            // OptionAdapter assigns follow that order.
            options = new ArrayList<>();
            options.add("错误");
            options.add("正确 ");
        }
        // An empty option list from a select question takes the same path as other types and
        // clears the nested list.
        if (options != null && options.size() > 0) {
            OptionAdapter adapter = new OptionAdapter(context, options, false);
            // The nested list never scrolls on its own, so drags over the options are left to its
            // parent views.
            viewHolder.rvOption.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Keeps the option list from taking focus when it is attached.
            viewHolder.rvOption.setFocusable(false);
            viewHolder.rvOption.setAdapter(adapter);
        } else {
            viewHolder.rvOption.setAdapter(null);
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.wv_stem)
        NoTouchWebview wvStem;
        @BindView(R.id.rv_option)
        RecyclerView rvOption;
        @BindView(R.id.tv_difficulty)
        TextView tvDifficulty;
        @BindView(R.id.tv_correct)
        TextView tvCorrect;
        @BindView(R.id.tv_correct_answer)
        TextView tvCorrectAnswer;
        @BindView(R.id.tv_my_answer)
        TextView tvMyAnswer;
        @BindView(R.id.wv_analysis)
        WebView wvAnalysis;
        @BindView(R.id.wv_answerDes)
        WebView wvAnswerDes;
        @BindView(R.id.ll_question_report)
        LinearLayout llQuestionReport;
        @BindView(R.id.ll_question)
        LinearLayout llQuestion;


        @BindView(R.id.nv)
        NestedScrollView nv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }


}
