/*
 * Records a short MP3 voice clip while the user holds a button, lets them replay it, uploads it to
 * OSS, and then saves its address and length on the server. init wires every view: pressing
 * iv_enter starts a 15.3 s CountDownTimer, the shared RecordManager and two pulsing rings, and
 * releasing stops them and either rejects a clip under 3 s or shows the replay, discard and submit
 * controls. The recorder's result callback stores the file path and builds a MediaPlayer for it.
 * Submitting uploads the file and passes the outcome to a Handler, after which sendData posts the
 * fields and routes by the type extra.
 */
package com.torsavel.uini.Activity.interest;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.SetAudioEvent;
import com.torsavel.uini.Event.SetRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.IOssCallback;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.Logger;
import com.torsavel.uini.Util.OssUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report results; both callbacks are empty,
 * so after granting the user must press again to record.
 */
public class SoundActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The field names and ids differ here: iv_center holds the view with id iv_wave, and iv_sound
     * below holds the view with id iv_center and serves as the replay button.
     */
    @BindView(R.id.iv_wave)
    ImageButton iv_center;
    @BindView(R.id.iv_center)
    ImageView iv_sound;
    @BindView(R.id.iv_wave_1)
    ImageButton iv_wave_1;
    @BindView(R.id.iv_wave_2)
    ImageButton iv_wave_2;
    @BindView(R.id.iv_close)
    LinearLayout iv_close;
    @BindView(R.id.iv_end)
    LinearLayout iv_end;
    @BindView(R.id.tv_miao)
    TextView tv_miao;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.title_close)
    ImageView title_close;
    @BindView(R.id.tv_see)
    TextView tv_see;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.iv_sound_close)
    ImageView iv_sound_close;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_rush)
    ImageView iv_rush;
    @BindView(R.id.iv_enter)
    ImageButton iv_enter;
    /**
     * Created by initAudio once a recording has finished; it stays null until then, which the
     * replay click and onDestroy check for.
     */
    MediaPlayer mediaPlayer;
    /**
     * Absolute path of the last recorded file, set by the result listener and used both for
     * playback and as the upload source.
     */
    private String soundAddress;
    /**
     * Endpoint returned by the OSS upload; sendData sends it as audioSign.
     */
    String soundurl = "";
    /**
     * Seconds counter shared by several steps: the timer writes elapsed whole seconds, the release
     * handler checks it against the 3 s minimum, initAudio overwrites it with the file's length,
     * and sendData sends whatever it holds at that moment.
     */
    long miao = 0;
    /**
     * Checked on every press; recording starts only when all three are already granted.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Shared recorder instance; initRecord configures it before any start call.
     */
    RecordManager recordManager = RecordManager.getInstance();
    LoadingDialog loadingDialog;
    /**
     * Filled by ARouter injection from the intent's "type" extra; sendData uses it to choose the
     * events and navigation after saving ("0", "1" or "2").
     */
    @Autowired(name = "type")
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound;
    }

    /**
     * Order matters: inject must run before anything reads type, and initRecord must register the
     * result listener before the first recording so the file path is captured.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        ARouter.getInstance().inject(this);
        initRecord();
        getData();
        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_two.setVisibility(View.VISIBLE);
                ll_one.setVisibility(View.GONE);
            }
        });
        iv_rush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        title_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_sound_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_two.setVisibility(View.GONE);
                ll_one.setVisibility(View.VISIBLE);
            }
        });
        // Discard: puts the counter, hint and buttons back to the starting state and shows
        // iv_enter again so another clip can be recorded.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_miao.setText("0s");
                tv_hint.setText("点击录音，至少3s");
                iv_close.setVisibility(View.GONE);
                iv_end.setVisibility(View.GONE);
                iv_sound.setImageResource(R.drawable.iv_sound_center);
                iv_sound.setVisibility(View.VISIBLE);
                iv_enter.setVisibility(View.VISIBLE);
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        // The dialog stays up until the upload fails or sendData's request returns, and each of
        // those paths cancels it.
        iv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                submit();
            }
        });
        iv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing recorded yet
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.start();
            }
        });
        tv_name.setText("声音名片");
        // Caps a recording at about 15 s. Ticks come each second counting down from 15300 ms, and
        // elapsed time is measured against 16000: the first tick at 15300 left gives
        // (16000-15300)/1000 = 0, the next at 14300 gives 1, and the last near 300 gives 15.
        CountDownTimer countDownTimer = new CountDownTimer(15300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                miao = (16000 - millisUntilFinished) / 1000;
                tv_miao.setText(miao + "s");
            }

            // Runs when the hold outlasts the timer, since a release cancels it first; it stops
            // the recorder and switches to the replay state.
            @Override
            public void onFinish() {
                tv_miao.setText("");
                recordManager.stop();
                iv_wave_1.clearAnimation();
                iv_wave_2.clearAnimation();
                tv_hint.setText("点击播放");
                iv_sound.setVisibility(View.VISIBLE);
                iv_sound.setImageResource(R.drawable.iv_sound_center);
                iv_enter.setVisibility(View.GONE);
            }
        };
        iv_enter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Recording lasts exactly as long as the button is held: DOWN starts it and UP
                // stops it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without all permissions, the press only triggers the request (request
                        // code 1) and nothing is recorded.
                        if (!EasyPermissions.hasPermissions(SoundActivity.this, perms)) {
                            //没有申请过权限，现在去申请
                            /**
                             *@param host Context对象
                             *@param rationale  权限弹窗上的提示语。
                             *@param requestCode 请求码。
                             *@param perms 一系列权限
                             */
                            EasyPermissions.requestPermissions(SoundActivity.this, "音频录制需要以下权限:\n\n1.访问麦克风\n\n2.音频存储", 1, perms);
                        } else {
                            countDownTimer.start();
                            recordManager.start();
                            setAnim1();
                            setAnim2();
                            iv_sound.setVisibility(View.GONE);
                            tv_hint.setText("录音中...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        iv_wave_1.clearAnimation();
                        iv_wave_2.clearAnimation();
                        countDownTimer.cancel();
                        recordManager.stop();

                        // miao holds the last tick value, so a hold of about 2.9 s reads 2 and is
                        // rejected. A value of 3 or more reveals iv_close and iv_end and hides
                        // iv_enter until the clip is discarded.
                        if (miao < 3) {
                            CustomToast.INSTANCE.showToast(SoundActivity.this, "录制时间太短了");
                            tv_miao.setText("0s");
                            tv_hint.setText("点击录音，至少3s");
                            iv_close.setVisibility(View.GONE);
                            iv_end.setVisibility(View.GONE);
                            iv_sound.setVisibility(View.VISIBLE);
                        } else {
                            tv_hint.setText("点击播放");
                            iv_close.setVisibility(View.VISIBLE);
                            iv_end.setVisibility(View.VISIBLE);
                            iv_sound.setVisibility(View.VISIBLE);
                            iv_sound.setImageResource(R.drawable.iv_sound_center);
                            iv_enter.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false leaves the button's own touch handling in place.
                return false;
            }
        });
    }

    /**
     * Builds the player for the just-recorded file and converts its length from milliseconds to
     * whole seconds, replacing the timer's count; for example, 4700 ms becomes 4.
     */
    private void initAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(soundAddress);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        miao = mediaPlayer.getDuration() / 1000;
    }

    /**
     * Second step of submitting, reached through the handler once the upload has returned an
     * endpoint: posts the clip length and its address to updateAudioSign.
     */
    private void sendData() {
        Map<String, String> map = new HashMap<>();
        map.put("audioSeconds", "" + miao);
        map.put("audioSign", soundurl);


        new UserModel().registerpost(this, map, MyApplication.path + "user-provider/api/user/updateAudioSign", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject object = JSON.parseObject(o.toString());
                // Only code 200 runs the routing after the "上传成功" toast; otherwise the
                // server's message is shown and the activity stays open.
                if (object.getString("code").equals("200")) {
                    loadingDialog.cancel();
                    CustomToast.INSTANCE.showToast(SoundActivity.this, "上传成功");
                    Log.e("zj", type);

                    // "1" posts SetAudioEvent and InfoRushEvent and closes; "2" posts
                    // InfoRushEvent and "0" posts SetRushEvent, and both then close and reopen
                    // /interest/sound. Any other value leaves the activity open after the toast.
                    switch (type) {
                        case "1":
                            EventBus.getDefault().post(new SetAudioEvent());
                            EventBus.getDefault().post(new InfoRushEvent());
                            finish();
                            break;
                        case "2":
                            EventBus.getDefault().post(new InfoRushEvent());

                            finish();
                            ARouter.getInstance().build("/interest/sound").navigation();
                            break;
                        case "0":
                            EventBus.getDefault().post(new SetRushEvent());
                            finish();
                            ARouter.getInstance().build("/interest/sound").navigation();
                            break;
                    }
                } else {
                    loadingDialog.cancel();
                    CustomToast.INSTANCE.showToast(SoundActivity.this, object.getString("message"));
                }

            }

            // A failed request only cancels the dialog, so the activity stays open and the user
            // can submit again.
            @Override
            public void fail(HwMessage hwMessage) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Switches the shared recorder to MP3 output and attaches the listeners; the result listener
     * is what links a finished recording to playback through initAudio.
     */
    private void initRecord() {
        recordManager.init(MyApplication.getInstance(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                soundAddress = result.getAbsolutePath();
                Log.e("video", result.getAbsolutePath());
                initAudio();
            }
        });
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // State changes and errors are only logged; none of them drives the UI.
                Logger.i("video", "onStateChange %s" + state.name());
                switch (state) {
                    case PAUSE:
                        break;
                    case IDLE:
                        break;
                    case RECORDING:
                        break;
                    case STOP:
                        break;
                    case FINISH:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.i("video", "onError %s" + error);
            }
        });
    }

    /**
     * Loads a random sample sign text into tv_content, and iv_rush calls it again to fetch
     * another. On a non-200 code or a failure, the current text stays.
     */
    private void getData() {
        new UserModel().registerget(this, null, MyApplication.path + "user-provider/api/user/getRandomAudioSign", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                if (object.getString("code").equals("200")) {

                    JSONObject data = object.getJSONObject("data");
                    tv_content.setText(data.getString("sign"));
                }

            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * 设置蒙层的动画
     */
    private void setAnim1() {
        // Inner ring: grows from 1x to 1.8x around its centre while fading from full to half
        // opacity, repeating indefinitely; the set's 800 ms duration applies to both children.
        AnimationSet scale = new AnimationSet(true);
        ScaleAnimation sca = new ScaleAnimation(1f, 1.8f, 1f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alp = new AlphaAnimation(1f, 0.5f);
        sca.setDuration(800);
        sca.setRepeatCount(Animation.INFINITE);

        alp.setRepeatCount(Animation.INFINITE);
        scale.setDuration(800);
        scale.addAnimation(sca);
        scale.addAnimation(alp);
        iv_wave_1.startAnimation(scale);
    }

    /**
     * Outer ring: picks up where setAnim1 ends (1.8x to 2.2x, opacity 0.5 to 0.1), so the two read
     * as one expanding wave. Both rings stop only through clearAnimation.
     */
    private void setAnim2() {
        AnimationSet scale = new AnimationSet(true);
        ScaleAnimation sca = new ScaleAnimation(1.8f, 2.2f, 1.8f, 2.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alp = new AlphaAnimation(0.5f, 0.1f);
        sca.setDuration(800);
        sca.setRepeatCount(Animation.INFINITE);

        alp.setRepeatCount(Animation.INFINITE);
        scale.setDuration(800);
        scale.addAnimation(sca);
        scale.addAnimation(alp);
        iv_wave_2.startAnimation(scale);
    }
    /**
     * Created on the activity's thread, so the upload outcome is handled on the UI thread: what 0
     * means failure, and any other value continues with sendData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                loadingDialog.cancel();
                CustomToast.INSTANCE.showToast(SoundActivity.this, "上传oss失败");
            } else {
                sendData();

            }
        }
    };
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * First step of submitting: uploads soundAddress under a key made unique by the current
     * millisecond, stores the returned endpoint in soundurl and signals the handler with 1, or
     * with 0 on failure.
     */
    public void submit() {

        OssUtils.getInstance(this).uploadPicByPath(this, "soungSign/android" + System.currentTimeMillis() + ".mp3", soundAddress, new IOssCallback() {
            @Override
            public void success(PutObjectResult result, String endpoint) {
                soundurl = endpoint;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void failure() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void progress(int progress) {

            }
        });
    }

    /**
     * Stops playback if it is running and releases the player when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordManager.setRecordResultListener(null);
        recordManager.setRecordStateListener(null);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }
}
