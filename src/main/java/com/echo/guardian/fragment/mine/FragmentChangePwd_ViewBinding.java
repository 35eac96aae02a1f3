/*
 * Binds the change-password fragment's three password fields and routes clicks on the title bar's
 * right-side view to onViewClicked. That view is stored so unbind can remove its listener. unbind
 * clears the fields and the listener, and it throws if it has already run.
 */
package com.echo.guardian.fragment.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class FragmentChangePwd_ViewBinding implements Unbinder {
  private FragmentChangePwd target;

  private View rlRightTitleView;

  public FragmentChangePwd_ViewBinding(final FragmentChangePwd target, View source) {
    this.target = target;

    View view;
    target.etLastPwd = Utils.findRequiredViewAsType(source, R.id.et_last_pwd, "field 'etLastPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);
    // rl_right_title is looked up in the same source tree, so a layout without it fails here at
    // binding time.
    view = Utils.findRequiredView(source, R.id.rl_right_title, "method 'onViewClicked'");
    rlRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentChangePwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLastPwd = null;
    target.etNewPwd = null;
    target.etSurePwd = null;

    // Removing the listener drops the fragment reference captured by the anonymous listener.
    rlRightTitleView.setOnClickListener(null);
    rlRightTitleView = null;
  }
}
