/*
 * Binds ReportActivity's views and click handlers to views found under a root view, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as root and hands off
 * to the two-argument one. That constructor looks up each required view by id, stores it in the
 * activity's fields, and attaches debouncing click listeners that call the activity's handler
 * methods. unbind must come after binding and may run only once: it nulls the activity's fields
 * and detaches the three listeners.
 */
package com.echo.guardian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private ReportActivity target;

  /**
   * Kept so unbind can detach the click listener from the R.id.view view.
   */
  private View view2131297212;

  /**
   * The back view is not stored on the activity, so this field is how unbind reaches it to remove
   * its listener.
   */
  private View view2131296655;

  private View view2131297202;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvCardProgress = Utils.findRequiredViewAsType(source, R.id.tv_card_progress, "field 'tvCardProgress'", TextView.class);
    target.ivOpenStatus = Utils.findRequiredViewAsType(source, R.id.iv_open_status, "field 'ivOpenStatus'", ImageView.class);
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // This view gets both a field on the activity and a click handler, so it is assigned to the
    // target and also remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    target.view = view;
    view2131297212 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap invokes the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back_base, "method 'onBackViewClicked'");
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "method 'onRlCardViewClicked'");
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCardViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second call finds target already nulled by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.tvTimer = null;
    target.tvCardProgress = null;
    target.ivOpenStatus = null;
    target.rvCard = null;
    target.vp = null;
    target.view = null;

    // Each anonymous listener captures target, so removing them drops the reference from these
    // views back to the activity.
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
  }
}
