/*
 * Connects QuestionAdapter.Holder's fields to the views of an inflated answer page and later
 * releases them. ButterKnife.bind in the Holder constructor creates this binding, which fills
 * every field at once; unbind clears them and detaches the binding, after which it cannot be used
 * again.
 */
package com.echo.guardian.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;
import com.echo.guardian.views.NoTouchWebview;

public class QuestionAdapter$Holder_ViewBinding implements Unbinder {
  private QuestionAdapter.Holder target;

  public QuestionAdapter$Holder_ViewBinding(QuestionAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing from source or is not of the
    // requested type; the quoted field name appears in that error so the failing binding can be
    // traced.
    target.wvStem = Utils.findRequiredViewAsType(source, R.id.wv_stem, "field 'wvStem'", NoTouchWebview.class);
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
    target.tvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tvDifficulty'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.wvAnalysis = Utils.findRequiredViewAsType(source, R.id.wv_analysis, "field 'wvAnalysis'", WebView.class);
    target.wvAnswerDes = Utils.findRequiredViewAsType(source, R.id.wv_answerDes, "field 'wvAnswerDes'", WebView.class);
    target.llQuestionReport = Utils.findRequiredViewAsType(source, R.id.ll_question_report, "field 'llQuestionReport'", LinearLayout.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    QuestionAdapter.Holder target = this.target;
    // A second unbind on the same binding fails here, since the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be freed even while the Holder object itself stays
    // reachable.
    target.wvStem = null;
    target.rvOption = null;
    target.tvDifficulty = null;
    target.tvCorrect = null;
    target.tvCorrectAnswer = null;
    target.tvMyAnswer = null;
    target.wvAnalysis = null;
    target.wvAnswerDes = null;
    target.llQuestionReport = null;
    target.llQuestion = null;
    target.nv = null;
  }
}
