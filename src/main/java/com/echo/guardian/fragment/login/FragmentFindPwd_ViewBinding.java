/*
 * Wires FragmentFindPwd's annotated fields and click handlers to views found under a root view,
 * and later undoes that wiring. The constructor looks up each bound view by id and assigns it to
 * the fragment's field. For the four clickable ids it also installs a debouncing listener that
 * calls the matching handler and keeps the view here. unbind may run once: it nulls the fragment's
 * fields and removes the stored listeners.
 */
package com.echo.guardian.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class FragmentFindPwd_ViewBinding implements Unbinder {
  private FragmentFindPwd target;

  /**
   * Kept only so unbind can detach the complete button's listener; the other three view fields do
   * the same for get-code, next and back.
   */
  private View view7f080172;

  private View view7f08017b;

  private View view7f080184;

  private View view7f0800f5;

  public FragmentFindPwd_ViewBinding(final FragmentFindPwd target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type; the description string
    // names the field in that error.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.llPhonePwd = Utils.findRequiredViewAsType(source, R.id.ll_phone_pwd, "field 'llPhonePwd'", LinearLayout.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once, then cast, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onCompleteViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    view7f080172 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
    // runs on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteViewClicked();
      }
    });
    target.llSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'llSetPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onGetCodeViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f08017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onNextViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f080184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextViewClicked();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The back area has no field, only a handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFindPwd target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.etAccount = null;
    target.rlAccount = null;
    target.ivCode = null;
    target.etCode = null;
    target.rlCode = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.llPhonePwd = null;
    target.rlPwd = null;
    target.tvComplete = null;
    target.llSetPwd = null;
    target.tvGetCode = null;
    target.tvNext = null;
    target.llContent = null;

    // Removing the listeners drops each view's reference, through the anonymous listener, to the
    // fragment.
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
    view7f08017b.setOnClickListener(null);
    view7f08017b = null;
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
