/*
 * Downloads a file to a given path (the H5 bundle zip); the same download as DownloadUtil, with
 * callbacks that carry no file.
 */
package com.torsavel.uini.Util;

import java.io.File;

public class FileDownLoadTask {

    private static FileDownLoadTask task;

    public static FileDownLoadTask get() {
        if (task == null) {
            task = new FileDownLoadTask();
        }
        return task;
    }

    /**
     * @param url      下载地址
     * @param savePath 保存的文件路径
     */
    public void download(String url, String savePath, final OnDownloadListener listener) {
        File target = new File(savePath);
        String dir = target.getParent() == null ? "." : target.getParent();
        DownloadUtil.get().download(url, dir, target.getName(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                listener.onDownloadSuccess();
            }

            @Override
            public void onDownloading(int progress) {
                listener.onDownloading(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                listener.onDownloadFailed();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
