/*
 * Looks up each required view of an AnswerActivity layout by id, stores it in the activity's
 * matching field, and attaches debounced click listeners that forward to the activity's handler
 * methods. The lookups must run after the activity's content view is set, and a missing id makes
 * the lookup throw with the quoted field description. The three clickable views are also kept here
 * so that unbind can detach their listeners. unbind clears every field and may be called only
 * once.
 */
package com.echo.guardian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AnswerActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View backBaseView;

  private View cardView;

  private View maskView;

  /**
   * Searches from the window's decor view, so the layout must already be attached to the window.
   */
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    View view;
    // Fetched as a plain View first because the same view is both cast into the field and given a
    // click listener; the description string is what the error message names if the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_back_base, "field 'rlBackBase' and method 'onBackViewClicked'");
    target.rlBackBase = Utils.castView(view, R.id.rl_back_base, "field 'rlBackBase'", RelativeLayout.class);
    backBaseView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // reaches onBackViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvCardProgress = Utils.findRequiredViewAsType(source, R.id.tv_card_progress, "field 'tvCardProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onRlCardViewClicked'");
    target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCardViewClicked();
      }
    });
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The view with id view is a clickable layer whose clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    target.view = view;
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvAnswerRecord = Utils.findRequiredViewAsType(source, R.id.rv_answer_record, "field 'rvAnswerRecord'", RecyclerView.class);
    target.tvResutlTip = Utils.findRequiredViewAsType(source, R.id.tv_resutl_tip, "field 'tvResutlTip'", TextView.class);
    target.tvUploadResult = Utils.findRequiredViewAsType(source, R.id.tv_upload_result, "field 'tvUploadResult'", TextView.class);
    target.rlAnswerResult = Utils.findRequiredViewAsType(source, R.id.rl_answer_result, "field 'rlAnswerResult'", RelativeLayout.class);
    target.ivOpenStatus = Utils.findRequiredViewAsType(source, R.id.iv_open_status, "field 'ivOpenStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlBackBase = null;
    target.tvProgress = null;
    target.tvTimer = null;
    target.rlHeader = null;
    target.tvCardProgress = null;
    target.rlCard = null;
    target.rvCard = null;
    target.llCard = null;
    target.vp = null;
    target.view = null;
    target.rvAnswerRecord = null;
    target.tvResutlTip = null;
    target.tvUploadResult = null;
    target.rlAnswerResult = null;
    target.ivOpenStatus = null;

    // Detaching the listeners drops the anonymous classes, each of which captured the activity
    // through target.
    backBaseView.setOnClickListener(null);
    backBaseView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
