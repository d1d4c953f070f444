/*
 * Stand-in of ZlwAudioRecorder (com.zlw.main.recorderlib.RecordManager): the app's one recorder.
 * start marks the time and reports RECORDING; stop writes the silent recording (see RecordHelper)
 * to the record folder (the app's external files folder "Record", else its files folder), then
 * reports STOP, the file to the result listener, and FINISH, all on the main thread.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final RecordConfig config = new RecordConfig();
    private Application application;
    private RecordResultListener resultListener;
    private RecordStateListener stateListener;
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private long startedAt;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        // showLog is ignored here, whereas the real library uses it to switch its logging on or
        // off.
        this.application = application;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    public void start() {
        if (application == null) {
            error("RecordManager.init was not called");
            return;
        }
        if (state == RecordHelper.RecordState.RECORDING) return;
        startedAt = SystemClock.elapsedRealtime();
        setState(RecordHelper.RecordState.RECORDING);
    }

    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING) return;
        long millis = SystemClock.elapsedRealtime() - startedAt;
        setState(RecordHelper.RecordState.STOP);
        final File file = new File(recordDir(), "record_"
                + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.ROOT).format(new Date())
                + config.getFormat().getExtension());
        try {
            // The microphone is never opened here, whereas the real recorder captures microphone
            // audio; the file only lasts as long as the time between start and stop.
            RecordHelper.writeSilence(file, config.getFormat(), millis);
        } catch (IOException e) {
            error("can't write " + file + ": " + e.getMessage());
            setState(RecordHelper.RecordState.IDLE);
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) resultListener.onResult(file);
            }
        });
        setState(RecordHelper.RecordState.FINISH);
        state = RecordHelper.RecordState.IDLE;
    }

    private File recordDir() {
        File dir = application.getExternalFilesDir("Record");
        return dir != null ? dir : new File(application.getFilesDir(), "Record");
    }

    private void setState(final RecordHelper.RecordState newState) {
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) stateListener.onStateChange(newState);
            }
        });
    }

    private void error(final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) stateListener.onError(message);
            }
        });
    }
}
