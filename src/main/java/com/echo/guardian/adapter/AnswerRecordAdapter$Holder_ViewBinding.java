/*
 * Fills AnswerRecordAdapter.Holder's llRoot and tvIndex from the item view passed in, and nulls
 * them on unbind. Each required lookup throws if its id is absent or has another view type, so the
 * item view must contain both ids with those types. unbind throws if the binding was already
 * cleared.
 */
package com.echo.guardian.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class AnswerRecordAdapter$Holder_ViewBinding implements Unbinder {
  private AnswerRecordAdapter.Holder target;

  @UiThread
  public AnswerRecordAdapter$Holder_ViewBinding(AnswerRecordAdapter.Holder target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRecordAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvIndex = null;
  }
}
