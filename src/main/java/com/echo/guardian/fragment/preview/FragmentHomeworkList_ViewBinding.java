/*
 * Binds the fragment's three view fields to views looked up by id in its inflated layout, and
 * clears them again on unbind. The constructor finds the recycler view, the refresh layout and the
 * empty card as required views of the given types. unbind works once: it drops its reference to
 * the fragment, so a second call throws IllegalStateException.
 */
package com.echo.guardian.fragment.preview;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentHomeworkList_ViewBinding implements Unbinder {
  private FragmentHomeworkList target;

  public FragmentHomeworkList_ViewBinding(FragmentHomeworkList target, View source) {
    this.target = target;

    target.rvHomework = Utils.findRequiredViewAsType(source, R.id.rv_homework, "field 'rvHomework'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.cardEmpty = Utils.findRequiredViewAsType(source, R.id.card_empty, "field 'cardEmpty'", CardView.class);
  }

  @Override
  public void unbind() {
    FragmentHomeworkList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomework = null;
    target.refreshLayout = null;
    target.cardEmpty = null;
  }
}
