/*
 * Connects CommonDialog's five view fields to views found by id in a source view, and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view, so the
 * content view must already be set. Each lookup fails immediately with the quoted field
 * description if the id is missing or the view has the wrong type. unbind may be called only once.
 */
package com.echo.guardian.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.echo.guardian.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    public CommonDialog_ViewBinding(CommonDialog target) {
        // The decor view holds the inflated content, so the ids are found inside it.
        this(target, target.getWindow().getDecorView());
    }

    public CommonDialog_ViewBinding(CommonDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // divider is bound as a plain View, so no type cast is checked.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommonDialog target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call is detected even if clearing the
        // fields fails.
        this.target = null;

        target.tvContent = null;
        target.tvLeft = null;
        target.divider = null;
        target.tvRight = null;
        target.llButton = null;
    }
}
