/*
 * Binds the login fragment's layout views into its fields and routes clicks on five of them to its
 * handler methods, then undoes both. The constructor looks up each view by id in the source view
 * tree and casts it to the field's widget type. For the five clickable views it also keeps a
 * private reference so that unbind can detach the listener later. unbind clears the fragment's
 * seventeen view fields and the five listeners, and a second call throws.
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

public class FragmentLogin_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private FragmentLogin target;

  /**
   * Kept only so unbind can remove the click listener; the same view object is also stored in
   * target.tvGetCode, and the four fields below work the same way.
   */
  private View tvGetCodeView;

  private View tvCodeLoginView;

  private View tvForgetPwdView;

  private View tvLoginView;

  private View ivCheckView;

  /**
   * source must contain every listed id, or ButterKnife's lookup throws with the quoted field and
   * method text naming what was missing; a view of the wrong class fails the cast the same way.
   */
  public FragmentLogin_ViewBinding(final FragmentLogin target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because that view is needed both as a typed
    // fragment field and as the holder of a listener.
    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onTvGetCodeClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The anonymous listener captures target, so the view holds a reference to the fragment until
    // unbind removes it; the debouncing base ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGetCodeClicked();
      }
    });
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onTvCodeLoginClicked'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    tvCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCodeLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onTvForgetPwdClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onTvLoginClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onIvCheckClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCheckClicked();
      }
    });
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentLogin target = this.target;
    // A second call fails instead of silently passing, because the first call nulled this.target
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.etAccount = null;
    target.rlAccount = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.rlPwd = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.rlCode = null;
    target.tvCodeLogin = null;
    target.tvForgetPwd = null;
    target.tvLogin = null;
    target.ivCheck = null;
    target.tvPrivacy = null;
    target.llPrivacy = null;
    target.rlRoot = null;
    target.llContent = null;

    // Removing each listener drops that view's captured reference to the fragment, so views that
    // outlive the binding do not keep the fragment reachable.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
  }
}
