/*
 * Shows the signed-in user's own audio sign. getData fetches its duration, review status and audio
 * URL, fills the header from the stored nickname and avatar, then calls initAudio to build a
 * MediaPlayer (prepared async) and its CountDownTimer. The play button either starts both or stops
 * both. A stopped MediaPlayer cannot start again without preparing, so every stop is followed by
 * initAudio creating a fresh player. The activity stays registered on EventBus from init until
 * onDestroy so that a SetAudioEvent reloads the data, and the right title action opens the
 * recording screen.
 */
package com.torsavel.uini.Activity.interest;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.SetAudioEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundSignActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_miao)
    TextView tv_miao;
    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_right)
    TextView tv_right;

    MediaPlayer mediaPlayer;
    boolean prepared;
    /**
     * Seconds reported by the server in audioSeconds, stored whenever getData succeeds.
     */
    int miao;

    /**
     * Rebuilt alongside each new player in initAudio, so it counts down from the current player's
     * duration.
     */
    private CountDownTimer countDownTimer;
    /**
     * Audio source read by initAudio; getData sets it just before calling initAudio, so a player
     * is only built after a successful response.
     */
    String mp3url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_sign;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; onEvent needs this registration to receive
        // SetAudioEvent.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);

        tv_title.setText("声音名片");
        tv_right.setText("重新录制");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recording route with type "1"; onEvent reloads this screen whenever a
                // SetAudioEvent arrives.
                ARouter.getInstance().build("/interest/yuyin")
                        .withString("type","1")
                        .navigation();
            }
        });

        // The request is asynchronous; until its success callback runs, mediaPlayer stays null and
        // taps on the play button do nothing.
        getData();

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // After stop the player cannot start without preparing again, so this
                        // branch restores the full length in the label and calls initAudio for a
                        // new prepared player, and the next tap plays from the beginning. A 12500
                        // ms clip shows "12s" through integer division.
                        mediaPlayer.stop();
                        countDownTimer.cancel();
                        iv_play.setImageResource(R.drawable.iv_start);
                        int ms = mediaPlayer.getDuration();
                        tv_miao.setText(ms / 1000 + "s");
                        initAudio();

                    } else if (prepared) {
                        // Player and timer start together, so the label counts down once per
                        // second alongside playback.
                        mediaPlayer.start();
                        iv_play.setImageResource(R.drawable.iv_play);
                        countDownTimer.start();
                    }
                }

            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void initAudio() {
        // Resetting the icon here shows the start state whenever a fresh player replaces an old
        // one, including the reload triggered by onEvent.
        iv_play.setImageResource(R.drawable.iv_start);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        prepared = false;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mp3url);
            // The stream is prepared off the UI thread; the timer is built once it is prepared.
            // If setDataSource throws, the error is only printed.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On natural completion the timer is cancelled and the label goes back to the full
                // length in whole seconds.
                iv_play.setImageResource(R.drawable.iv_start);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                iv_play.setEnabled(true);
                int ms = mp.getDuration();
                tv_miao.setText(ms / 1000 + "s");
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int ms = mp.getDuration();
                tv_miao.setText(ms / 1000 + "s");

                // Counts down over the clip's duration in one-second ticks. For 12500 ms the first
                // tick shows 12s, and onFinish puts "12s" back.
                countDownTimer = new CountDownTimer(ms, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long a = millisUntilFinished / 1000;
                        tv_miao.setText(a + "s");
                    }

                    @Override
                    public void onFinish() {
                        tv_miao.setText(mediaPlayer.getDuration() / 1000 + "s");
                    }
                };
                prepared = true;
            }
        });
    }

    public void getData() {
        UserModel userModel = new UserModel();
        userModel.registerget(SoundSignActivity.this, null, MyApplication.path + "user-provider/api/user/getUnapprovedAudioSign", new ViewCallback() {
            @Override
            public void success(Object o) {
                // Only a "code" of "200" is acted on; other codes and the fail callback leave the
                // screen unchanged.
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    miao = data.getInteger("audioSeconds");
                    tv_miao.setText(data.getString("audioSeconds") + "s");

                    // A status of 1 hides the review label, 0 shows it as under review, and any
                    // other value shows it as not approved.
                    if (data.getInteger("status") == 1) {
                        tv_state.setVisibility(View.GONE);
                    }else if (data.getInteger("status") == 0){
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("审核中");
                    }else {
                        tv_state.setText("审核未通过");
                        tv_state.setVisibility(View.VISIBLE);
                    }

                    mp3url = data.getString("personalAudioSign");
                    tv_name.setText(shared.getSharedPreference("nickname", "").toString());

                    Glide.with(SoundSignActivity.this).load(shared.getSharedPreference("avatar", "")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);
                    // Runs last because initAudio reads mp3url, which is set from
                    // personalAudioSign just above.
                    initAudio();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the player only exists once the audio sign has been loaded
        if (mediaPlayer != null) {
            // Releases the player (which stops playback) and rebuilds it, so returning to the
            // screen finds a fresh player.
            initAudio();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard matters when the screen closes before getData succeeded, because the player
        // is still null then; the timer exists only once a player has been prepared.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetAudioEvent event) {
        getData();
    }


}
