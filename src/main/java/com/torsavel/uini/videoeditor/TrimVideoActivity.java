/*
 * Cuts a local video (route "/trim/video", path in "realRath"): the video plays as a preview, two
 * sliders choose the start and the end second, and 完成 copies that stretch into a new file under the
 * app's Movies folder (the folder VideoUtil.deleteFile clears), returned to the caller as "path".
 * The copy is done with the framework's MediaExtractor and MediaMuxer, sample by sample, without
 * re-encoding, so the cut starts at the key frame at or before the chosen start.
 */
package com.torsavel.uini.videoeditor;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * start, end and duration are the state shared by the seek bar listeners, showTime and trim. init
 * fills them from the file, the listeners keep start below end as the user drags, and trim reads
 * them when the button is pressed and hands them to cut in microseconds.
 */
public class TrimVideoActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer player;
    @BindView(R.id.sb_start)
    SeekBar sb_start;
    @BindView(R.id.sb_end)
    SeekBar sb_end;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.tv_bt)
    TextView tv_bt;

    /**
     * Taken from the "realRath" extra and null when the caller sent none; trim refuses to run with
     * a null path.
     */
    private String path;
    /**
     * Length of the video and the chosen stretch, in seconds.
     */
    private int duration = 0;
    /**
     * Whole seconds in 0..duration, with start below end once the user has moved a slider. If
     * readDuration returns 0, both stay 0 and trim shows its toast instead of cutting.
     */
    private int start = 0;
    private int end = 0;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trim_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("剪辑视频");
        loadingDialog = new LoadingDialog(this);
        path = getIntent().getStringExtra("realRath");
        // The length must be known before setMax, and end starts at the full length, so by default
        // the whole video is chosen.
        duration = readDuration(path);
        end = duration;
        sb_start.setMax(duration);
        sb_end.setMax(duration);
        // These setProgress calls run before the listeners below are attached, so they fire no
        // callback; start and end already hold the matching values.
        sb_start.setProgress(0);
        sb_end.setProgress(duration);
        showTime();
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setVisibility(View.GONE);
        player.setUp(path, false, null);
        player.startPlayLogic();

        // Keeps start below end. A drag to end or past it snaps the bar back to end - 1, and that
        // setProgress re-enters this method with a valid value, which is then stored. Example: end
        // = 10, drag to 12, the bar jumps to 9, start = 9.
        sb_start.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 开始不能晚于结束
                if (progress >= end) {
                    seekBar.setProgress(Math.max(end - 1, 0));
                    return;
                }
                start = progress;
                showTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The mirror rule for the end bar. A drag to start or below snaps to start + 1, capped at
        // duration, and the re-entry stores it. Example: start = 5, drag to 3, the bar jumps to 6,
        // end = 6.
        sb_end.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= start) {
                    seekBar.setProgress(Math.min(start + 1, duration));
                    return;
                }
                end = progress;
                showTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });
    }

    /**
     * Shows the chosen span, for example "3s - 10s".
     */
    private void showTime() {
        text_time.setText(start + "s - " + end + "s");
    }

    /**
     * Returns whole seconds, or 0 when the file can't be read or carries no duration.
     */
    private int readDuration(String file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever reports the duration as a millisecond string, and integer division
            // truncates it. Example: "12700" gives 12.
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // A failure while releasing is swallowed so it can't replace the duration already
            // being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void trim() {
        // Also covers a video whose length was read as 0, where start and end are both 0.
        if (path == null || end <= start) {
            CustomToast.INSTANCE.showToast(this, "请选择剪辑范围");
            return;
        }
        loadingDialog.show();
        // The current time in the name gives each cut its own file in the app's Movies folder.
        final File out = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "trim_" + System.currentTimeMillis() + ".mp4");
        // The copy reads and writes the whole stretch, so it runs off the main thread. Only the
        // runOnUiThread block touches the dialog and the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Seconds become microseconds; the L suffix makes the product a long. Example:
                // start 3, end 8 gives 3,000,000 to 8,000,000.
                final boolean ok = cut(path, out.getAbsolutePath(), start * 1000000L, end * 1000000L);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (ok) {
                            Intent intent = new Intent();
                            intent.putExtra("path", out.getAbsolutePath());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // A failed cut can leave a partial file behind, so it is removed
                            // before the error toast.
                            out.delete();
                            CustomToast.INSTANCE.showToast(TrimVideoActivity.this, "剪辑失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the samples of every audio and video track between startUs and endUs into dst.
     */
    private boolean cut(String src, String dst, long startUs, long endUs) {
        // Returns true when at least one sample was written and the muxer stopped. Any IOException
        // or runtime failure gives false, and both extractor and muxer are released in every case.
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each selected extractor track index to the index the muxer gave that track.
            Map<Integer, Integer> tracks = new HashMap<>();
            // The read buffer holds one whole sample. It starts at 1 MiB and grows to the largest
            // KEY_MAX_INPUT_SIZE any chosen track declares.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks.put(i, muxer.addTrack(format));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // No audio or video track: the muxer is never started, and finally still releases it.
            if (tracks.isEmpty()) {
                return false;
            }
            muxer.start();
            // Moves to the sync sample at or before startUs, because copying without re-encoding
            // must begin on a key frame.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                info.offset = 0;
                // readSampleData returns a negative size at the end of the selected tracks, which
                // ends the loop.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                // Samples stamped exactly endUs are still copied. Example: endUs 8,000,000 keeps a
                // sample at 8,000,000 and stops at 8,033,000.
                if (time > endUs) {
                    break;
                }
                // The first sample copied sets time zero for the new file. Example: the key frame
                // lies at 4,600,000, so a sample at 5,000,000 is written at 400,000.
                if (firstUs < 0) {
                    firstUs = time;
                }
                info.presentationTimeUs = time - firstUs;
                // The extractor's sync flag becomes the muxer's key-frame flag, so key frames stay
                // marked in the output.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                Integer track = tracks.get(extractor.getSampleTrackIndex());
                if (track != null) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            // stop finishes the file; firstUs is still -1 only when no sample was copied.
            return firstUs >= 0;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            extractor.release();
            // muxer stays null if its constructor threw. A release failure is swallowed so it
            // doesn't replace the result.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is hidden; onResume continues it.
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared before GSYVideoManager releases every player, so no player event
        // reaches this finished activity.
        player.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
    }
}
