/*
 * Binds the RecyclerView of a FragmentResource layout to its rvResource field and clears that
 * field again on unbind.
 */
package com.echo.guardian.fragment.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class FragmentResource_ViewBinding implements Unbinder {
  private FragmentResource target;

  public FragmentResource_ViewBinding(FragmentResource target, View source) {
    this.target = target;

    target.rvResource = Utils.findRequiredViewAsType(source, R.id.rv_resource, "field 'rvResource'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentResource target = this.target;
    // Calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResource = null;
  }
}
