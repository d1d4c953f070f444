/*
 * Full-screen preview of the video picked for a new post (PublishActivity, route "/my/video_see" with
 * the local path in "url"): plays it at once, with a close button.
 */
package com.torsavel.uini.Activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;

/**
 * The player and close button are bound by their ids; the layout comes from getLayoutId.
 */
public class SeeVideoActivity extends BaseActivity {
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer player;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The local path handed over by the caller; the player is given it as is.
        String url = getIntent().getStringExtra("url");
        GSYVideoType.setShowType(0);
        // Back and fullscreen buttons are hidden, so the close button is the only way out besides
        // the system back key.
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setVisibility(View.GONE);
        player.setIsTouchWiget(true);
        // No caching while playing and no title.
        player.setUp(url, false, null);
        // Playback starts as soon as the screen is set up, with no tap needed.
        player.startPlayLogic();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video with the screen and resumes it in onResume, so it does not keep playing
        // in the background.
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
        // Drops the player's callbacks and releases the shared video manager, which stops playback
        // and frees the player when the screen closes.
        player.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
    }
}
