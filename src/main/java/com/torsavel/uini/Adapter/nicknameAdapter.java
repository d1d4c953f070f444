/*
 * Backs a ListView of conversations, each row a string map, showing an avatar and a nickname. The
 * uid "1" marks a system account: it gets a fixed portrait and never opens a personal space.
 * Avatar clicks open /space/my_space for rows that are neither group nor system. Nickname clicks
 * go through RouteUtils to a group, system or private conversation, and only groupType "2" adds
 * group details.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class nicknameAdapter extends BaseAdapter {
    private List<HashMap<String, String>> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private SharedPreferencesHelper shared;
    private BlackDao blackDao;

    public nicknameAdapter(Context context, List<HashMap<String, String>> list) {
        blackDao = BlackDao.getInstance(context);
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        shared = new SharedPreferencesHelper(context, "uini");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // New rows inflate item_nickname and store their holder in the tag; recycled rows reuse
        // it.
        if (view == null) {
            view = inflater.inflate(R.layout.item_nickname, null);
            holder = new ViewHolder();

            holder.cirimage = (CircleImageView) view.findViewById(R.id.cirimage);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.buildFrom = (TextView) view.findViewById(R.id.buildFrom);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HashMap<String, String> map = list.get(i);
        // The system account's avatar is a fixed drawable instead of a Glide load.
        if (map.get("uid").equals("1")) {
            Glide.with(context).clear(holder.cirimage);
            holder.cirimage.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_default_portrait));
            // buildFrom is hidden in both branches, so the text set on the next line is not
            // visible while the view stays GONE.
            holder.buildFrom.setVisibility(View.GONE);
            holder.buildFrom.setText("官方认证");
        } else {
            // Center-crops the avatar, with uini_round as both placeholder and error image.
            Glide.with(context).load(map.get("avatar")).apply(RequestOptions
                    .bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.cirimage);
            holder.buildFrom.setVisibility(View.GONE);
        }

        // This adapter reads the lowercase "nickname" key, unlike "nickName" in ltjvAdapter.
        holder.nickname.setText(map.get("nickname"));

        holder.cirimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到个人空间，群组和系统账号除外
                if (!map.get("conversationtype").equals("group")) {
                    if (!map.get("uid").equals("1")) {
                        ARouter.getInstance().build("/space/my_space").withString("id", map.get("uid")).navigation();
                    }

                }
            }
        });

        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到聊天页面
                if (map.get("conversationtype").equals("group")) {
                    if (map.get("groupType").equals("2")) {
                        // For groupType "2", the bundle carries groupType, the uid as groupId and
                        // the nickname as groupName.
                        Bundle bundle = new Bundle();
                        bundle.putString("groupType", map.get("groupType"));
                        bundle.putString("groupId", map.get("uid"));
                        bundle.putString("groupName", map.get("nickname"));
                        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.GROUP, map.get("uid"), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // Other group types get an empty bundle rather than null.
                        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.GROUP, map.get("uid"), bundle);
                    }


                } else {//跳转到系统或一对一聊天

                    // The uid "1" opens a SYSTEM conversation, and every other uid a PRIVATE one,
                    // both with an empty bundle.
                    if (map.get("uid").equals("1")) {
                        Bundle bundle = new Bundle();
                        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.SYSTEM, map.get("uid"), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, map.get("uid"), bundle);
                    }
                }
            }
        });
        return view;
    }


    /**
     * Holds the avatar and text views looked up once per inflated row.
     */
    class ViewHolder {
        CircleImageView cirimage;
        TextView nickname, buildFrom;
    }
}
