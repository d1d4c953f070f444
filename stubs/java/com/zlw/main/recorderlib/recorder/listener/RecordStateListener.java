/*
 * Stand-in of ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.listener.RecordStateListener):
 * follows the recorder's state and hears about its errors.
 */
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
