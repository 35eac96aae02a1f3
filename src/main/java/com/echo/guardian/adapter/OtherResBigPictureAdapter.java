/*
 * Shows each image URL in the list as a full item picture loaded by Glide, and reports taps on a
 * picture to the SelectListener given at construction. Blank or null entries load no image and get
 * no tap handler.
 */
package com.echo.guardian.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.echo.guardian.R;
import com.echo.guardian.callback.SelectListener;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OtherResBigPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private SelectListener listener;

    public OtherResBigPictureAdapter(List<String> list, SelectListener listener) {
        super(R.layout.item_big_picture, list);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        if (StringUtils.isNotBlank(item)) {
            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv));
            helper.getView(R.id.iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when tapped, not when bound, so it follows later
                        // list changes; it can be NO_POSITION if the row has been removed.
                        listener.select(helper.getAdapterPosition());
                    }
                }
            });
        }
    }
}
