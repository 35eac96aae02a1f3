/*
 * Shows each StudentVos as a row with an avatar and the student name, using the item_child_mine
 * layout through BaseQuickAdapter. Unlike ChildAdapter, it keeps no selection and sets no click
 * handlers.
 */
package com.echo.guardian.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.echo.guardian.R;
import com.echo.guardian.bean.user.StudentVos;

import java.util.List;

public class MineChildAdapter extends BaseQuickAdapter<StudentVos, BaseViewHolder> {

    public MineChildAdapter(@Nullable List<StudentVos> data) {
        super(R.layout.item_child_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentVos item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // Glide loads the photo URL into the avatar view asynchronously.
        Glide.with(mContext).load(item.getPhotoUrl()).into(ivAvatar);
        helper.setText(R.id.tv_child_name, item.getStudentName());
    }
}
