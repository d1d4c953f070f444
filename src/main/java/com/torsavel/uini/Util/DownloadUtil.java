/*
 * Downloads a file over HTTP into a folder, reporting progress in percent and the saved file.
 * The callbacks run on the download's background thread.
 */
package com.torsavel.uini.Util;

import com.torsavel.uini.Presenter.Okhttp.OkHttp3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file, streaming the body while reporting whole-percent progress.
 * Requests share the client from OkHttp3, so they use its timeouts. The instance holds no state,
 * so get returning the same object or a new one makes no difference. A URL that cannot be built
 * into a request is reported through onDownloadFailed at once, on the calling thread. Every other
 * callback runs on OkHttp's thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存的文件名
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // 地址为空或不是 http(s)：和网络错误一样按下载失败回调
            listener.onDownloadFailed(e);
            return;
        }
        OkHttp3.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // The result of mkdirs is not checked; if the folder still cannot be created,
                    // opening the file throws and the download is reported as failed.
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply goes through the same catch as a stream error, so the file
                    // is deleted and onDownloadFailed gets this exception.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败 " + response.code());
                    }
                    // contentLength is -1 when the reply gives no length; then no progress is
                    // reported, only success or failure.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Example: 50000 of 200000 bytes gives 25. The product is computed
                                // in long, so large files do not overflow. The same percent may be
                                // reported for several chunks in a row.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                        fos.flush();
                    }
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception, including one thrown by the listener's own onDownloading or
                    // onDownloadSuccess, deletes the file and then reports failure.
                    file.delete();
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    public interface OnDownloadListener {
        /** 下载成功 */
        void onDownloadSuccess(File file);

        /** 下载进度 */
        void onDownloading(int progress);

        /** 下载失败 */
        void onDownloadFailed(Exception e);
    }
}
