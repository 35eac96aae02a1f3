/*
 * Connects UpdateDialog's five views (message text, update button, version text, progress bar and
 * progress area) to ids in a source view, and nulls them again on unbind. The one-argument
 * constructor searches the dialog window's decor view, so the content view must be set first. Any
 * missing id or wrong type fails at once with the quoted field description.
 */
package com.echo.guardian.views.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // The decor view contains the inflated dialog content.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.tvVersionMsg = Utils.findRequiredViewAsType(source, R.id.tv_version_msg, "field 'tvVersionMsg'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    // The progress bar is checked as a ProgressBar, which download() relies on when it posts
    // progress.
    target.pbUpdate = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pbUpdate'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call is caught before any field is touched.
    this.target = null;

    target.tvVersionMsg = null;
    target.tvUpdate = null;
    target.tvVersionCode = null;
    target.pbUpdate = null;
    target.rlProgress = null;
  }
}
