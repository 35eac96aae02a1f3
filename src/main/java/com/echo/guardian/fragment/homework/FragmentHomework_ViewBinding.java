/*
 * Binds FragmentHomework's thirteen views and wires three of them to click handlers: ll_child to
 * onViewClicked, rl_child_info_small to onTopViewClicked and rl_no_net to onNoNetViewClicked. Each
 * clickable view is also kept in a field of its own, so that unbind can clear its listener after
 * it has nulled the fragment's fields. The constructor must run before any handler can fire, and
 * unbind may run only once.
 */
package com.echo.guardian.fragment.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.echo.guardian.R;
import com.echo.guardian.views.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;

public class FragmentHomework_ViewBinding implements Unbinder {
  private FragmentHomework target;

  /**
   * These hold the clickable views so unbind can clear their listeners even after the fragment's
   * own fields are null.
   */
  private View llChildClickView;
  private View rlChildInfoSmallClickView;
  private View rlNoNetClickView;

  public FragmentHomework_ViewBinding(final FragmentHomework target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // to its field type; the message names both uses, so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.ll_child, "field 'llChild' and method 'onViewClicked'");
    target.llChild = Utils.castView(view, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    llChildClickView = view;
    // Debounced, so two quick taps on the header start the child switch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabSubject = Utils.findRequiredViewAsType(source, R.id.tab_subject, "field 'tabSubject'", XTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vpSubject = Utils.findRequiredViewAsType(source, R.id.vp_subject, "field 'vpSubject'", ViewPager.class);
    target.ivSmallAvatar = Utils.findRequiredViewAsType(source, R.id.iv_small_avatar, "field 'ivSmallAvatar'", ImageView.class);
    target.tvSmallName = Utils.findRequiredViewAsType(source, R.id.tv_small_name, "field 'tvSmallName'", TextView.class);
    target.ivSmallChange = Utils.findRequiredViewAsType(source, R.id.iv_small_change, "field 'ivSmallChange'", ImageView.class);
    // The small header gets its own handler, but onTopViewClicked runs the same child switch as
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_child_info_small, "field 'rlChildInfoSmall' and method 'onTopViewClicked'");
    target.rlChildInfoSmall = Utils.castView(view, R.id.rl_child_info_small, "field 'rlChildInfoSmall'", RelativeLayout.class);
    rlChildInfoSmallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopViewClicked();
      }
    });
    target.rlChildInfoBig = Utils.findRequiredViewAsType(source, R.id.rl_child_info_big, "field 'rlChildInfoBig'", RelativeLayout.class);
    // The no-network view is bound the same way; a tap on it reloads the data in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_no_net, "field 'rlNoNet' and method 'onNoNetViewClicked'");
    target.rlNoNet = Utils.castView(view, R.id.rl_no_net, "field 'rlNoNet'", RelativeLayout.class);
    rlNoNetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoNetViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHomework target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvChildName = null;
    target.ivChange = null;
    target.llChild = null;
    target.tabSubject = null;
    target.appbar = null;
    target.vpSubject = null;
    target.ivSmallAvatar = null;
    target.tvSmallName = null;
    target.ivSmallChange = null;
    target.rlChildInfoSmall = null;
    target.rlChildInfoBig = null;
    target.rlNoNet = null;

    // Clearing the listeners stops a late tap from calling a handler that would use fields nulled
    // just above.
    llChildClickView.setOnClickListener(null);
    llChildClickView = null;
    rlChildInfoSmallClickView.setOnClickListener(null);
    rlChildInfoSmallClickView = null;
    rlNoNetClickView.setOnClickListener(null);
    rlNoNetClickView = null;
  }
}
