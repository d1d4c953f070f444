/*
 * Stand-in of SVGAPlayer (com.opensource.svgaplayer.SVGAParser): reads an SVGA file from the app's
 * assets (by name) or from a URL (on a background thread) and hands an SVGAVideoEntity to the
 * completion on the main thread. It reads the header of the format: a 1.x file is a zip whose
 * movie.spec JSON holds viewBox, fps and frames; a 2.x file is a zlib-packed protobuf whose
 * params message holds them. Other non-empty content counts as a one-second still (20 frames at
 * 20 fps). A missing asset, an unreachable URL, a non-200 reply or empty content calls onError.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Parses the asset of this name. */
    public void parse(String assetName, ParseCompletion completion) {
        SVGAVideoEntity entity = null;
        // The asset is read and decoded on the calling thread, and only the completion is posted
        // to the main thread; SVGAPlayer parses assets on its own worker pool, so a large asset
        // here blocks whoever calls this.
        try (InputStream in = context.getAssets().open(assetName)) {
            entity = decode(readAll(in));
        } catch (IOException | RuntimeException e) {
            entity = null;
        }
        deliver(entity, completion);
    }

    /** Downloads and parses the file at this URL. */
    public void parse(final URL url, final ParseCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try {
                    URLConnection connection = url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection instanceof HttpURLConnection
                            && ((HttpURLConnection) connection).getResponseCode() != 200) {
                        entity = null;
                    } else {
                        try (InputStream in = connection.getInputStream()) {
                            entity = decode(readAll(in));
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    entity = null;
                }
                deliver(entity, completion);
            }
        }, "SVGAParser").start();
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion completion) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (completion == null) return;
                if (entity != null) completion.onComplete(entity);
                else completion.onError();
            }
        });
    }

    static SVGAVideoEntity decode(byte[] data) throws IOException {
        if (data == null || data.length == 0) return null;
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            SVGAVideoEntity e = fromZip(data);
            if (e != null) return e;
        } else if ((data[0] & 0xFF) == 0x78) {
            SVGAVideoEntity e = fromProtobuf(inflate(data));
            if (e != null) return e;
        }
        // SVGAPlayer reports data it cannot decode through onError. This stub completes with this
        // fallback entity instead, and it does so in more cases than unknown content: a zip
        // without movie.spec, a movie.spec that is not valid JSON, a stream that fails to inflate,
        // and a malformed protobuf all end up here rather than at onError.
        return new SVGAVideoEntity(0, 0, 20, 20);
    }

    private static SVGAVideoEntity fromZip(byte[] data) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().equals("movie.spec")) {
                    try {
                        JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8)).getJSONObject("movie");
                        JSONObject box = movie.optJSONObject("viewBox");
                        return new SVGAVideoEntity(box != null ? box.optDouble("width", 0) : 0,
                                box != null ? box.optDouble("height", 0) : 0,
                                movie.optInt("fps", 20), movie.optInt("frames", 0));
                    } catch (org.json.JSONException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buf, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /** Reads field 2 (params) of the movie message: 1 width, 2 height (floats), 3 fps, 4 frames. */
    private static SVGAVideoEntity fromProtobuf(byte[] movie) {
        if (movie == null) return null;
        Proto p = new Proto(movie, 0, movie.length);
        while (p.more()) {
            long key = p.varint();
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int len = (int) p.varint();
                Proto q = new Proto(movie, p.pos, p.pos + len);
                float w = 0, h = 0;
                int fps = 0, frames = 0;
                while (q.more()) {
                    long k = q.varint();
                    int f = (int) (k >>> 3);
                    int wt = (int) (k & 7);
                    if (wt == 5 && (f == 1 || f == 2)) {
                        float v = Float.intBitsToFloat(q.fixed32());
                        if (f == 1) w = v;
                        else h = v;
                    } else if (wt == 0 && (f == 3 || f == 4)) {
                        int v = (int) q.varint();
                        if (f == 3) fps = v;
                        else frames = v;
                    } else if (!q.skip(wt)) {
                        return null;
                    }
                }
                // Only the params are kept. SVGAPlayer also builds the sprites, images and audio
                // of the movie, but this entity carries none of them, so callers that read those
                // get nothing from this stub.
                return new SVGAVideoEntity(w, h, fps, frames);
            } else if (!p.skip(wire)) {
                return null;
            }
        }
        return null;
    }

    /** A minimal protobuf wire reader. */
    private static final class Proto {
        final byte[] b;
        int pos;
        final int end;

        Proto(byte[] b, int pos, int end) {
            this.b = b;
            this.pos = pos;
            this.end = Math.min(end, b.length);
        }

        boolean more() {
            return pos < end;
        }

        long varint() {
            long result = 0;
            int shift = 0;
            while (pos < end && shift < 64) {
                int x = b[pos++] & 0xFF;
                result |= (long) (x & 0x7F) << shift;
                if ((x & 0x80) == 0) break;
                shift += 7;
            }
            return result;
        }

        int fixed32() {
            if (pos + 4 > end) {
                pos = end;
                return 0;
            }
            int v = (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8 | (b[pos + 2] & 0xFF) << 16 | (b[pos + 3] & 0xFF) << 24;
            pos += 4;
            return v;
        }

        boolean skip(int wire) {
            switch (wire) {
                case 0:
                    varint();
                    return true;
                case 1:
                    pos += 8;
                    return pos <= end;
                case 2: {
                    int len = (int) varint();
                    pos += len;
                    return len >= 0 && pos <= end;
                }
                case 5:
                    pos += 4;
                    return pos <= end;
                default:
                    return false;
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
