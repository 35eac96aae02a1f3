/*
 * Shows one review resource, either an image or a PDF or office document fetched from a URL, and
 * reports it to the server as reviewed. newInstance packs id, type, URL and title into the
 * arguments, and onCreate reads them back into fields. onSafeActivityCreated then runs initView,
 * which picks the view by type, starts loading the content, and calls updateReviewResourceStatus.
 * For documents, the connection is opened on a pool thread, and the stream is then handed to the
 * PDF view, which reports page changes back here to keep a page counter. When the view is
 * destroyed, two events ask other screens to refresh.
 */
package com.echo.guardian.fragment.global;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.echo.guardian.R;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.enums.ResourceTypeEnum;
import com.echo.guardian.event.RefreshPreviewDetail;
import com.echo.guardian.event.UpdateHomeworkListEvent;
import com.echo.guardian.module.ThreadPoolManager;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.LogUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import rx.SingleSubscriber;

/**
 * @Description: 资源复习界面，PDF或图片复习
 */
public class FragementResourceReview extends BaseFragment implements OnPageChangeListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them;
     * PDF_URL holds the URL for images too.
     */
    private static final String ID = "ID";
    private static final String FILE_TYPE = "FILE_TYPE";
    private static final String PDF_URL = "PDF_URL";
    private static final String TITLE = "TITLE";

    /**
     * Filled only from the arguments; each stays null if its key is absent or no arguments were
     * set.
     */
    private String id;
    private String fileType;
    private String url;
    private String title;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.imgView)
    ImageView imgView;

    /**
     * Use this instead of the constructor so the values travel in the arguments and onCreate can
     * read them back.
     */
    public static FragementResourceReview newInstance(String id, String fileType, String pdfUrl, String title) {
        FragementResourceReview fragment = new FragementResourceReview();
        Bundle bundle = new Bundle();
        bundle.putString(PDF_URL, pdfUrl);
        bundle.putString(TITLE, title);
        bundle.putString(ID, id);
        bundle.putString(FILE_TYPE, fileType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resource_review;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading here, before the view exists, lets initView and setTitleStr rely on the fields.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.id = bundle.getString(ID);
            this.fileType = bundle.getString(FILE_TYPE);
            this.url = bundle.getString(PDF_URL);
            this.title = bundle.getString(TITLE);
        }
    }

    @Override
    protected String setTitleStr() {
        // The base class shows this as the page title; it is null when no title was passed.
        return title;
    }

    @Override
    public void onSafeActivityCreated() {
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView(){
        // A blank fileType skips both the display and the status update. The type match ignores
        // case. A non-blank type other than image, office or pdf shows neither view, but the
        // resource is still reported as reviewed.
        if(StringUtils.isNotBlank(fileType)){
            if(ResourceTypeEnum.IMAGE.getType().equalsIgnoreCase(fileType)){
                imgView.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                // Glide loads the image from url off the main thread and sets it into imgView when
                // done.
                Glide.with(getContext()).load(url).into(imgView);
            }else if(ResourceTypeEnum.OFFICE.getType().equalsIgnoreCase(fileType)
                    || ResourceTypeEnum.PDF.getType().equalsIgnoreCase(fileType)){// pdf
                imgView.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                PDFView view = pdfView;
                // Opening the connection blocks, so it runs on the shared pool; only the finished
                // stream goes back to the view.
                ThreadPoolManager.getInstance().getScheduledExecutorService().execute(() -> {
                    try {
                        URL urlInfo = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) urlInfo.openConnection();
                        conn.connect();
                        InputStream stream = conn.getInputStream();
                        // The view is loaded on the main thread, and only while it is still
                        // attached. This fragment is registered as the page listener so that
                        // tvProgress follows the current page.
                        view.post(() -> view.fromStream(stream).onPageChange(this).spacing(20).load());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
            }
            //更新复习资源状态
            updateReviewResourceStatus();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so the first page of a five-page file shows as "1/5".
        tvProgress.setText(String.format("%d/%d",(page + 1),pageCount));
    }

    /**
     * 更新复习资源状态
     */
    private void updateReviewResourceStatus(){
        // With a blank id nothing is sent, so the display still works but no status is recorded.
        if(StringUtils.isNotBlank(id)){
            // The server reply is only logged; a failure is ignored and the screen is unaffected.
            ApiFactory.getInstance().updateResourceReviewStatus(id, new SingleSubscriber<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.i(s);
                }

                @Override
                public void onError(Throwable error) {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted on every view teardown, so the preview detail and homework list reload even if
        // the user left before the file finished loading.
        EventBus.getDefault().post(new RefreshPreviewDetail());
        EventBus.getDefault().post(new UpdateHomeworkListEvent());
    }
}
