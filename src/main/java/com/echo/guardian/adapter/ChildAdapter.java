/*
 * Shows children (StudentVos) as rows with an avatar, a name and a checked or unchecked icon,
 * built on BaseQuickAdapter. checkPosition holds the selected row. A tap on a row updates it,
 * reports it to the SelectListener and redraws the list, so only the new row shows the checked
 * icon.
 */
package com.echo.guardian.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.echo.guardian.R;
import com.echo.guardian.bean.user.StudentVos;
import com.echo.guardian.callback.SelectListener;

import java.util.List;

public class ChildAdapter extends BaseQuickAdapter<StudentVos, BaseViewHolder> {

    //选择的位置
    private int checkPosition;

    private SelectListener listener;

    public ChildAdapter(@Nullable List<StudentVos> data, int checkPosition) {
        super(R.layout.item_change_child, data);
        this.checkPosition = checkPosition;
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentVos item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // Glide loads the photo URL into the avatar view asynchronously.
        Glide.with(mContext).load(item.getPhotoUrl()).into(ivAvatar);
        helper.setText(R.id.tv_name, item.getStudentName());
        // The check compares against the holder's current layout position, so the mark follows
        // whichever row is shown at that index.
        if (checkPosition == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.iv_check_status, R.mipmap.child_checked);
        } else {
            helper.setImageResource(R.id.iv_check_status, R.mipmap.child_unchecked);
        }

        helper.getView(R.id.rl_root).setOnClickListener(v -> {
            // Without a listener the tap is ignored and the selection does not move.
            if (listener == null) return;
            checkPosition = helper.getLayoutPosition();
            listener.select(checkPosition);
            // A full refresh rebinds the previously checked row so it switches back to the
            // unchecked icon.
            notifyDataSetChanged();
        });
    }
}
