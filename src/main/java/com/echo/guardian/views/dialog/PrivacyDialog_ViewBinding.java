/*
 * Connects PrivacyDialog's three text views by id and routes clicks on cancel and agree to the
 * dialog's handler methods. Those two views are also kept here, so unbind can detach their click
 * listeners as well as null the dialog's fields. Each lookup fails at once with the quoted
 * description if the id is missing or has the wrong type.
 */
package com.echo.guardian.views.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
    private PrivacyDialog target;

    private View tvCancelView;
    private View tvAgreeView;

    public PrivacyDialog_ViewBinding(PrivacyDialog target) {
        // Looks up views in the dialog window's decor view, which requires the content view to be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
        this.target = target;

        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);

        View view;
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onTvCancelClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // The view is kept so unbind can remove its listener later.
        tvCancelView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call of the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTvCancelClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onTvAgreeClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        tvAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTvAgreeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyDialog target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTop = null;
        target.tvCancel = null;
        target.tvAgree = null;

        // Removing the listeners drops the anonymous classes that hold the final target reference.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvAgreeView.setOnClickListener(null);
        tvAgreeView = null;
    }
}
