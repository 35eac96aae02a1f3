/*
 * Renders one answer option per row: the option's HTML in a web view plus a lettered badge whose
 * colours show the answer state. setData stores the answer flags and indexes that setOptionView
 * reads on every bind, so it has to be called before the rows are bound or refreshed. Taps go to
 * the SelectListener with the option index, unless the adapter was built for a report, where rows
 * are read-only.
 */
package com.echo.guardian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.echo.guardian.R;
import com.echo.guardian.callback.SelectListener;
import com.echo.guardian.utils.ActionUtil;
import com.echo.guardian.utils.HtmlUtil;
import com.echo.guardian.utils.StrUtil;
import com.echo.guardian.views.NoTouchWebview;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    private Context context;
    private List<String> options;
    private boolean isReport;
    private SelectListener listener;

    /**
     * These five values stay 0 until setData is called, so every option is drawn in the normal
     * style until then, in report mode and otherwise.
     */
    private int localAnswerFlag;
    private int serverAnswerFlag;
    private int localChooseIndex;
    private int serverChooseIndex;
    private int correctIndex;


    public OptionAdapter(Context context, List<String> options, boolean isReport) {
        this.context = context;
        this.options = options;
        this.isReport = isReport;
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stores values only; rows already on screen change after their next bind, such as one caused
     * by notifyDataSetChanged.
     */
    public void setData(int localAnswerFlag, int serverAnswerFlag, int localChooseIndex, int serverChooseIndex, int correctIndex) {
        this.localAnswerFlag = localAnswerFlag;
        this.serverAnswerFlag = serverAnswerFlag;
        this.localChooseIndex = localChooseIndex;
        this.serverChooseIndex = serverChooseIndex;
        this.correctIndex = correctIndex;
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_option, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        String content = options.get(i);

        HtmlUtil.loadData(viewHolder.wv, content);
        String letter = StrUtil.getOptionLetterByIndex(i);
        viewHolder.tvIndex.setText(letter);
        // The listener gets the bound index i, the same index the badge letter was derived from.
        ActionUtil.setClickListenerNotIgnoreNet(viewHolder.llRoot, () -> {
            if (isReport) {
                return;
            }
            if (listener != null) {
                listener.select(i);
            }
        });
        setOptionView(viewHolder.tvIndex, i);
    }

    /**
     * Picks one of four styles. In report mode with serverAnswerFlag 1, the correct option is
     * green, the server-chosen wrong one red and the rest normal; correctIndex is tested first, so
     * a right answer shows only green. Example: correctIndex 2 and serverChooseIndex 1 give index
     * 1 red, index 2 green, indexes 0 and 3 normal.
     */
    private void setOptionView(TextView tvIndex, int i) {
        if (isReport) {
            if (serverAnswerFlag == 1) {
                if (i == correctIndex) {
                    setOptionBackground(4, tvIndex);
                } else if (i == serverChooseIndex) {
                    setOptionBackground(3, tvIndex);
                } else {
                    setOptionBackground(2, tvIndex);
                }
            } else {
                setOptionBackground(2, tvIndex);
            }
        } else {
            if (localAnswerFlag != 1 && serverAnswerFlag != 1) {
                //作答前
                setOptionBackground(2, tvIndex);
            } else {
                // A local choice takes priority; -1 means there is no local choice, so the
                // server's choice is shown in blue instead. Example: localChooseIndex -1 and
                // serverChooseIndex 2 highlight index 2.
                int choose = localChooseIndex == -1 ? serverChooseIndex : localChooseIndex;
                if (choose == i) {
                    setOptionBackground(1, tvIndex);
                } else {
                    setOptionBackground(2, tvIndex);
                }
            }
        }
    }


    /**
     * type: 1 chosen (blue), 2 normal, 3 wrong (red), 4 correct (green)
     */
    private void setOptionBackground(int type, TextView tvIndex) {
        // Any type outside 1 to 4 leaves the badge's current background and text colour as they
        // are.
        if (type == 1) {
            tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_51b4ff));
            tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
        } else if (type == 2) {
            tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_option));
            tvIndex.setTextColor(context.getResources().getColor(R.color.col_0F92F6));
        } else if (type == 3) {
            tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f87059));
            tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
        } else if (type == 4) {
            tvIndex.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_5ad2b3));
            tvIndex.setTextColor(context.getResources().getColor(R.color.col_white));
        }

    }


    /**
     * Holds the row's tappable root, the option web view and the letter badge, looked up once per
     * inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot;
        NoTouchWebview wv;
        TextView tvIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.ll_root);
            wv = itemView.findViewById(R.id.wv_option);
            tvIndex = itemView.findViewById(R.id.tv_index);
            wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            wv.setVerticalScrollBarEnabled(false);//滚动条垂直线
        }
    }

}
