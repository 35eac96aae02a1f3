/*
 * Shows a list of image URLs as full-width pages that swipe sideways, starting at a given index.
 * Any tap on a picture closes the fragment.
 */
package com.echo.guardian.fragment.preview;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.echo.guardian.R;
import com.echo.guardian.adapter.OtherResBigPictureAdapter;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.callback.SelectListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentReviewPicture extends BaseFragment {

    private static final String URL_LIST = "URL_LIST";//资源地址的list
    private static final String INIT_POSITION = "INIT_POSITION";//初始位置

    /**
     * Both values are filled in onCreate from the arguments. Without arguments they stay null and
     * 0.
     */
    private List<String> urlList;
    private int position;

    @BindView(R.id.rv)
    RecyclerView rv;

    public static FragmentReviewPicture newInstance(ArrayList<String> urlList, int initPosition) {
        FragmentReviewPicture fragment = new FragmentReviewPicture();
        Bundle args = new Bundle();
        args.putStringArrayList(URL_LIST, urlList);
        args.putInt(INIT_POSITION, initPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            urlList = arguments.getStringArrayList(URL_LIST);
            position = arguments.getInt(INIT_POSITION);
        }

    }

    @Override
    public void onSafeActivityCreated() {
        // Every tap pops the fragment, whatever the position.
        OtherResBigPictureAdapter adapter = new OtherResBigPictureAdapter(urlList, new SelectListener() {
            @Override
            public void select(int position) {
                pop();
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper makes a swipe settle on exactly one item, so the horizontal list behaves
        // like a pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rv);
        // Jumps to the initial index without animation. The adapter and layout manager are already
        // attached, so the list has a position to scroll to.
        rv.scrollToPosition(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_review_picture;
    }
}
