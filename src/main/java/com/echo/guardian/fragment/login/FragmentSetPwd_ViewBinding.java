/*
 * Binds the set-password fragment's password field and wires its save and back views to
 * onViewClicked and onBackViewClicked. Both views are kept in private fields so that unbind can
 * detach their listeners. unbind clears the field and the listeners, and it throws if it runs a
 * second time.
 */
package com.echo.guardian.fragment.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class FragmentSetPwd_ViewBinding implements Unbinder {
  private FragmentSetPwd target;

  private View tvSaveView;

  private View rlBackView;

  public FragmentSetPwd_ViewBinding(final FragmentSetPwd target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The save view has no fragment field, so tvSaveView is the only reference to it here, and it
    // exists just to remove the listener later.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBackViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSetPwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;

    // Detaching the listeners drops the fragment reference that each anonymous listener captured.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
