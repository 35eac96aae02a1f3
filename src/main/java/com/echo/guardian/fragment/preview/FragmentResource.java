/*
 * Shows the learning resources of one lecture for the current student and opens the one the user
 * taps. newInstance() puts the lecture id in the arguments. Once the activity exists, initData()
 * requests the list, parses the JSON reply into Resource objects and fills the RecyclerView. A tap
 * goes through openResource(), which picks a preview source by file type and starts a
 * FragementResourceReview. updateItemView() then hides that row's status view one second later.
 */
package com.echo.guardian.fragment.preview;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.R;
import com.echo.guardian.adapter.ResourceAdapter;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.bean.resource.Resource;
import com.echo.guardian.bean.resource.ResourceDetail;
import com.echo.guardian.callback.SelectListener;
import com.echo.guardian.enums.ResourceTypeEnum;
import com.echo.guardian.fragment.global.FragementResourceReview;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.SingleSubscriber;

public class FragmentResource extends BaseFragment {

    private static final String LECTURE_ID = "LECTURE_ID";

    @BindView(R.id.rv_resource)
    RecyclerView rvResource;
    /**
     * Set only after a successful load. updateItemView() depends on it, and that method is reached
     * only from item taps, which exist only once the adapter is set.
     */
    private LinearLayoutManager manager;

    public static FragmentResource newInstance(String lectureId) {
        FragmentResource fragmentResource = new FragmentResource();
        Bundle args = new Bundle();
        args.putString(LECTURE_ID, lectureId);
        fragmentResource.setArguments(args);
        return fragmentResource;
    }

    @Override
    protected int setTitle() {
        return R.string.resource;
    }

    @Override
    public void onSafeActivityCreated() {
        initData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        // The arguments come from newInstance(); a fragment built any other way has no arguments,
        // and this call would fail.
        String lectureId = arguments.getString(LECTURE_ID);
        ApiFactory.getInstance().getResourceList(userInfo.getCurrentStudent().getId(), lectureId,
                new SingleSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Only code 0 counts as success. Any other code, a missing "data" array or
                        // a null parse result leaves the list empty with no message.
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null) {
                                List<Resource> resources = JsonUtil.fromJson(data.toString(), new TypeToken<List<Resource>>() {
                                }.getType());
                                if (resources != null) {
                                    ResourceAdapter adapter = new ResourceAdapter(resources);
                                    rvResource.setAdapter(adapter);
                                    manager = new LinearLayoutManager(getContext());
                                    rvResource.setLayoutManager(manager);
                                    // The tap position indexes the same list that was given to the
                                    // adapter, so both agree on order.
                                    adapter.setListener(new SelectListener() {
                                        @Override
                                        public void select(int position) {
                                            Resource resource = resources.get(position);
                                            if (resource != null) {
                                                openResource(resource, position);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    // Network errors are dropped, so the list simply stays empty.
                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * File types are compared without regard to case. OFFICE and PDF both preview the pdfUrl,
     * IMAGE previews the savePath, and any other type does nothing at all. A blank type or a blank
     * URL shows the "cannot preview" toast.
     */
    private void openResource(Resource resource, int position) {
        ResourceDetail resourceDetailReqVO = resource.getResourceDetailReqVO();
        String fileType = resourceDetailReqVO.getFileType();
        if (StringUtils.isBlank(fileType)) {
            showToast("抱歉，资源无法预览");
            return;
        }
        String resourceName = resourceDetailReqVO.getResourceName();
        if (ResourceTypeEnum.OFFICE.getType().equalsIgnoreCase(fileType)
                || ResourceTypeEnum.PDF.getType().equalsIgnoreCase(fileType)) {
            String pdfUrl = resourceDetailReqVO.getPdfUrl();
            if (StringUtils.isNotBlank(pdfUrl)) {
                // Both storage permissions must be held before a document preview opens. If they
                // are already granted, it opens at once; otherwise the user is asked and the
                // preview opens only on grant. A denial does nothing.
                if (AndPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    start(FragementResourceReview.newInstance(resource.getId(), fileType, pdfUrl, resourceName));
                    updateItemView(position);
                } else {
                    AndPermission.with(getContext())
                            .runtime()
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(permissions -> {
                                start(FragementResourceReview.newInstance(resource.getId(), fileType, pdfUrl, resourceName));
                                updateItemView(position);
                            })
                            .onDenied(permissions -> {

                            })
                            .start();
                }
            } else {
                showToast("抱歉，资源无法预览");
            }
        } else if (ResourceTypeEnum.IMAGE.getType().equalsIgnoreCase(fileType)) {
            // Images open without any permission check.
            String savePath = resourceDetailReqVO.getSavePath();
            if (StringUtils.isNotBlank(savePath)) {
                start(FragementResourceReview.newInstance(resource.getId(), fileType, savePath, resourceName));
                updateItemView(position);
            } else {
                showToast("抱歉，资源无法预览");
            }
        }
    }

    /**
     * After 1000 ms this hides the rl_status view of the tapped row. The child index is the
     * adapter position minus the first visible position: position 7 with row 5 first on screen
     * gives child 2.
     */
    private void updateItemView(int position) {
        rvResource.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing to hide once the list has been left or the item is off screen.
                if (rvResource == null) return;
                // A negative or too large index makes getChildAt return null, which the next check
                // handles.
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                View itemView = rvResource.getChildAt(position - firstVisibleItemPosition);
                if (itemView == null) return;
                RelativeLayout rlStatus = itemView.findViewById(R.id.rl_status);
                rlStatus.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resource;
    }
}
