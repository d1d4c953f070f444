/*
 * App update: downloads the new APK (start(url)) into the app's download folder, reports start,
 * progress in percent and completion to the OnUpdateStatusChangeListener (on the download
 * thread), and opens the system installer for it, either at once when the download finishes
 * (setInstallWhenDownloadFinish) or when installApk is called. installApk answers false while no
 * APK has been downloaded yet, so the caller starts the download instead. The installer gets the
 * file through the app's FileProvider (authority <package>.fileprovider).
 */
package com.torsavel.uini.kongzueupdatesdk.v3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.torsavel.uini.Util.DownloadUtil;

import java.io.File;

public class UpdateUtil {

    private final Activity activity;
    private boolean installWhenDownloadFinish;
    private OnUpdateStatusChangeListener onUpdateStatusChangeListener;
    private boolean showProgressDialog = true;
    private File apkFile;
    private boolean downloading;

    public UpdateUtil(Activity activity) {
        this.activity = activity;
    }

    /** 下载完成后直接安装 */
    public void setInstallWhenDownloadFinish(boolean installWhenDownloadFinish) {
        this.installWhenDownloadFinish = installWhenDownloadFinish;
    }

    public UpdateUtil setOnUpdateStatusChangeListener(OnUpdateStatusChangeListener listener) {
        this.onUpdateStatusChangeListener = listener;
        return this;
    }

    /** 不显示自带的下载进度框（进度由监听显示） */
    public UpdateUtil hideDownloadProgressDialog() {
        showProgressDialog = false;
        return this;
    }

    /**
     * 开始下载安装包
     */
    public void start(String apkUrl) {
        if (downloading) {
            return;
        }
        downloading = true;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "download");
        }
        if (onUpdateStatusChangeListener != null) {
            onUpdateStatusChangeListener.onDownloadStart();
        }
        DownloadUtil.get().download(apkUrl, dir.getAbsolutePath(), "update.apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                downloading = false;
                apkFile = file;
                if (onUpdateStatusChangeListener != null) {
                    onUpdateStatusChangeListener.onDownloadCompleted();
                }
                if (installWhenDownloadFinish) {
                    activity.runOnUiThread(() -> installApk());
                }
            }

            @Override
            public void onDownloading(int progress) {
                if (onUpdateStatusChangeListener != null) {
                    onUpdateStatusChangeListener.onDownloading(progress);
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                downloading = false;
                e.printStackTrace();
                if (onUpdateStatusChangeListener != null) {
                    onUpdateStatusChangeListener.onDownloadCancel();
                }
            }
        });
    }

    /**
     * 安装已下载的安装包
     * @return 没有已下载的安装包时返回 false
     */
    public boolean installApk() {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (onUpdateStatusChangeListener != null) {
                onUpdateStatusChangeListener.onInstallStart();
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface OnUpdateStatusChangeListener {
        void onDownloadStart();

        void onDownloading(int progress);

        void onDownloadCompleted();

        void onDownloadCancel();

        void onInstallStart();
    }
}
