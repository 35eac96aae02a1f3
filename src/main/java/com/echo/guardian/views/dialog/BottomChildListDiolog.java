/*
 * Shows a bottom-anchored list of children and reports which one the user picks. onCreate inflates
 * the layout and looks up the list and root views. initData reads those views, so it must run
 * after the dialog is created (for example after show()). It preselects the row whose name matches
 * the current student in the cached login info, and hands the adapter a listener. A pick passes
 * the row position to the caller's SelectListener and then dismisses. Tapping the root layout
 * dismisses without a pick.
 */
package com.echo.guardian.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.echo.guardian.R;
import com.echo.guardian.adapter.ChildAdapter;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.bean.user.StudentVos;
import com.echo.guardian.callback.SelectListener;
import com.echo.guardian.module.SUserCacheDataManager;

import java.util.List;

public class BottomChildListDiolog extends Dialog {

    private RecyclerView rv;
    private RelativeLayout rlRoot;

    public BottomChildListDiolog(Context context) {
        // The one-argument constructor applies the bottom dialog style. The other constructors
        // leave the style to the caller.
        super(context, R.style.MyDialogStyleBottom);
    }

    public BottomChildListDiolog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BottomChildListDiolog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_bottom_children);
        // Anchors the window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        initView();
        initEvent();
    }

    private void initView() {
        rv = findViewById(R.id.rv_child);
        rlRoot = findViewById(R.id.rl_root);
    }

    /**
     * A null list does nothing: no adapter is set and no listener is registered. An empty list
     * gets an adapter with selectIndex 0.
     */
    public void initData(List<StudentVos> children, SelectListener selectListener) {
        if (children != null) {
            // Stays 0 when there is no cached login info or no name matches, so the first row is
            // preselected.
            int selectIndex = 0;
            GuardianDetailInfo guardianDetailInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
            if (guardianDetailInfo != null) {
                StudentVos studentVos = guardianDetailInfo.getCurrentStudent();
                for (int i = 0; i < children.size(); i++) {
                    // Names are compared case-insensitively, and the first match wins. For
                    // example, children ["Amy", "Ben"] with current student "ben" gives
                    // selectIndex 1.
                    if (children.get(i).getStudentName().equalsIgnoreCase(studentVos.getStudentName())) {
                        selectIndex = i;
                        break;
                    }
                }
            }

            ChildAdapter adapter = new ChildAdapter(children, selectIndex);
            rv.setAdapter(adapter);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));

            // The caller's listener is optional, but dismiss() always runs after a pick.
            adapter.setSelectListener(position -> {
                if (selectListener != null) {
                    selectListener.select(position);
                }
                dismiss();
            });
        }
    }

    private void initEvent() {
        // Any tap that lands on the root layout closes the dialog.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
