/*
 * Binds the twelve views of a homework list row into HomeworkAdapter.Holder and nulls them on
 * unbind. Every lookup is required: a missing id or a view of another type makes the constructor
 * throw, with the quoted field name in the message. The fields cover the row root, time, subject
 * and title, the resource and question counters with their progress bars and containers, and two
 * status labels. unbind can run once; after that target is null and a second call throws.
 */
package com.echo.guardian.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class HomeworkAdapter$Holder_ViewBinding implements Unbinder {
  private HomeworkAdapter.Holder target;

  @UiThread
  public HomeworkAdapter$Holder_ViewBinding(HomeworkAdapter.Holder target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvHomeworkTime = Utils.findRequiredViewAsType(source, R.id.tv_homework_time, "field 'tvHomeworkTime'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
    target.pbRes = Utils.findRequiredViewAsType(source, R.id.pb_res, "field 'pbRes'", ProgressBar.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.pbQuestion = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pbQuestion'", ProgressBar.class);
    target.tvAnswerStatus = Utils.findRequiredViewAsType(source, R.id.tv_answer_status, "field 'tvAnswerStatus'", TextView.class);
    target.tvHomeworkStatus = Utils.findRequiredViewAsType(source, R.id.tv_homework_status, "field 'tvHomeworkStatus'", TextView.class);
    // llRes and llQuestion are the containers HomeworkAdapter hides when the matching total is
    // zero.
    target.llRes = Utils.findRequiredViewAsType(source, R.id.ll_res, "field 'llRes'", LinearLayout.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkAdapter.Holder target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvHomeworkTime = null;
    target.tvSubject = null;
    target.tvTitle = null;
    target.tvResource = null;
    target.pbRes = null;
    target.tvQuestion = null;
    target.pbQuestion = null;
    target.tvAnswerStatus = null;
    target.tvHomeworkStatus = null;
    target.llRes = null;
    target.llQuestion = null;
  }
}
