/*
 * Plays another user's audio sign using only values passed in as ARouter extras: image URL, audio
 * URL, seconds, uid and name. init injects those extras, shows the name, loads the avatar and
 * builds the player at once through initAudio. A stored alias from BlackDao takes precedence over
 * the passed name. The play button toggles playback as on the owner's screen, rebuilding the
 * player after every stop, and onDestroy releases the player and cancels the timer.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SoundSignOtherActivity extends BaseActivity {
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
    int miao;
    boolean prepared;

    private CountDownTimer countDownTimer;
    /**
     * url feeds the avatar image and mp3url feeds the player; both come from the "url" and "mp3"
     * extras.
     */
    String mp3url, url;

    /**
     * uid is the key for the alias lookup, and name is the fallback shown when no alias is stored.
     */
    String uid, name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_sign;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come first, because every field read below, including mp3url for initAudio, is
        // filled by this injection.
        ARouter.getInstance().inject(this);

        // Shows the seconds passed by the caller until playback ticks replace them.
        tv_miao.setText(miao+"s");
        String alianame =  BlackDao.getInstance(this).select(uid);
        // An empty alias means none is stored for this uid, so the passed name is shown; otherwise
        // the alias is shown.
        if (alianame.isEmpty()) {
            tv_name.setText(name);
        }else {
            tv_name.setText(alianame);
        }
        tv_title.setText("声音名片");

        // No network call is needed here, so the player is built immediately and the play button
        // works once it is prepared.
        initAudio();

        Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer!=null) {
                    if (mediaPlayer.isPlaying()) {
                        // A stopped player must be prepared before it can start again. After
                        // restoring the icon and the full length, the handler builds a new player
                        // via initAudio, and the next tap plays from the start.
                        mediaPlayer.stop();
                        countDownTimer.cancel();
                        iv_play.setImageResource(R.drawable.iv_start);
                        int ms = mediaPlayer.getDuration();
                        tv_miao.setText(ms/1000 + "s");
                        mediaPlayer.release();
                        initAudio();

                    } else if (prepared) {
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
        // Unlike SoundSignActivity's version, this does not reset the play icon; the stop branch
        // sets it before calling here.
        prepared = false;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mp3url);
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setImageResource(R.drawable.iv_start);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                iv_play.setEnabled(true);
                int ms= mp.getDuration();
                tv_miao.setText(ms/1000 + "s");
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int ms= mp.getDuration();
                tv_miao.setText(ms/1000 + "s");

                // Built once the player is prepared, so the duration is known. A 9400 ms clip
                // ticks down from 9s, and onFinish shows "9s" again.
                countDownTimer=new CountDownTimer(ms,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long a = millisUntilFinished/1000;
                        tv_miao.setText(a+"s");
                    }

                    @Override
                    public void onFinish() {
                        tv_miao.setText(mediaPlayer.getDuration()/1000 + "s");
                    }
                };
                prepared = true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is always created in init, so it is released here without a null check; the
        // timer exists only once a player has been prepared.
        mediaPlayer.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
    }



}
