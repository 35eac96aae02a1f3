/*
 * Connects the fields of AnswerActivity.AnswerLayout to views found by id under a source view, and
 * clears them again on unbind. The constructor does every lookup at once, so the fields are filled
 * before the page is used. unbind nulls them and can run only once per binding.
 */
package com.echo.guardian.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;
import com.echo.guardian.views.NoTouchWebview;

public class AnswerActivity$AnswerLayout_ViewBinding implements Unbinder {
  private AnswerActivity.AnswerLayout target;

  @UiThread
  public AnswerActivity$AnswerLayout_ViewBinding(AnswerActivity.AnswerLayout target) {
    // AnswerLayout is itself a LinearLayout, so the target doubles as the root view searched for
    // the ids.
    this(target, target);
  }

  @UiThread
  public AnswerActivity$AnswerLayout_ViewBinding(AnswerActivity.AnswerLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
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
  @CallSuper
  public void unbind() {
    AnswerActivity.AnswerLayout target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps nothing
    // alive afterwards.
    this.target = null;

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
