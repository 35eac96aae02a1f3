/*
 * Connects the three views of the resource review layout to the fragment's fields, and clears them
 * again on unbind.
 */
package com.echo.guardian.fragment.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;
import com.github.barteksc.pdfviewer.PDFView;

public class FragementResourceReview_ViewBinding implements Unbinder {
  private FragementResourceReview target;

  public FragementResourceReview_ViewBinding(FragementResourceReview target, View source) {
    this.target = target;

    // A required lookup fails at bind time if an id is missing or has another view type, so the
    // layout must contain all three views.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragementResourceReview target = this.target;
    // unbind may run only once per binding; the first call sets target to null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.tvProgress = null;
    target.imgView = null;
  }
}
