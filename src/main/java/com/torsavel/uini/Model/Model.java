/*
 * Sends the app's HTTP requests through OkHttp and hands each reply to an ICallBack on the main
 * thread. The public static entry points all follow one pattern: refresh the shared BlackDao from
 * the caller's context, then delegate to the single eager instance, which builds a GET, form, JSON
 * or multipart request. Each request reads accessToken from the "uini" preferences to decide
 * whether to add an Authorization header, then enqueues the call. A reply whose JSON "code" is
 * "401" wipes the stored session, logs out of RongIM, stops SocketService and restarts at
 * LoginActivity instead of calling back. The instance fields shared, client and serversLoadTimes
 * are reused by every request, and small helpers cover network checks, activity liveness and SHA-1
 * hex digests.
 */
package com.torsavel.uini.Model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torsavel.uini.Activity.kill.service.SocketService;
import com.torsavel.uini.Activity.login.LoginActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Presenter.Okhttp.ExceptionEngine;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.Okhttp.OkHttp3;
import com.torsavel.uini.Util.LogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.StringUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Model {

    /**
     * Maps a page name to whether that page is currently marked alive; being a ConcurrentHashMap,
     * it can be written from any thread, and the latest mark for a name overwrites the earlier
     * one.
     */
    private static ConcurrentHashMap<String, Boolean> actLiveMap = new ConcurrentHashMap<>();


    private Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM, Conversation.ConversationType.GROUP};

    /**
     * Records the page as alive by storing true under its name, replacing any earlier false for
     * the same name.
     */
    public static void markPageAlive(String pageName){
        actLiveMap.put(pageName,true);
    }
    
    /**
     * Keeps the page name as a key but stores false rather than removing it, so the name stays
     * present in the map after destruction.
     */
    public static void markPageDestroy(String pageName){
        actLiveMap.put(pageName,false);
    }


    /**
     * Reassigned by every static entry point from the caller's context before delegating, so a 401
     * reply clears whichever BlackDao the most recent caller supplied.
     */
    private static BlackDao blackDao;

    public static final int TIMEOUT = 60000;
    /**
     * Created eagerly when the class loads, so every entry point works on this one object and its
     * shared fields.
     */
    private static Model instance = new Model();


    private static Model getInstance() {
        return instance;
    }

    /**
     * The null check only matters if instance were ever null; with the eager field above it always
     * returns that same object, and synchronized serializes the lookups.
     */
    private static synchronized Model getmInstance() {
        if (instance == null) instance = new Model();
        return instance;
    }


    /**
     * Private so the static entry points below are the only way to reach the request methods.
     */
    private Model() {
    }

    /**
     * GET entry point: the map becomes the query string and the reply is handled by
     * getSynchronized.
     */
    public static void get(Context context, final String url, final Map<String, Object> maps, final ICallBack callBack) {
        blackDao = BlackDao.getInstance(context);
        getmInstance().getSynchronized(context, url, maps, callBack);
    }

    /**
     * Form-encoded POST entry point; the map entries become form fields.
     */
    public static void post(final Context context, final String url, final Map<String, Object> maps, final ICallBack callBack) {
        blackDao = BlackDao.getInstance(context);
        getmInstance().postMap(context, url, maps, callBack);
    }

    /**
     * JSON POST entry point; json is sent verbatim as the request body, so the caller must pass
     * already-serialized JSON.
     */
    public static void postjson(final Context context, final String url, final String json, final ICallBack callBack) {
        blackDao = BlackDao.getInstance(context);
        getmInstance().postJson(context, url, json, callBack);
    }

    /**
     * DELETE entry point that still carries the map as a form-encoded body.
     */
    public static void delectmap(final Context context, final String url, final Map<String, Object> maps, final ICallBack callBack) {
        blackDao = BlackDao.getInstance(context);
        getmInstance().delectMaps(context, url, maps, callBack);
    }

    /**
     * JSON PUT entry point with the same raw-string body rule as postjson.
     */
    public static void putjson(final Context context, final String url, final String json, final ICallBack callBack) {
        blackDao = BlackDao.getInstance(context);
        getmInstance().putJson(context, url, json, callBack);
    }

    /**
     * Form-encoded PUT entry point.
     */
    public static void putmap(final Context context, final String url, final Map<String, Object> maps, final ICallBack callBack) {
        blackDao = BlackDao.getInstance(context);
        getmInstance().putMap(context, url, maps, callBack);
    }


    /**
     * Multipart upload entry point: maps must hold an "image" entry whose string value is a file
     * path, and type is sent inside a JSON "data" part.
     */
    public static void postFile(final Context context, final String url, final Map<String, Object> maps, final String type, final ICallBack callBack) {
        blackDao = BlackDao.getInstance(context);
        getmInstance().file(context, url, maps, type, callBack);
    }

    /**
     * Preferences file "uini", recreated at the start of every request; it supplies accessToken
     * for the Authorization header and holds the session keys that a 401 reply blanks.
     */
    private SharedPreferencesHelper shared;


    private void getSynchronized(final Context context, final String url, final Map<String, Object> maps, final ICallBack callback) {
        shared = new SharedPreferencesHelper(context, "uini");
        if (isNetworkConnected(context)) {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            Set<Map.Entry<String, Object>> es = null;
            // A null map leaves es null, so the bare url is requested with no query string.
            if (maps == null) es = null;
            else es = maps.entrySet();
            if (es != null) {
                boolean isFirst = true;
                for (Map.Entry<String, Object> item : es) {
                    sb.append(isFirst ? "?" : "&");
                    sb.append(StringUtil.trim(item.getKey()));
                    sb.append("=");
                    sb.append(encodeQueryValue(StringUtil.trim(item.getValue())));
                    isFirst = false;
                }
            }
            // Debug logging of the URL, map and caller class happens only while
            // MyApplication.istruedata is set.
            if (MyApplication.istruedata) {
                LogUtil.e("datageturl:", url);
                LogUtil.e("datageturlsb:", sb.toString());
                LogUtil.e("datagetmap:", "" + maps);
                LogUtil.e("datagetactivityname:", "" + context.getClass().getName());
            }

            Request request;
            // An empty stored token means the request goes out without Authorization; otherwise
            // the raw token string is the header value. The caller's class name becomes the
            // request tag so calls can later be matched to the page that started them.
            if (String.valueOf(shared.getSharedPreference("accessToken", "")).equals("")) {
                request = new Request.Builder().addHeader("devicetype", "2").url(sb.toString()).tag(context.getClass().getName()).build();
            } else {
                request = new Request.Builder().addHeader("devicetype", "2").addHeader("Authorization", String.valueOf(shared.getSharedPreference("accessToken", ""))).url(sb.toString()).tag(context.getClass().getName()).build();
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // GET has no timeout retry: any IOException is turned into an HwMessage by
                    // ExceptionEngine and reported through failCall, which also replaces the
                    // client.
                    failCall(callback, ExceptionEngine.handleException(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP status exactly 200 reaches JSON parsing here; every other status,
                    // including other 2xx codes, is reported as a failure carrying that status.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        String result = response.body().string();
                        if (MyApplication.istruedata) {
                            LogUtil.e("datagetresult:", result);
                        }

                        // In this GET path a body that is not JSON or has no "code" field prints
                        // its stack trace and is reported through failCall.
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            // context must be an Activity, because it is cast here; when that
                            // Activity is finishing or destroyed, the reply is dropped without any
                            // callback.
                            if(!isDestroy((Activity) context)){
                                // getString turns a numeric code into text, so both 200 and "200"
                                // in the body match this branch.
                                if (String.valueOf(responseJson.getString("code")).equals("200")) {
                                    successCall(callback, result);
                                } else if (String.valueOf(responseJson.getString("code")).equals("401")) {
                                    shared.put("goRegister", "");
                                    shared.put("accessToken", "");
                                    shared.put("rongyunToken", "");
                                    shared.put("uid", "");
                                    shared.put("nickname", "");
                                    shared.put("avatar", "");
                                    shared.put("My_sex", "");
                                    shared.put("phone", "");
                                    shared.put("mystarImage", "");
                                    shared.put("vipStat", "");
                                    shared.put("screen_sex", "");
                                    shared.put("hepaitext", "");

                                    RongIM.getInstance().logout();
                                    blackDao.delect();
                                    MyApplication.buildFrom = "0";
                                    Intent intent = new Intent(context, SocketService.class);
                                    context.stopService(intent);
                                    ShortcutBadger.applyCount(context, 0);
                                    Intent backlogin = new Intent();
                                    backlogin.setClass(context, LoginActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                    // FLAG_ACTIVITY_NEW_TASK; together they clear every existing
                                    // activity in the task, leaving LoginActivity as the only
                                    // screen.
                                    backlogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(backlogin);
                                } else {
                                    successCall(callback, result);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            failCall(callback, ExceptionEngine.handleException(ex));
                        }
                    } else {
                        response.body().close();
                        String message = response.message();
                        if (MyApplication.istruedata) {
                            LogUtil.e("datagetresult:", message);
                        }
                        // When the HTTP reason phrase is empty, a fixed fallback message is used;
                        // the HwMessage keeps the HTTP status code either way.
                        if (TextUtils.isEmpty(response.message())) {
                            message = "请求失败";
                        }
                        HwMessage hwMessage = new HwMessage(message, response.code());
                        failCall(callback, hwMessage);
                    }
                }
            });
        } else {
            // Offline requests never reach the network: a synthetic JSON body with code -1 is
            // delivered through result() rather than fail(), and here only while the Activity is
            // still alive.
            if(!isDestroy((Activity) context)){
                successCall(callback, "{\"code\":-1,\"message\":\"当前网络已断开！\"}");
            }
        }
    }


    /**
     * Sends the map as a form-encoded POST and also adds a loginModel header taken from
     * StringUtil.getSystemModel; unlike GET, it retries timeouts and reports parse errors.
     */
    private void postMap(final Context context, final String url, final Map<String, Object> maps, final ICallBack callback) {
        shared = new SharedPreferencesHelper(context, "uini");
        if (isNetworkConnected(context)) {
            if (MyApplication.istruedata) {
                LogUtil.e("dataposturl:", url);
                LogUtil.e("datapostmap:", "" + maps);
                LogUtil.e("datagetactivityname:", "" + context.getClass().getName());
            }
            // Resets the shared retry counter before this request is enqueued; onFailure below
            // counts its own timeout retries.
            serversLoadTimes = 0;
            FormBody.Builder formBody = new FormBody.Builder();
            if (maps != null) {
                // Any exception while adding fields is only printed, and the body is built from
                // whatever fields were added before it.
                try {
                    Set<Map.Entry<String, Object>> es = null;
                    if (maps == null) es = null;
                    else es = maps.entrySet();
                    if (es != null) {
                        for (Map.Entry<String, Object> item : es) {
                            formBody.add(StringUtil.trim(item.getKey()), StringUtil.trim(item.getValue()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            FormBody body = formBody.build();
            
            
            Request request;
            if (String.valueOf(shared.getSharedPreference("accessToken", "")).equals("")) {
                request = new Request.Builder().addHeader("devicetype", "2").addHeader("loginModel", StringUtil.getSystemModel()).post(body).url(url).tag(context.getClass().getName()).build();
            } else {
                request = new Request.Builder().addHeader("devicetype", "2").addHeader("Authorization", String.valueOf(shared.getSharedPreference("accessToken", ""))).addHeader("loginModel", StringUtil.getSystemModel()).post(body).url(url).tag(context.getClass().getName()).build();
            }
            client.newCall(request).enqueue(new Callback() {
                private int loadTimes = 0;

                @Override
                public void onFailure(Call call, IOException e) {
                            // A SocketTimeoutException re-enqueues the same request with this same
                            // callback while the counter is below 2: counts 0 and 1 each trigger a
                            // retry, and at 2 the failure is reported, so a request is tried at
                            // most three times. Any other IOException fails at once.
                            if (e != null && e instanceof SocketTimeoutException && loadTimes < 2) {
                                LogUtil.e(this.getClass().getSimpleName(), e.getMessage());
                                loadTimes++;
                                client.newCall(call.request()).enqueue(this);
                            }else{
                                failCall(callback, ExceptionEngine.handleException(e));
                            }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful accepts any 2xx status, which is wider than the exact 200 test
                    // in the GET path.
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            if (MyApplication.istruedata) {
                                LogUtil.e("datapostresult:", result);
                            }
                            JSONObject responseJson = new JSONObject(result);


                             // Same liveness gate and code dispatch as the GET path: "200" and
                             // unknown codes go to result(), and "401" runs the session wipe.
                             if(!isDestroy((Activity) context)){
                                if (String.valueOf(responseJson.getString("code")).equals("200")) {
                                    successCall(callback, result);
                                } else if (String.valueOf(responseJson.getString("code")).equals("401")) {
                                    shared.put("goRegister", "");
                                    shared.put("accessToken", "");
                                    shared.put("rongyunToken", "");
                                    shared.put("uid", "");
                                    shared.put("nickname", "");
                                    shared.put("avatar", "");
                                    shared.put("My_sex", "");
                                    shared.put("phone", "");
                                    shared.put("mystarImage", "");
                                    shared.put("vipStat", "");
                                    shared.put("screen_sex", "");
                                    shared.put("hepaitext", "");
                                    blackDao.delect();
                                    RongIM.getInstance().logout();
                                    MyApplication.buildFrom = "0";

                                    Intent intent = new Intent(context, SocketService.class);
                                    context.stopService(intent);
                                    ShortcutBadger.applyCount(context, 0);
                                    Intent backlogin = new Intent();
                                    backlogin.setClass(context, LoginActivity.class);
                                    backlogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(backlogin);
                                } else {

                                    successCall(callback, result);
                                }
                             }
                        } catch (Exception e) {
                            failCall(callback, ExceptionEngine.handleException(e));
                            e.printStackTrace();
                        }
                    } else {
                        response.body().close();
                        String message = response.message();
                        if (MyApplication.istruedata) {
                            LogUtil.e("datapostresult:", message);
                        }
                        if (TextUtils.isEmpty(response.message())) {
                            message = "数据请求失败";
                        }
                        HwMessage hwMessage = new HwMessage(message, response.code());
                        failCall(callback, hwMessage);
                    }
                }
            });
        } else {
            // The offline reply is posted without checking whether the Activity is still alive.
            successCall(callback, "{\"code\":-1,\"message\":\"请检查网络连接！\"}");
        }
    }



    /**
     * Form-encoded PUT that matches postMap step for step, including the loginModel header,
     * timeout retry, code dispatch and 401 wipe; only the HTTP method differs.
     */
    private void putMap(final Context context, final String url, final Map<String, Object> maps, final ICallBack callback) {
        shared = new SharedPreferencesHelper(context, "uini");
        if (isNetworkConnected(context)) {
            if (MyApplication.istruedata) {
                LogUtil.e("dataposturl:", url);
                LogUtil.e("datapostmap:", "" + maps);
                LogUtil.e("datagetactivityname:", "" + context.getClass().getName());
            }
            serversLoadTimes = 0;
            FormBody.Builder formBody = new FormBody.Builder();
            if (maps != null) {
                try {
                    Set<Map.Entry<String, Object>> es = null;
                    if (maps == null) es = null;
                    else es = maps.entrySet();
                    if (es != null) {
                        for (Map.Entry<String, Object> item : es) {
                            formBody.add(StringUtil.trim(item.getKey()), StringUtil.trim(item.getValue()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            FormBody body = formBody.build();
            Request request;
            if (String.valueOf(shared.getSharedPreference("accessToken", "")).equals("")) {
                request = new Request.Builder().addHeader("devicetype", "2").addHeader("loginModel", StringUtil.getSystemModel()).put(body).url(url).tag(context.getClass().getName()).build();
            } else {
                request = new Request.Builder().addHeader("devicetype", "2").addHeader("Authorization", String.valueOf(shared.getSharedPreference("accessToken", ""))).addHeader("loginModel", StringUtil.getSystemModel()).put(body).url(url).tag(context.getClass().getName()).build();
            }
            client.newCall(request).enqueue(new Callback() {
                private int loadTimes = 0;

                @Override
                public void onFailure(Call call, IOException e) {
                            // Same retry rule as postMap: at most two extra attempts after socket
                            // timeouts, tracked per request.
                            if (e != null && e instanceof SocketTimeoutException && loadTimes < 2) {
                                LogUtil.e(this.getClass().getSimpleName(), e.getMessage());
                                loadTimes++;
                                client.newCall(call.request()).enqueue(this);
                            }else{
                                failCall(callback, ExceptionEngine.handleException(e));
                            }
                    }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            if (MyApplication.istruedata) {
                                LogUtil.e("datapostresult:", result);
                            }

                            JSONObject responseJson = new JSONObject(result);
                          // Replies for a finishing or destroyed Activity are dropped; "401"
                          // triggers the same session wipe before LoginActivity is opened as a
                          // fresh task.
                          if(!isDestroy((Activity) context)){
                            if (String.valueOf(responseJson.getString("code")).equals("200")) {
                                successCall(callback, result);
                            } else if (String.valueOf(responseJson.getString("code")).equals("401")) {
                                shared.put("goRegister", "");
                                shared.put("hepaitext", "");
                                shared.put("accessToken", "");
                                shared.put("rongyunToken", "");
                                shared.put("uid", "");
                                shared.put("nickname", "");
                                shared.put("avatar", "");
                                shared.put("My_sex", "");
                                shared.put("phone", "");
                                shared.put("mystarImage", "");
                                shared.put("vipStat", "");
                                shared.put("screen_sex", "");
                                shared.put("hepaitext", "");
                                blackDao.delect();
                                Intent intent = new Intent(context, SocketService.class);
                                context.stopService(intent);
                                RongIM.getInstance().logout();
                                MyApplication.buildFrom = "0";
                                ShortcutBadger.applyCount(context, 0);
                                Intent backlogin = new Intent();
                                backlogin.setClass(context, LoginActivity.class);
                                backlogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(backlogin);
                            } else {
                                successCall(callback, result);
                            }
                          }
                        } catch (Exception e) {
                            failCall(callback, ExceptionEngine.handleException(e));
                            e.printStackTrace();
                        }
                    } else {
                        response.body().close();
                        String message = response.message();
                        if (MyApplication.istruedata) {
                            LogUtil.e("datapostresult:", message);
                        }
                        if (TextUtils.isEmpty(response.message())) {
                            message = "数据请求失败";
                        }
                        HwMessage hwMessage = new HwMessage(message, response.code());
                        failCall(callback, hwMessage);
                    }
                }
            });
        } else {
            // Offline result is the synthetic code -1 JSON, delivered through result().
            successCall(callback, "{\"code\":-1,\"message\":\"当前网络已断开！\"}");
        }
    }



    /**
     * Issues an HTTP DELETE that still carries the map as a form-encoded body, with the same
     * headers, timeout retry and reply handling as postMap.
     */
    private void delectMaps(final Context context, final String url, final Map<String, Object> maps, final ICallBack callback) {
        shared = new SharedPreferencesHelper(context, "uini");
        if (isNetworkConnected(context)) {
            if (MyApplication.istruedata) {
                LogUtil.e("dataposturl:", url);
                LogUtil.e("datapostmap:", "" + maps);
                LogUtil.e("datagetactivityname:", "" + context.getClass().getName());
            }
            serversLoadTimes = 0;
            FormBody.Builder formBody = new FormBody.Builder();
            if (maps != null) {
                try {
                    Set<Map.Entry<String, Object>> es = null;
                    if (maps == null) es = null;
                    else es = maps.entrySet();
                    if (es != null) {
                        for (Map.Entry<String, Object> item : es) {
                            formBody.add(StringUtil.trim(item.getKey()), StringUtil.trim(item.getValue()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            FormBody body = formBody.build();
            Request request;
            if (String.valueOf(shared.getSharedPreference("accessToken", "")).equals("")) {
                request = new Request.Builder().addHeader("devicetype", "2").addHeader("loginModel", StringUtil.getSystemModel()).delete(body).url(url).tag(context.getClass().getName()).build();
            } else {
                request = new Request.Builder().addHeader("devicetype", "2").addHeader("Authorization", String.valueOf(shared.getSharedPreference("accessToken", ""))).addHeader("loginModel", StringUtil.getSystemModel()).delete(body).url(url).tag(context.getClass().getName()).build();
            }
            client.newCall(request).enqueue(new Callback() {
                private int loadTimes = 0;

                @Override
                public void onFailure(Call call, IOException e) {
                            // Socket timeouts are retried up to twice before the failure reaches
                            // the caller.
                            if (e != null && e instanceof SocketTimeoutException && loadTimes < 2) {
                                LogUtil.e(this.getClass().getSimpleName(), e.getMessage());
                                loadTimes++;
                                client.newCall(call.request()).enqueue(this);
                            }else{
                                failCall(callback, ExceptionEngine.handleException(e));
                            }
                    }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            if (MyApplication.istruedata) {
                                LogUtil.e("datapostresult:", result);
                            }

                            JSONObject responseJson = new JSONObject(result);
                           // Same dispatch as the other form requests: "200" and unknown codes go
                           // to result(), and "401" clears the session and restarts at
                           // LoginActivity.
                           if(!isDestroy((Activity) context)){
                            if (String.valueOf(responseJson.getString("code")).equals("200")) {
                                successCall(callback, result);
                            } else if (String.valueOf(responseJson.getString("code")).equals("401")) {
                                shared.put("goRegister", "");
                                shared.put("accessToken", "");
                                shared.put("rongyunToken", "");
                                shared.put("uid", "");
                                shared.put("nickname", "");
                                shared.put("avatar", "");
                                shared.put("My_sex", "");
                                shared.put("phone", "");
                                shared.put("mystarImage", "");
                                shared.put("vipStat", "");
                                shared.put("screen_sex", "");
                                shared.put("hepaitext", "");
                                Intent intent = new Intent(context, SocketService.class);
                                context.stopService(intent);
                                RongIM.getInstance().logout();
                                blackDao.delect();
                                MyApplication.buildFrom = "0";
                                ShortcutBadger.applyCount(context, 0);
                                Intent backlogin = new Intent();
                                backlogin.setClass(context, LoginActivity.class);
                                backlogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(backlogin);
                            } else {
                                successCall(callback, result);
                            }
                        }
                     } catch (Exception e) {
                            failCall(callback, ExceptionEngine.handleException(e));
                            e.printStackTrace();
                        }
                    } else {
                        response.body().close();
                        String message = response.message();
                        if (MyApplication.istruedata) {
                            LogUtil.e("datapostresult:", message);
                        }
                        if (TextUtils.isEmpty(response.message())) {
                            message = "数据请求失败";
                        }
                        HwMessage hwMessage = new HwMessage(message, response.code());
                        failCall(callback, hwMessage);
                    }
                }
            });
        } else {
            successCall(callback, "{\"code\":-1,\"message\":\"请检查网络连接！\"}");
        }
    }

    private ProgressDialog dialog;

    /**
     * Posts a raw JSON string with content type application/json. Unlike the form requests, it
     * sends no loginModel header and no tag, and it does not retry timeouts.
     */
    public void postJson(final Context context, final String url, final String json, final ICallBack callback) {
        shared = new SharedPreferencesHelper(context, "uini");
        if (isNetworkConnected(context)) {
            if (MyApplication.istruedata) {
                LogUtil.e("dataposturl:", url);
                LogUtil.e("datapostmap:", "" + json);
                LogUtil.e("datagetactivityname:", "" + context.getClass().getName());
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Request request;
            if (String.valueOf(shared.getSharedPreference("accessToken", "")).equals("")) {
                request = new Request.Builder().url(url).post(body).addHeader("devicetype", "2").build();
            } else {
                request = new Request.Builder().url(url).post(body).addHeader("devicetype", "2").addHeader("Authorization", String.valueOf(shared.getSharedPreference("accessToken", ""))).build();
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure is turned into an HwMessage by ExceptionEngine and
                    // reported through failCall on the main thread.
                    failCall(callback, ExceptionEngine.handleException(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            if (MyApplication.istruedata) {
                                LogUtil.e("datapostjsonresult:", result);
                            }
                            JSONObject responseJson = new JSONObject(result);
                            // Reply handling matches the form requests: live-Activity gate, "401"
                            // session wipe, and parse errors reported through failCall.
                            if(!isDestroy((Activity) context)){
                            if (String.valueOf(responseJson.getString("code")).equals("200")) {
                                successCall(callback, result);
                            } else if (String.valueOf(responseJson.getString("code")).equals("401")) {
                                shared.put("goRegister", "");
                                shared.put("accessToken", "");
                                shared.put("rongyunToken", "");
                                shared.put("uid", "");
                                shared.put("nickname", "");
                                shared.put("avatar", "");
                                shared.put("My_sex", "");
                                shared.put("phone", "");
                                shared.put("mystarImage", "");
                                shared.put("vipStat", "");
                                shared.put("screen_sex", "");
                                shared.put("hepaitext", "");
                                Intent intent = new Intent(context, SocketService.class);
                                context.stopService(intent);
                                ShortcutBadger.applyCount(context, 0);
                                RongIM.getInstance().logout();
                                blackDao.delect();
                                MyApplication.buildFrom = "0";
                                Intent backlogin = new Intent();
                                backlogin.setClass(context, LoginActivity.class);
                                backlogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(backlogin);
                            } else {
                                successCall(callback, result);
                            }
                        }
                        } catch (Exception e) {
                            failCall(callback, ExceptionEngine.handleException(e));
                            e.printStackTrace();
                        }
                    } else {
                        response.body().close();
                        String message = response.message();
                        if (MyApplication.istruedata) {
                            LogUtil.e("datapostresult:", message);
                        }
                        if (TextUtils.isEmpty(response.message())) {
                            message = "数据请求失败";
                        }
                        HwMessage hwMessage = new HwMessage(message, response.code());
                        failCall(callback, hwMessage);
                    }
                }
            });
        } else {
            // Offline result is the synthetic code -1 JSON, delivered through result().
            successCall(callback, "{\"code\":-1,\"message\":\"当前网络已断开！\"}");
        }
    }


    /**
     * JSON PUT that mirrors postJson: raw string body, optional Authorization, and transport
     * failures reported through failCall.
     */
    public void putJson(final Context context, final String url, final String json, final ICallBack callback) {
        shared = new SharedPreferencesHelper(context, "uini");
        if (isNetworkConnected(context)) {
            if (MyApplication.istruedata) {
                LogUtil.e("dataposturl:", url);
                LogUtil.e("datapostmap:", "" + json);
                LogUtil.e("datagetactivityname:", "" + context.getClass().getName());
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Request request;
            if (String.valueOf(shared.getSharedPreference("accessToken", "")).equals("")) {
                request = new Request.Builder().url(url).put(body).addHeader("devicetype", "2").build();
            } else {
                request = new Request.Builder().url(url).put(body).addHeader("devicetype", "2").addHeader("Authorization", String.valueOf(shared.getSharedPreference("accessToken", ""))).build();
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failCall(callback, ExceptionEngine.handleException(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            if (MyApplication.istruedata) {
                                LogUtil.e("datapostjsonresult:", result);
                            }
                            JSONObject responseJson = new JSONObject(result);
                           // "200" and unknown codes reach result(); "401" blanks the stored
                           // session, stops SocketService, logs out of RongIM and opens
                           // LoginActivity as a new task.
                           if(!isDestroy((Activity) context)){
                            if (String.valueOf(responseJson.getString("code")).equals("200")) {
                                successCall(callback, result);
                            } else if (String.valueOf(responseJson.getString("code")).equals("401")) {
                                shared.put("goRegister", "");
                                shared.put("accessToken", "");
                                shared.put("rongyunToken", "");
                                shared.put("uid", "");
                                shared.put("nickname", "");
                                shared.put("avatar", "");
                                shared.put("My_sex", "");
                                shared.put("phone", "");
                                shared.put("mystarImage", "");
                                shared.put("vipStat", "");
                                shared.put("screen_sex", "");
                                shared.put("hepaitext", "");
                                ShortcutBadger.applyCount(context, 0);
                                Intent intent = new Intent(context, SocketService.class);
                                context.stopService(intent);
                                RongIM.getInstance().logout();
                                blackDao.delect();
                                MyApplication.buildFrom = "0";
                                Intent backlogin = new Intent();
                                backlogin.setClass(context, LoginActivity.class);
                                backlogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(backlogin);
                            } else {
                                successCall(callback, result);
                            }
                          }
                        } catch (Exception e) {
                            failCall(callback, ExceptionEngine.handleException(e));
                            e.printStackTrace();
                        }
                    } else {
                        response.body().close();
                        String message = response.message();
                        if (MyApplication.istruedata) {
                            LogUtil.e("datapostresult:", message);
                        }
                        if (TextUtils.isEmpty(response.message())) {
                            message = "数据请求失败";
                        }
                        HwMessage hwMessage = new HwMessage(message, response.code());
                        failCall(callback, hwMessage);
                    }
                }
            });
        } else {
            successCall(callback, "{\"code\":-1,\"message\":\"请检查网络连接！\"}");
        }
    }


    /**
     * 异步结构化数据提交
     *
     * @param context
     * @param url
     * @param maps
     * @param callback
     */
    private void file(final Context context, String url, Map<String, Object> maps, String type, final ICallBack callback) {
        // The "data" part carries a JSON object holding only the type, for example type "1" gives
        // {"type":"1"}; a null map would fail on the image lookup just below, so maps must not be
        // null.
        JSONObject dataJson = new JSONObject();
        if (maps != null)
            try {
                dataJson.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        File file = new File(String.valueOf(maps.get("image")));
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBodyA = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            requestBody.addFormDataPart("image", "headimage", imageBodyA);
            requestBody.addFormDataPart("data", dataJson.toString());
            requestBody.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This request carries no devicetype or Authorization header and no tag, unlike the other
        // request builders.
        Request request = new Request.Builder()
                .url(url)//请求的url
                .post(requestBody.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Upload failures are never retried; each one goes straight to failCall.
                failCall(callback, ExceptionEngine.handleException(e));
                System.out.println(e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String result = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(result);
                        // Upload success is judged by the body's "status" field being "1"
                        // (case-insensitive) rather than by "code", so the 401 session handling
                        // never runs for uploads.
                        if (responseJson.getString("status").equalsIgnoreCase("1")) {
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.result(result);
                                    }
                                }
                            });
                        } else {
                            // The failure carries the body's "msg" text and its "status" parsed as
                            // an int; a non-numeric status throws inside the try and is reported
                            // through failCall.
                            HwMessage hwMessage = new HwMessage(responseJson.optString("msg"), Integer.parseInt(responseJson.optString("status")));
                            failCall(callback, hwMessage);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        failCall(callback, ExceptionEngine.handleException(e));
                    }
                } else {
                    response.body().close();
                    // A non-2xx HTTP reply is reported with its reason phrase, or a fixed fallback
                    // text when that phrase is empty, along with the HTTP status.
                    String message = response.message();
                    if (TextUtils.isEmpty(response.message())) {
                        message = "数据请求失败";
                    }
                    HwMessage hwMessage = new HwMessage(message, response.code());
                    failCall(callback, hwMessage);

                }
            }

        });
    }

    ////////////////////////////////////////////////////异步回调方法//////////////////////////////////////
    private void successCall(final ICallBack callback, final String result) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.result(result);
                }
            }
        });
    }

    /**
     * Every reported failure replaces the shared client with a fresh one using 20-second connect,
     * read and write timeouts, so all later requests from this instance run on that client rather
     * than the one from OkHttp3.getClient. fail() is then posted to the main thread.
     */
    private void failCall(final ICallBack callback, final HwMessage result) {
        if (client != null) {
            client = null;
        }

        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.fail(result);
                }
            }
        });
    }


    /**
     * Public so callers can pass it to cancelAll; it starts as the client from OkHttp3.getClient
     * and is replaced by failCall.
     */
    public OkHttpClient client = OkHttp3.getClient();
    /**
     * Handler bound to the main looper; both successCall and failCall post through it, so
     * callbacks run on the UI thread in the order they are posted.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * One counter shared by the whole instance that each form request resets to 0; timeout
     * retries are counted per request inside each callback.
     */
    private int serversLoadTimes = 0;

    /**
     * Cancels every queued and then every running call on the given client; a null client is
     * ignored. OkHttp reports each cancelled call to its onFailure with an IOException, so form
     * requests report it through failCall.
     */
    public static void cancelAll(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            return;
        }

        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }

        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }

    }


    public static void cancelokhttp(OkHttpClient client, Context context) {
        if (client == null) {
            return;
        }

        for (Call call : client.dispatcher().queuedCalls()) {
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag() != null) {
                call.request().tag().equals("");
            }

        }

    }





    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * NetworkInfo.isAvailable for the active network.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Treats a null Activity as destroyed as well; isDestroyed exists only from API 17, so on
     * older devices only isFinishing is consulted.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }

    }






    private static String encodeQueryValue(String value) {
        try {
            // A space goes out as %20, since the server reads a '+' in the query as a plus.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Shortcut that hashes the string's UTF-8 bytes.
     */
    public static String sha1(String data) {
        return sha1(data, "utf-8");
    }

    /**
     * sha1加密字符串
     *
     * @param data    原始字符串
     * @param charset 编码格式
     * @return 加密后字符串
     */
    public static String sha1(String data, String charset) {
        // When the algorithm or charset is unsupported, the exception is printed and an empty
        // string is returned instead of a digest.
        try {
            return hash("sha1", data, charset);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 实际加密的代码
     *
     * @param algorithm
     * @param data
     * @param charset
     * @return
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String hash(String algorithm, String data, String charset) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Turns each digest byte into two hex digits: a byte of -1 becomes 255 after adding 256
        // and prints as "ff", while 10 is below 16, gets a leading "0" and prints as "0a". The
        // text is upper-cased at the end, so a SHA-1 digest of 20 bytes yields 40 uppercase hex
        // characters.
        MessageDigest md;
        md = MessageDigest.getInstance(algorithm);
        md.update(data.getBytes(charset));
        byte b[] = md.digest();
        int i;
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < b.length; offset++) {
            i = b[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString().toUpperCase();
    }


}
