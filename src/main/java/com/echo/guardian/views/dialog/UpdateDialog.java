/*
 * Prompts for an app update and installs it. The setters store the version text and download
 * address, which onCreate shows once, so call them before the dialog is first created. The dialog
 * cannot be cancelled. Tapping update checks storage permissions; if they are denied, the dialog
 * closes and every activity is finished. Once permission is granted, a pool thread streams the
 * file into a folder named after the package under public Downloads, posts progress to the bar,
 * and starts the package installer. An exception puts the update button back so the user can
 * retry.
 */
package com.echo.guardian.views.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.echo.guardian.EchoApp;
import com.echo.guardian.R;
import com.echo.guardian.module.ThreadPoolManager;
import com.echo.guardian.utils.ActivityUtil;
import com.echo.guardian.utils.LogUtil;
import com.echo.guardian.utils.StrUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDialog extends Dialog {
    @BindView(R.id.tv_version_msg)
    TextView tvVersionMsg;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.pb_update)
    ProgressBar pbUpdate;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    private String versionDesc;//版本描述
    private String versionCode;//版本Code
    private String downloadUrl;//下载地址
    /**
     * Kept for FileProvider and for starting the installer in install().
     */
    private Context context;
    /**
     * Set on the download thread, and read by install() on that same thread.
     */
    private File apkFile;
    public UpdateDialog(Context context) {
        super(context,R.style.echo_dialog);
        this.context = context;
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_new_version);
        ButterKnife.bind(this, this);

        setCancelable(false);
        // With these settings, plus the key listener below, neither back nor an outside tap can
        // close the dialog.
        setCanceledOnTouchOutside(false);

        initData();
        initEvent();
    }


    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void initData() {
        tvVersionMsg.setText(versionDesc);
        tvVersionCode.setText(versionCode);
        // Lets links inside the version description respond to taps.
        tvVersionMsg.setMovementMethod(new LinkMovementMethod());
        setOnKeyListener(new DialogInterface.OnKeyListener() {//屏蔽Dialog 返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key. Every other key returns false and is
                // handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    private void initEvent() {

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionAndDownload();
            }
        });
    }

    private void checkPermissionAndDownload() {
        // Both storage permissions must already be held to skip the runtime request.
        if (AndPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            download();
        } else {
            AndPermission.with(getContext())
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        download();
                    })
                    .onDenied(permissions -> {
                        // On denial the dialog closes, the thread pauses for 1500 ms, and then all
                        // activities are finished.
                        dismiss();
                        SystemClock.sleep(1500);
                        ActivityUtil.finishAllActivity();
                    })
                    .start();
        }
    }

    private void download() {
        // The button is swapped for the progress area before the worker starts, which also stops a
        // second tap.
        tvUpdate.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);

        ThreadPoolManager.getInstance().getScheduledExecutorService().execute(() -> {
            try {
                // A download happens only when external storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Uses a subfolder named after the app package inside the public Downloads
                    // directory.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), EchoApp.getInstance().getPackageName());
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // The file name comes from StrUtil.getFileNameFromUrl, with ".apk" as its
                    // second argument.
                    apkFile = new File(file, StrUtil.getFileNameFromUrl(downloadUrl,".apk"));

                    URL url = new URL(downloadUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    InputStream is = connection.getInputStream();
                    // The server's reported length is the denominator for every progress value.
                    int totalSize = connection.getContentLength();
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count;
                    byte[] buf = new byte[1024];
                    int downSize = 0;
                    while ((count = is.read(buf)) != -1) {
                        downSize += count;
                        // The float cast avoids integer division. For example, 512,000 of
                        // 2,048,000 bytes gives 0.25 × 100 = 25.
                        int progress = (int) (((float) downSize / totalSize) * 100);
                        // Views may only be touched on the main thread, so each progress value is
                        // posted there.
                        pbUpdate.post(() -> pbUpdate.setProgress(progress));
                        fos.write(buf, 0, count);
                    }
                    fos.close();
                    is.close();
                    // Runs on the worker thread after both streams are closed, so the installer
                    // sees the complete file.
                    install();
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                // A failed download gives the update button back, so it can be tried again.
                tvUpdate.post(() -> {
                    rlProgress.setVisibility(View.GONE);
                    tvUpdate.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri apkUri = FileProvider.getUriForFile(context, "com.echo.guardian.fileprovider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before N, a plain file URI is accepted.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
