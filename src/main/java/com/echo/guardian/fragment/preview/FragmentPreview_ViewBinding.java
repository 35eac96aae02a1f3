/*
 * Binds the views of a FragmentPreview layout to that fragment's fields and wires three of them to
 * its click handlers. The constructor looks up each view by id inside the given root, casts it to
 * the field's type and assigns it to the target. For the child row, the small child header and the
 * no-network panel, it also installs a debouncing click listener that calls the matching handler
 * on the target. unbind() is the counterpart: it nulls every field it set and detaches those three
 * listeners, and it may run only once.
 */
package com.echo.guardian.fragment.preview;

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

public class FragmentPreview_ViewBinding implements Unbinder {
  private FragmentPreview target;

  /**
   * This holds the same view as target.llChild so that unbind() can still reach it to remove the
   * listener after the target's fields are nulled; the next two fields do the same for their
   * views.
   */
  private View llChildView;

  private View rlChildInfoSmallView;

  private View rlNoNetView;

  /**
   * Every lookup is required: if an id is missing from the layout, the lookup fails with an
   * exception whose text names the field, so the layout and the fragment's fields must stay in
   * step.
   */
  public FragmentPreview_ViewBinding(final FragmentPreview target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    // This view is fetched and cast in two steps rather than one because the raw view is also
    // needed to hold the listener. The description names both the field and the handler so a
    // lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.ll_child, "field 'llChild' and method 'onViewClicked'");
    target.llChild = Utils.castView(view, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    llChildView = view;
    // DebouncingOnClickListener collapses rapid repeat taps. The listener captures target, which
    // is why it is removed again in unbind().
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
    view = Utils.findRequiredView(source, R.id.rl_child_info_small, "field 'rlChildInfoSmall' and method 'onTopViewClicked'");
    target.rlChildInfoSmall = Utils.castView(view, R.id.rl_child_info_small, "field 'rlChildInfoSmall'", RelativeLayout.class);
    rlChildInfoSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopViewClicked();
      }
    });
    target.rlChildInfoBig = Utils.findRequiredViewAsType(source, R.id.rl_child_info_big, "field 'rlChildInfoBig'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_no_net, "field 'rlNoNet' and method 'onNoNetViewClicked'");
    target.rlNoNet = Utils.castView(view, R.id.rl_no_net, "field 'rlNoNet'", RelativeLayout.class);
    rlNoNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoNetViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentPreview target = this.target;
    // A second call to unbind() throws here instead of clearing fields on an already released
    // fragment.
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

    // Removing the listeners drops the views' references to the anonymous listeners, which still
    // hold the fragment.
    llChildView.setOnClickListener(null);
    llChildView = null;
    rlChildInfoSmallView.setOnClickListener(null);
    rlChildInfoSmallView = null;
    rlNoNetView.setOnClickListener(null);
    rlNoNetView = null;
  }
}
