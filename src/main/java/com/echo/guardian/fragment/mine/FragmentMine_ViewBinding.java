/*
 * Binds the mine fragment's student list, version text, version row and eye switch into its
 * fields. It routes clicks on six views to the change-password, cancel, about-us, privacy, logout
 * and test handlers. Each clickable view is kept in its own field so that unbind can detach its
 * listener. unbind also clears the four view fields and throws if it runs a second time.
 */
package com.echo.guardian.fragment.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings were already cleared.
   */
  private FragmentMine target;

  /**
   * The clickable views have no fragment fields, so this field and the five below are the
   * binding's only references to them, used to detach listeners.
   */
  private View rlChangePwdView;

  private View rlCancelView;

  private View rlAboutUsView;

  private View rlPrivacyView;

  private View loginOutView;

  private View tvTestView;

  /**
   * Every id, tv_test included, must exist in source, or the lookup throws with the quoted text
   * naming the missing field or method.
   */
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    target.rvChildren = Utils.findRequiredViewAsType(source, R.id.rv_children, "field 'rvChildren'", RecyclerView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.switchEye = Utils.findRequiredViewAsType(source, R.id.switch_eye_protect, "field 'switchEye'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "method 'onRlChangePwdClicked'");
    rlChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlChangePwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "method 'onRlCancelClicked'");
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onRlAboutUsClicked'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onRlPrivacyClicked'");
    rlPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onLoginOutClicked'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginOutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onViewClicked'");
    tvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMine target = this.target;
    // The first unbind nulls this.target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChildren = null;
    target.tvVersionCode = null;
    target.rlVersion = null;
    target.switchEye = null;

    // Removing each listener drops the fragment reference captured by its anonymous listener.
    rlChangePwdView.setOnClickListener(null);
    rlChangePwdView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    tvTestView.setOnClickListener(null);
    tvTestView = null;
  }
}
