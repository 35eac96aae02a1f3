/*
 * Binds FragmentPreviewDetail's view fields to the views found by id in a given root, using
 * ButterKnife's Utils lookups. It also wires the three clickable cards to the fragment's click
 * handlers through DebouncingOnClickListener. The constructor does every lookup at once. unbind()
 * nulls each field the constructor set and detaches the three listeners, and it can succeed only
 * once.
 */
package com.echo.guardian.fragment.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;
import com.echo.guardian.views.DonutProgress;

public class FragmentPreviewDetail_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private FragmentPreviewDetail target;

  /**
   * view7f080108, view7f080107 and view7f0800ff keep the three clickable views so unbind can
   * detach their listeners after the fragment's fields are nulled.
   */
  private View view7f080108;

  private View view7f080107;

  private View view7f0800ff;

  /**
   * Each required lookup fails, citing the quoted field description, if the id is missing or has
   * another type, so the layout must contain all these ids with these classes.
   */
  public FragmentPreviewDetail_ViewBinding(final FragmentPreviewDetail target, View source) {
    this.target = target;

    View view;
    target.tvHomeworkTime = Utils.findRequiredViewAsType(source, R.id.tv_homework_time, "field 'tvHomeworkTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_homework_title, "field 'tvHomeworkTitle'", TextView.class);
    target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
    target.pbRes = Utils.findRequiredViewAsType(source, R.id.pb_res, "field 'pbRes'", ProgressBar.class);
    // Looked up once and used both for the cardRes field and for a click listener that calls
    // onCardResClicked. DebouncingOnClickListener drops near-simultaneous clicks.
    view = Utils.findRequiredView(source, R.id.rl_res, "field 'cardRes' and method 'onCardResClicked'");
    target.cardRes = Utils.castView(view, R.id.rl_res, "field 'cardRes'", RelativeLayout.class);
    view7f080108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardResClicked();
      }
    });
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.pbQuestion = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pbQuestion'", ProgressBar.class);
    // Same pattern for the question card, routed to onCardQuestionClicked.
    view = Utils.findRequiredView(source, R.id.rl_question, "field 'cardQuestion' and method 'onCardQuestionClicked'");
    target.cardQuestion = Utils.castView(view, R.id.rl_question, "field 'cardQuestion'", RelativeLayout.class);
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardQuestionClicked();
      }
    });
    target.cardReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'cardReport'", LinearLayout.class);
    // The look-report row is routed to onViewClicked, which opens the report screen.
    view = Utils.findRequiredView(source, R.id.rl_look_report, "field 'rlLookReport' and method 'onViewClicked'");
    target.rlLookReport = Utils.castView(view, R.id.rl_look_report, "field 'rlLookReport'", RelativeLayout.class);
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    target.pgCorrectRate = Utils.findRequiredViewAsType(source, R.id.pg_correct_rate, "field 'pgCorrectRate'", DonutProgress.class);
    target.tvCorrectRate = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'tvCorrectRate'", TextView.class);
    target.tvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'tvRightCount'", TextView.class);
    target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'tvErrorCount'", TextView.class);
    target.tvNotAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_not_answer_count, "field 'tvNotAnswerCount'", TextView.class);
    target.rvAnswerRecord = Utils.findRequiredViewAsType(source, R.id.rv_answer_record, "field 'rvAnswerRecord'", RecyclerView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", LinearLayout.class);
    target.rlPlayAudio = Utils.findRequiredViewAsType(source, R.id.rl_play_audio, "field 'rlPlayAudio'", RelativeLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.ivRes = Utils.findRequiredViewAsType(source, R.id.iv_res, "field 'ivRes'", ImageView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentPreviewDetail target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment holds no views after unbind.
    target.tvHomeworkTime = null;
    target.tvStatus = null;
    target.tvSubject = null;
    target.tvHomeworkTitle = null;
    target.tvResource = null;
    target.pbRes = null;
    target.cardRes = null;
    target.tvQuestion = null;
    target.pbQuestion = null;
    target.cardQuestion = null;
    target.cardReport = null;
    target.rlLookReport = null;
    target.tvCostTime = null;
    target.pgCorrectRate = null;
    target.tvCorrectRate = null;
    target.tvRightCount = null;
    target.tvErrorCount = null;
    target.tvNotAnswerCount = null;
    target.rvAnswerRecord = null;
    target.rvPic = null;
    target.ivVoice = null;
    target.rlAudio = null;
    target.rlPlayAudio = null;
    target.tvRemark = null;
    target.ivRes = null;
    target.ivQuestion = null;
    target.tvReportType = null;

    // Listeners are removed through the kept views, because cardRes, cardQuestion and rlLookReport
    // were nulled just above.
    view7f080108.setOnClickListener(null);
    view7f080108 = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
  }
}
