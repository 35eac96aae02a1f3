/*
 * Sets AnswerResultAdapter.Holder's tvIndex from the item view and clears it on unbind. The lookup
 * throws if tv_index is absent or is not a TextView, and a second unbind throws because target is
 * already null.
 */
package com.echo.guardian.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class AnswerResultAdapter$Holder_ViewBinding implements Unbinder {
  private AnswerResultAdapter.Holder target;

  @UiThread
  public AnswerResultAdapter$Holder_ViewBinding(AnswerResultAdapter.Holder target, View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerResultAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
  }
}
