/*
 * ButterKnife binding for FragmentReviewPicture: the constructor looks up the RecyclerView in the
 * source view and stores it on the fragment, failing at once if it is missing.
 */
package com.echo.guardian.fragment.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

/**
 * Binds rv. unbind clears it and throws if it is called a second time.
 */
public class FragmentReviewPicture_ViewBinding implements Unbinder {
  private FragmentReviewPicture target;

  public FragmentReviewPicture_ViewBinding(FragmentReviewPicture target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentReviewPicture target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the view is cleared, so any later unbind hits the guard above.
    this.target = null;

    target.rv = null;
  }
}
