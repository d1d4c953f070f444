/*
 * Uploads local files (avatars, post pictures and videos, voice signatures...) to OSS with the
 * Aliyun OSS SDK. Before each upload (or batch) it asks the backend for temporary credentials
 * (system-provider/admin/oss/ossAuth, read into AliyunBean: endpoint, bucket, STS key pair and
 * token, public visit URL), then puts the file under the given object name and reports the
 * file's public URL (visitUrl + object name) through the caller's IOssCallback.
 */
package com.torsavel.uini.Util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Presenter.Okhttp.OkHttp3;
import com.torsavel.uini.bean.AliyunBean;
import com.torsavel.uini.bean.PicUpLoadBean;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class OssUtils {

    /**
     * Holds no other state; each upload builds its own client from freshly fetched credentials.
     */
    private static OssUtils instance;

    private OssUtils() {
    }

    /**
     * context is not used; the lock makes concurrent first calls share one instance.
     */
    public static synchronized OssUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OssUtils();
        }
        return instance;
    }

    /**
     * 上传单个文件
     * @param name 对象名（如 headImg/android123.jpg）
     * @param path 本地文件路径
     */
    public void uploadPicByPath(Context context, String name, String path, IOssCallback callback) {
        // The application context is kept, so the background thread does not hold on to an
        // activity.
        final Context app = context.getApplicationContext();
        // The credential request is a blocking network call, so it runs on a new thread; callbacks
        // arrive on that thread or on the SDK's.
        new Thread(() -> {
            AliyunBean auth = getAuth(app);
            if (auth == null) {
                // Without credentials no upload is attempted and only failure is reported.
                callback.failure();
                return;
            }
            upload(app, auth, name, path, callback);
        }).start();
    }

    /**
     * 批量上传：每个文件用自己的回调
     */
    public void multiUploadPicByPath(Context context, List<PicUpLoadBean> list) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            // One credential request serves the whole list; if it fails, every item's own callback
            // gets failure.
            AliyunBean auth = getAuth(app);
            for (PicUpLoadBean bean : list) {
                if (auth == null) {
                    bean.getCallBack().failure();
                } else {
                    // upload only starts the put asynchronously, so the files of a batch are sent
                    // concurrently and their callbacks may come in any order.
                    upload(app, auth, bean.getPicName(), bean.getPicPath(), bean.getCallBack());
                }
            }
        }).start();
    }

    private void upload(Context context, AliyunBean auth, String name, String path, IOssCallback callback) {
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are 15 seconds, and the SDK retries a failed request up to
        // twice.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        conf.setPathStyleAccessEnable(true);
        // The temporary STS key pair and token from getAuth sign the request, which is why they
        // are fetched for each upload.
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(
                auth.getOSSAccessKeyId(), auth.getOssAccessKeySecret(), auth.getSecuritytoken());
        OSSClient oss = new OSSClient(context, auth.getEndpoint(), provider, conf);

        // name becomes the object key in the bucket, and the SDK reads the local file at path.
        PutObjectRequest put = new PutObjectRequest(auth.getBucketName(), name, path);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            // A total of 0 is skipped to avoid dividing by zero; for example, 512 of 2048 bytes
            // reports 25.
            if (totalSize > 0) {
                callback.progress((int) (currentSize * 100 / totalSize));
            }
        });
        String visitUrl = auth.getVisitUrl() == null ? "" : auth.getVisitUrl();
        // Exactly one slash joins the two parts whether or not visitUrl ends in one; a null
        // visitUrl gives "/" plus name.
        final String url = visitUrl.endsWith("/") ? visitUrl + name : visitUrl + "/" + name;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callback.success(result, url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; each one present is logged before failure is
                // reported.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("oss", serviceException.getErrorCode() + " " + serviceException.getRawMessage());
                }
                callback.failure();
            }
        });
    }

    /**
     * 获取上传凭证（在子线程调用）
     */
    private AliyunBean getAuth(Context context) {
        SharedPreferencesHelper shared = new SharedPreferencesHelper(context, "uini");
        Request.Builder builder = new Request.Builder().addHeader("devicetype", "2")
                .url(MyApplication.path + "system-provider/admin/oss/ossAuth");
        // An empty token sends the request without an Authorization header.
        String token = String.valueOf(shared.getSharedPreference("accessToken", ""));
        if (!token.equals("")) {
            builder.addHeader("Authorization", token);
        }
        try (Response response = OkHttp3.getClient().newCall(builder.build()).execute()) {
            // Only HTTP 200 with a body is read; anything else gives null, which callers treat as
            // failure.
            if (response.code() != HttpURLConnection.HTTP_OK || response.body() == null) {
                return null;
            }
            JSONObject object = JSON.parseObject(response.body().string());
            // The body's own code field must equal "200" as text; a missing code becomes "null"
            // and fails the check.
            if (!String.valueOf(object.getString("code")).equals("200")) {
                return null;
            }
            // The data object is mapped onto AliyunBean by field name.
            return new Gson().fromJson(object.getString("data"), AliyunBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
