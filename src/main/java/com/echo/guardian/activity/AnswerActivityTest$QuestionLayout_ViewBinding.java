/*
 * Binds the nested question layout's one WebView field by id from a source view, and clears it
 * again on unbind; a second unbind throws, since the first clears the target reference.
 */
package com.echo.guardian.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class AnswerActivityTest$QuestionLayout_ViewBinding implements Unbinder {
  private AnswerActivityTest.QuestionLayout target;

  public AnswerActivityTest$QuestionLayout_ViewBinding(AnswerActivityTest.QuestionLayout target) {
    // The layout searches itself, because its inflated content sits under it as a child.
    this(target, target);
  }

  public AnswerActivityTest$QuestionLayout_ViewBinding(AnswerActivityTest.QuestionLayout target,
      View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    AnswerActivityTest.QuestionLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
