/*
 * Connects the activity's view fields to views found by id under a source view, which defaults to
 * the window's decor view. Clicks on the back area, the card header and the overlay go to their
 * handlers through debouncing listeners. unbind nulls every field and detaches the three
 * listeners. Because the target is cleared first, a second unbind throws.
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

public class AnswerActivityTest_ViewBinding implements Unbinder {
  private AnswerActivityTest target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View rlBackBaseView;

  private View rlCardView;

  private View view;

  public AnswerActivityTest_ViewBinding(AnswerActivityTest target) {
    // Searches the whole window, so the activity's content has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivityTest_ViewBinding(final AnswerActivityTest target, View source) {
    this.target = target;

    // This local is reused for each clickable view: the view is found untyped, cast to its field
    // type, then given its click listener.
    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // A missing required id makes the lookup throw, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.rl_back_base, "field 'rlBackBase' and method 'onBackViewClicked'");
    target.rlBackBase = Utils.castView(view, R.id.rl_back_base, "field 'rlBackBase'", RelativeLayout.class);
    rlBackBaseView = view;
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
    target.ivOpenStatus = Utils.findRequiredViewAsType(source, R.id.iv_open_status, "field 'ivOpenStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onRlCardViewClicked'");
    target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    rlCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCardViewClicked();
      }
    });
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    target.view = view;
    // this.view is the field that unbind uses; the unqualified name on these lines is the local.
    this.view = view;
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
  }

  @Override
  public void unbind() {
    AnswerActivityTest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlBackBase = null;
    target.tvProgress = null;
    target.tvTimer = null;
    target.rlHeader = null;
    target.tvCardProgress = null;
    target.ivOpenStatus = null;
    target.rlCard = null;
    target.rvCard = null;
    target.llCard = null;
    target.vp = null;
    target.view = null;
    target.rvAnswerRecord = null;
    target.tvResutlTip = null;
    target.tvUploadResult = null;
    target.rlAnswerResult = null;

    // Removing the listeners stops the released views from calling back into the activity.
    rlBackBaseView.setOnClickListener(null);
    rlBackBaseView = null;
    rlCardView.setOnClickListener(null);
    rlCardView = null;
    view.setOnClickListener(null);
    view = null;
  }
}
