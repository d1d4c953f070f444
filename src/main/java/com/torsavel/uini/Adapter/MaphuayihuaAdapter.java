/*
 * Renders a user card that shows a name, zodiac and birthday labels, a signature, online state, a
 * sex icon and an avatar. It also shows a looping frame animation, a background image and a
 * preview of the user's latest dynamic, which can be text, an image or a video. Items are read
 * with ArrayAdapter's getItem. Four button taps go to callback interfaces that the host sets
 * through the setters, and each listener calls its callback directly. The WeChat callback receives
 * the uid, weChat, avatar and sex values from the bound map.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.RoundRectLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaphuayihuaAdapter extends ArrayAdapter<HashMap<String, String>> {


    private List<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();
    private onClickwechatview onClickwechatview;
    private LayoutInflater mInflater;
    private Context mContext;
    private onClickMyTextView onClickMyTextView;
    private onClickcloseview onClickcloseview;
    private onClickhiview onClickhiview;


    /**
     * The layout id is handed to ArrayAdapter. Data lives in ArrayAdapter's own storage and is
     * read back per position with getItem.
     */
    public MaphuayihuaAdapter(Context context) {
        super(context, R.layout.item_huayihua);
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Children are looked up on convertView on every call, and no holder is cached between
        // binds.
        TextView nickname = (TextView) convertView.findViewById(R.id.nickname);
        CircleImageView headimg = (CircleImageView) convertView.findViewById(R.id.headimg);
        TextView birthdayLabel = (TextView) convertView.findViewById(R.id.birthdayLabel);
        TextView ifOnline = (TextView) convertView.findViewById(R.id.ifOnline);

        ImageView img_sex = (ImageView) convertView.findViewById(R.id.img_sex);
        TextView signature = (TextView) convertView.findViewById(R.id.signature);
        AutoLinearLayout autolinear = (AutoLinearLayout) convertView.findViewById(R.id.autolinear);
        TextView pubTime = (TextView) convertView.findViewById(R.id.pubTime);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        ImageView imageurl = (ImageView) convertView.findViewById(R.id.imageurl);
        ImageView isvideo = (ImageView) convertView.findViewById(R.id.isvideo);


        RoundRectLayout roundrectla = (RoundRectLayout) convertView.findViewById(R.id.roundrectla);


        ImageView hyhbg = (ImageView) convertView.findViewById(R.id.hyhbg);
        ImageView close = (ImageView) convertView.findViewById(R.id.close);
        RoundRectLayout roundrect = (RoundRectLayout) convertView.findViewById(R.id.roundrect);


        ImageView sbw = (ImageView) convertView.findViewById(R.id.sbw);
        ImageView closenext = (ImageView) convertView.findViewById(R.id.closenext);


        ImageView hinext = (ImageView) convertView.findViewById(R.id.hinext);
        ImageView wechat = (ImageView) convertView.findViewById(R.id.wechat);


        // The rounded frame gets a corner radius of 35 on every bind.
        roundrect.setCornerRadius(35);


        final HashMap<String, String> map = getItem(position);


        // The background is set to an animation drawable so that getBackground can be cast to
        // AnimationDrawable; setOneShot(false) makes it loop.
        sbw.setBackgroundResource(R.drawable.poledrawable);  //动画资源文件
        AnimationDrawable frameAnimation = (AnimationDrawable) sbw.getBackground();

        frameAnimation.setOneShot(false);
        frameAnimation.start();
        // "bg" holds a drawable resource id as a decimal string. Integer.valueOf turns it into the
        // Integer model that Glide loads as a resource.
        Glide.with(mContext).load(Integer.valueOf(map.get("bg"))).into(hyhbg);


        // A new BlackDao is created for each bind, and its select result for the uid takes
        // priority. An empty result falls back to the nickname, and a non-empty one repeats the
        // same query to fill the name.
        BlackDao dao = new BlackDao(mContext);

        String name = dao.select(map.get("uid"));

        if (name.equals("")) {
            nickname.setText(map.get("nickname"));
        } else {
            nickname.setText(dao.select(map.get("uid")));
        }


        if (map.get("weChatFlag").equals("1")) {
            wechat.setVisibility(View.VISIBLE);
        } else {

            wechat.setVisibility(View.GONE);
        }

        // The two labels are joined by one space: "A" and "B" become "A B".
        birthdayLabel.setText(map.get("constellationLabel") + " " + map.get("birthdayLabel"));
        signature.setText(map.get("personalSign"));

        // ifOnline "0" hides the tag, "1" shows "在线" (online), and any other value shows "刚刚在线"
        // (recently online).
        if (map.get("ifOnline").equals("0")) {
            ifOnline.setVisibility(View.GONE);
        } else {
            if (map.get("ifOnline").equals("1")) {
                ifOnline.setText("在线");
                ifOnline.setVisibility(View.VISIBLE);
            } else {
                ifOnline.setText("刚刚在线");
                ifOnline.setVisibility(View.VISIBLE);
            }
        }

        // Sex "0" selects the woman icon; every other value selects the man icon.
        if (map.get("sex").equals("0")) {
            img_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.iv_woman_kill));
        } else {
            img_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.iv_man_kill));
        }
        Glide.with(mContext).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(headimg);
        // dynamics is a JSON object string. A dynamicId of "0" means there is no dynamic, and the
        // whole preview block is hidden.
        JSONObject dynamic = JSON.parseObject(map.get("dynamics"));
        if (dynamic.getString("dynamicId").equals("0")) {
            autolinear.setVisibility(View.GONE);
        } else {
            autolinear.setVisibility(View.VISIBLE);
            pubTime.setText(dynamic.getString("pubTime"));
            // urlType "0" is text only: up to 9 lines, ellipsized, with the media frame hidden.
            // "1" is an image: one line of text plus imgVideoUrl. Any other value is a video: one
            // line of text plus the videoImg cover and the play marker.
            if (dynamic.getString("urlType").equals("0")) {
                content.setVisibility(View.VISIBLE);
                content.setText(dynamic.getString("content"));
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setMaxLines(9);
                roundrectla.setVisibility(View.GONE);
            } else if (dynamic.getString("urlType").equals("1")) {
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setSingleLine(true);

                // In the media cases, empty content hides the text line and leaves only the
                // thumbnail.
                if (dynamic.getString("content").equals("")) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setText(dynamic.getString("content"));
                    content.setVisibility(View.VISIBLE);
                }


                // The image uses the zwt drawable as both placeholder and error image, with no
                // crop transform.
                Glide.with(mContext).load(dynamic.getString("imgVideoUrl")).apply(RequestOptions.errorOf(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                roundrectla.setVisibility(View.VISIBLE);
                isvideo.setVisibility(View.GONE);
            } else {
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setSingleLine(true);
                if (dynamic.getString("content").equals("")) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setText(dynamic.getString("content"));
                    content.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).load(dynamic.getString("videoImg")).apply(RequestOptions.errorOf(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                roundrectla.setVisibility(View.VISIBLE);
                isvideo.setVisibility(View.VISIBLE);
            }
        }


        // The close, closenext and hinext taps reach their callbacks with no arguments, so the
        // host must track which item is on screen.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickMyTextView.myTextViewClick();


            }
        });


        // The avatar opens the space route with uid as "id"; no cancel check happens here.
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/space/my_space").withString("id", map.get("uid")).navigation();
            }
        });

        closenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickcloseview.mycloseViewClick();
            }
        });
        hinext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickhiview.myhiViewClick();
            }
        });
        // The WeChat tap passes uid, weChat, avatar and sex in that order.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickwechatview.mywechatViewClick(map.get("uid"), map.get("weChat"), map.get("avatar"), map.get("sex"));
            }
        });
        return convertView;
    }


    /**
     * Each setter below stores one host implementation and replaces any earlier one.
     */
    public interface onClickMyTextView {
        public void myTextViewClick();
    }

    public interface onClickcloseview {
        public void mycloseViewClick();
    }

    public interface onClickhiview {
        public void myhiViewClick();
    }

    public interface onClickwechatview {
        public void mywechatViewClick(String uid, String weChat, String avatar, String sex);
    }

    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public void setOnClickMycloseView(onClickcloseview onClickcloseview) {
        this.onClickcloseview = onClickcloseview;
    }

    public void setOnClickMyhiView(onClickhiview onClickhiview) {
        this.onClickhiview = onClickhiview;
    }

    public void setOnClickMywechatView(onClickwechatview onClickwechatview) {
        this.onClickwechatview = onClickwechatview;
    }
}
