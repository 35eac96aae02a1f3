/*
 * Binds a list of image URLs to thumbnail tiles through Glide and forwards a tap on a tile to the
 * SelectListener with the row's current adapter position. Blank or null URLs leave the tile
 * untouched and without a tap handler.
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

/**
 * 其他资源的图片adapter
 */
public class OtherResPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private SelectListener listener;

    public OtherResPictureAdapter(List<String> list ,SelectListener listener) {
        super(R.layout.item_other_resource_picture, list);
        this.listener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        if (StringUtils.isNotBlank(item)) {

            // Crops the image to fill the tile and shows the bundled placeholder until loading
            // finishes.
            Glide.with(mContext).load(item)
                    .centerCrop()
                    .placeholder(R.mipmap.bg_resource_pic)
                    .into((ImageView) helper.getView(R.id.iv));
            helper.getView(R.id.iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing.
                    if (listener!=null){
                        listener.select(helper.getAdapterPosition());
                    }

                }
            });
        }
    }
}
