/*
 * Stand-in of ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.RecordConfig): the recording's
 * file format.
 */
package com.zlw.main.recorderlib.recorder;

/**
 * Only format here; the library's class also sets sample rate and channels.
 */
public class RecordConfig {

    public enum RecordFormat {
        MP3(".mp3"), WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.WAV;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }
}
