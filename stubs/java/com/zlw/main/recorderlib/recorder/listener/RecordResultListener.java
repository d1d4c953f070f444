/*
 * Stand-in of ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.listener.RecordResultListener):
 * receives the file of a finished recording.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
