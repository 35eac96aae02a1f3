/*
 * Binds FragmentWebview's four views and routes clicks on the rl_back view to its back method;
 * unbind undoes both.
 */
package com.echo.guardian.fragment.global;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;
import com.echo.guardian.views.MarqueTextview;

public class FragmentWebview_ViewBinding implements Unbinder {
  private FragmentWebview target;

  /**
   * view7f0800f5 keeps the back view so that unbind can remove its click listener later.
   */
  private View view7f0800f5;

  public FragmentWebview_ViewBinding(final FragmentWebview target, View source) {
    this.target = target;

    View view;
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MarqueTextview.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_share, "field 'webView'", WebView.class);
    // rl_back is only a click target with no field, so it is looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view7f0800f5 = view;
    // DebouncingOnClickListener drops a click that follows too closely on the one it just passed
    // on, so a quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentWebview target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.webView = null;

    // Removing the listener stops a late click from calling back into a fragment whose view fields
    // are already null.
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
