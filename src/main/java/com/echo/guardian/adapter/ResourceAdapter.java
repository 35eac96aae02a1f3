/*
 * Binds Resource items to cards that show a status overlay, a page count, the resource name and an
 * icon, and passes card taps to an optional SelectListener set with setListener. Every Resource
 * must carry a non-null detail object, since the page count, name and icon are all read from it.
 */
package com.echo.guardian.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.echo.guardian.R;
import com.echo.guardian.bean.resource.Resource;
import com.echo.guardian.callback.MyClickListener;
import com.echo.guardian.callback.SelectListener;
import com.echo.guardian.utils.ActionUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ResourceAdapter extends BaseQuickAdapter<Resource, BaseViewHolder> {
    private SelectListener listener;
    public ResourceAdapter(List<Resource> list) {
        super(R.layout.item_resource, list);
    }

    public void setListener(SelectListener listener){
        this.listener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Resource item) {
        // Status 0 shows the rl_status overlay; any other value hides it. Both branches set
        // visibility, so a recycled card never keeps the previous item's overlay state.
        if (item.getStatus() == 0) {
            helper.setVisible(R.id.rl_status, true);
        } else {
            helper.setVisible(R.id.rl_status, false);
        }
        int pageNum = item.getResourceDetailReqVO().getPdfPageSize();
        // A positive page count is shown with its unit, for example 12 becomes "12页"; zero or a
        // negative count hides the label.
        if (pageNum >= 1) {
            helper.setVisible(R.id.tv_page_num, true);
            helper.setText(R.id.tv_page_num, String.format("%d页", pageNum));
        } else {
            helper.setVisible(R.id.tv_page_num, false);
        }
        helper.setText(R.id.tv_resource_name,item.getResourceDetailReqVO().getResourceName());
        String pic=item.getResourceDetailReqVO().getSourceIcon();
        // With a blank icon URL no load is started.
        if (StringUtils.isNotBlank(pic)){
            Glide.with(mContext).load(pic).into((ImageView) helper.getView(R.id.iv_resource));
        }
        ActionUtil.setClickListenerNotIgnoreNet(helper.getView(R.id.root_view), new MyClickListener() {
            @Override
            public void click() {
                if (listener!=null){
                    listener.select(helper.getAdapterPosition());
                }
            }
        });

    }
}
