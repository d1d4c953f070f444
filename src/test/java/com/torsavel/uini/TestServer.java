package com.torsavel.uini;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The one shared test helper: starts the stand-in server once, on a free port, and points the app at it;
 * signIn makes an account on it through its login and register endpoints and saves the session as the
 * app's login does, for tests of jobs that begin behind the login.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // each Robolectric sandbox loads this class anew, with its own server: point the app at this one
        System.setProperty("uini.server", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Registers (or logs in) the phone's user and writes the "uini" session; returns the login reply's data. */
    public static JSONObject signIn(Context context, String phone, String nickname, int sex) {
        start();
        post("user-provider/api/user/login/sendSms", "phone", phone);
        JSONObject data = post("user-provider/api/user/login/loginBySms", "phone", phone,
                "smsCode", server.store().lastSmsCode(phone)).getJSONObject("data");
        if (!"0".equals(data.getString("goRegister"))) {
            data = post("user-provider/api/user/login/register", "phone", phone, "registerCode", data.getString("registerCode"),
                    "nickname", nickname, "sex", String.valueOf(sex), "year", "1995", "month", "5", "day", "5",
                    "labels", "1,2,3,4,5").getJSONObject("data");
        }
        SharedPreferencesHelper shared = new SharedPreferencesHelper(context, "uini");
        shared.put("goRegister", "0");
        shared.put("accessToken", data.getString("accessToken"));
        shared.put("rongyunToken", data.getString("rongyunToken"));
        shared.put("uid", data.getString("uid"));
        shared.put("nickname", data.getString("nickname"));
        shared.put("avatar", data.getString("avatar"));
        shared.put("My_sex", data.getString("sex"));
        shared.put("phone", data.getString("phone"));
        shared.put("mystarImage", data.getString("starImage"));
        shared.put("vipStat", data.getString("vipStat"));
        shared.put("screen_sex", "0".equals(data.getString("sex")) ? "1" : "0");
        return data;
    }

    private static JSONObject post(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!"200".equals(reply.getString("code"))) {
                    throw new IllegalStateException(path + ": " + reply);
                }
                return reply;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
