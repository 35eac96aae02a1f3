/*
 * Shows a web page from a path passed in the arguments, with a progress bar and a title bar that
 * follows the page's title. makeWebview first applies initWebSettings, then installs a page client
 * and a chrome client, and loads the path last. The page client shows the bar when a page starts
 * and hides it when it ends. The chrome client feeds load progress into the bar and copies page
 * titles into tvTitle. The back button finishes a PrivacyActivity host and otherwise pops this
 * fragment.
 */
package com.echo.guardian.fragment.global;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.echo.guardian.R;
import com.echo.guardian.activity.PrivacyActivity;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.views.MarqueTextview;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 展示Html页面，隐私政策页面
 */
public class FragmentWebview extends BaseFragment {

      // 参数Key
    private static final String PATH="PATH";
    /**
     * Replaced by the argument in onCreate, which gives null if the key is missing.
     */
    private String path = "";//访问网页路径

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_title)
    MarqueTextview tvTitle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.wv_share)
    WebView webView;


    /**
     * The path goes into the arguments; onCreate copies it into path before loadUrl uses it.
     */
    public static FragmentWebview newInstance(String path) {
        FragmentWebview fragment = new FragmentWebview();
        Bundle bundle = new Bundle();
        bundle.putString(PATH,path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            path=bundle.getString(PATH);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onSafeActivityCreated() {
        // The views are bound by now, which makeWebview needs because it uses webView and
        // progressBar at once.
        makeWebview();
    }

    /**
     * 初始化webview
     */
    private void makeWebview(){
        initWebSettings();

        // The null checks in these callbacks guard against calls that arrive after unbind has
        // cleared the fields.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(progressBar!=null)progressBar.setVisibility(View.VISIBLE);
                if(webView!=null) {
                    // Hides the bar 10 seconds after a start even if no finish event ever comes,
                    // so a stalled page does not leave it showing.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(progressBar!=null&&progressBar.getVisibility()!=View.GONE)progressBar.setVisibility(View.GONE);
                        }
                    }, 10000);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressBar!=null)progressBar.setVisibility(View.GONE);
                // A title that starts with "http" is the raw URL, which the page reports when it
                // has no title, so it is not shown.
                if(tvTitle!=null && !view.getTitle().startsWith("http")
                        && !view.getTitle().startsWith("https")) tvTitle.setText(view.getTitle());
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(progressBar!=null)progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Same rule as in onPageFinished, and a blank title also keeps the current text.
                if(!title.startsWith("http") && !title.startsWith("https")
                        && StringUtils.isNotBlank(title) && tvTitle!=null) tvTitle.setText(title);
            }
        });
        // Loaded only after both clients are set, so the first page's start, progress and title
        // events reach them.
        webView.loadUrl(path);
    }

    /**
     * 初始化webview的设置
     */
    private void initWebSettings(){
        // JavaScript and DOM storage are on because the pages shown here may need scripts and
        // local storage.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 网页交互
        webSettings.setUseWideViewPort(true);//视图膨胀
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.setBackgroundColor(getContext().getResources().getColor(R.color.col_white));
        //设置 缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);
        //兼容模式：允许HTTPS页面加载HTTP图片、媒体等资源
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.rl_back)
    public void back(){
        // In a PrivacyActivity this fragment is the whole screen, so the activity closes;
        // elsewhere it sits in a fragment stack and only pops.
        if(getActivity() instanceof PrivacyActivity){
            getActivity().finish();
        }else{
            pop();
        }
    }
}
