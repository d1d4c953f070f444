/*
 * Looks up the views that VideoActivity uses by id and assigns them to its fields: the video
 * player, the user's profile details, the counters and buttons for likes, stars, comments and
 * shares, and an SVGA animation view. unbind nulls every one of them and the target reference, and
 * it may be called only once. The two constructors differ only in the root view searched; the
 * one-argument form searches the whole window. When a field or id is renamed, both the lookup line
 * and the matching clearing line in unbind have to change together.
 */
package com.torsavel.uini.Activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavel.uini.R;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind. The null check in unbind relies on this.
     */
    private VideoActivity target;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        // Searching the decor view means setContentView must already have run on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;

        // Every lookup throws if the id is missing or the view is not of the requested type. The
        // failure then names the quoted field.
        target.player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'player'", StandardGSYVideoPlayer.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        // Here the field name differs from the id: content is bound to tv_content.
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        // tv_name is bound to the id tv_user_name, not to an id named tv_name.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tv_xingzuo'", TextView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.tv_xingxing = Utils.findRequiredViewAsType(source, R.id.tv_xingxing, "field 'tv_xingxing'", TextView.class);
        target.tv_aixin = Utils.findRequiredViewAsType(source, R.id.tv_aixin, "field 'tv_aixin'", TextView.class);
        target.tv_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tv_pinglun'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.ll_aixin = Utils.findRequiredViewAsType(source, R.id.ll_aixin, "field 'll_aixin'", LinearLayout.class);
        target.iv_aixin = Utils.findRequiredViewAsType(source, R.id.iv_aixin, "field 'iv_aixin'", ImageView.class);
        target.iv_xingxing = Utils.findRequiredViewAsType(source, R.id.iv_xingxing, "field 'iv_xingxing'", ImageView.class);
        target.ll_xingxing = Utils.findRequiredViewAsType(source, R.id.ll_xingxing, "field 'll_xingxing'", LinearLayout.class);
        target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
        target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        // ll_pinglun is bound to the id ll_pinlun, so the two spellings must be kept as they are.
        target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinglun'", LinearLayout.class);
        // The svg field expects an SVGAImageView at the id svgaim.
        target.svg = Utils.findRequiredViewAsType(source, R.id.svgaim, "field 'svg'", SVGAImageView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.iv_bt = Utils.findRequiredViewAsType(source, R.id.iv_bt, "field 'iv_bt'", ImageView.class);
        // autocontent must be an AutoRelativeLayout in the layout. A plain RelativeLayout would
        // fail the type check.
        target.autocontent = Utils.findRequiredViewAsType(source, R.id.autocontent, "field 'autocontent'", AutoRelativeLayout.class);
        // iv_cooment is bound to the id iv_comment.
        target.iv_cooment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_cooment'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        // Guards against a second unbind, which would otherwise clear an already released
        // activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so any later unbind call reaches the guard and throws.
        this.target = null;

        // Clears each bound field in the same set as the constructor assigned, so none is left
        // holding a view after unbind.
        target.player = null;
        target.iv_close = null;
        target.iv_more = null;
        target.tv_age = null;
        target.content = null;
        target.iv_head = null;
        target.tv_name = null;
        target.iv_sex = null;
        target.tv_xingzuo = null;
        target.tv_share = null;
        target.tv_xingxing = null;
        target.tv_aixin = null;
        target.tv_pinglun = null;
        target.iv_vip = null;
        target.ll_aixin = null;
        target.iv_aixin = null;
        target.iv_xingxing = null;
        target.ll_xingxing = null;
        target.tv_chat = null;
        target.ll_share = null;
        target.ll_pinglun = null;
        target.svg = null;
        target.rl = null;
        target.iv_bt = null;
        target.autocontent = null;
        target.iv_cooment = null;
    }
}
