/*
 * Binds the web view inside a ReportActivity question page into its webview field and clears it on
 * unbind, which may run only once.
 */
package com.echo.guardian.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class ReportActivity$QuestionLayout_ViewBinding implements Unbinder {
  private ReportActivity.QuestionLayout target;

  public ReportActivity$QuestionLayout_ViewBinding(ReportActivity.QuestionLayout target) {
    // The layout is its own search root, so its children must already be inflated when this runs.
    this(target, target);
  }

  public ReportActivity$QuestionLayout_ViewBinding(ReportActivity.QuestionLayout target,
      View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ReportActivity.QuestionLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
