/*
 * Binds GuideActivity's pager, enter button and dot container by id and routes debounced clicks on
 * the button to jump. unbind may run only once; it nulls the three fields and removes the button's
 * listener.
 */
package com.echo.guardian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept so unbind can detach the click listener, whose anonymous class captures the activity.
   */
  private View btnEnterView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_pages, "field 'viewPager'", ViewPager.class);
    View view;
    // Looked up once as a View so it can be both cast into btnEnter and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'jump'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    btnEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.guide_viewgroup, "field 'group'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnEnter = null;
    target.group = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
