/*
 * Stand-in of ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.RecordHelper): the microphone is
 * a device this build doesn't have, so a recording is silence: on stop the helper writes a valid
 * silent file of the configured format as long as the recording lasted (by the system clock, at
 * least one frame, at most two minutes): MP3 as MPEG-1 Layer III frames (44.1 kHz, 128 kbit/s,
 * mono), WAV as 16 kHz 16-bit mono PCM with its RIFF header, PCM as the bare samples.
 */
package com.zlw.main.recorderlib.recorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    static final long MAX_MILLIS = 120_000L;
    private static final int MP3_FRAME_BYTES = 417;
    private static final double MP3_FRAME_MILLIS = 1152 * 1000.0 / 44100;
    private static final int WAV_RATE = 16000;

    private RecordHelper() {
    }

    /** Writes millis of silence in this format to the file. */
    public static void writeSilence(File file, RecordConfig.RecordFormat format, long millis) throws IOException {
        long ms = Math.max(0, Math.min(MAX_MILLIS, millis));
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            switch (format) {
                case MP3: {
                    long frames = Math.max(1, Math.round(ms / MP3_FRAME_MILLIS));
                    byte[] frame = new byte[MP3_FRAME_BYTES];
                    frame[0] = (byte) 0xFF;   // frame sync
                    frame[1] = (byte) 0xFB;   // MPEG-1, Layer III, no CRC
                    frame[2] = (byte) 0x90;   // 128 kbit/s, 44.1 kHz, no padding
                    frame[3] = (byte) 0xC0;   // mono
                    // side information and main data stay zero: every granule decodes to silence
                    for (long i = 0; i < frames; i++) out.write(frame);
                    break;
                }
                case WAV: {
                    int dataBytes = (int) Math.max(2, ms * WAV_RATE / 1000 * 2);
                    out.write(wavHeader(dataBytes));
                    out.write(new byte[dataBytes]);
                    break;
                }
                default: {
                    out.write(new byte[(int) Math.max(2, ms * WAV_RATE / 1000 * 2)]);
                    break;
                }
            }
        }
    }

    private static byte[] wavHeader(int dataBytes) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putLe(h, 4, 36 + dataBytes, 4);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putLe(h, 16, 16, 4);          // fmt chunk size
        putLe(h, 20, 1, 2);           // PCM
        putLe(h, 22, 1, 2);           // mono
        putLe(h, 24, WAV_RATE, 4);
        putLe(h, 28, WAV_RATE * 2, 4); // byte rate
        putLe(h, 32, 2, 2);           // block align
        putLe(h, 34, 16, 2);          // bits per sample
        putAscii(h, 36, "data");
        putLe(h, 40, dataBytes, 4);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putLe(byte[] b, int at, int value, int bytes) {
        for (int i = 0; i < bytes; i++) b[at + i] = (byte) (value >>> (8 * i));
    }
}
