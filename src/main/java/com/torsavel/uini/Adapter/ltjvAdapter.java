/*
 * Backs a ListView of conversation search results, each row a string map with keys such as uid,
 * nickName, avatar, count, keywords, conversationtype, groupType and time. getView reuses rows
 * through a ViewHolder stored in the view tag. It sets the title from the match count or keywords,
 * sets the name from a BlackDao lookup with nickName as fallback, and loads the avatar. An avatar
 * click opens a personal space route for non-group rows. A row click starts a RongIM system,
 * private or group conversation, titled with the name shown in the row.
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
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ltjvAdapter extends BaseAdapter {
    private List<HashMap<String, String>> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private SharedPreferencesHelper shared;
    private BlackDao blackDao;


    public ltjvAdapter(Context context, List<HashMap<String, String>> list) {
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
        // The id is simply the position, so ids change whenever the list is reordered or items are
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for new rows; recycled rows get their
        // holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_mailsearch, null);
            holder = new ViewHolder();

            holder.cirimage = (CircleImageView) view.findViewById(R.id.cirimage);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.buildFrom = (TextView) view.findViewById(R.id.buildFrom);
            holder.backupName = (TextView) view.findViewById(R.id.backupName);
            holder.autorela= (AutoRelativeLayout) view.findViewById(R.id.autorela);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HashMap<String, String> map = list.get(i);
        // Example: count "3" shows "3条相关记录" (3 related records), while "1" shows the keywords;
        // Integer.valueOf throws NumberFormatException if count is not a whole number.
        if (map.get("count") != null) {
            if (Integer.valueOf(map.get("count")) > 1) {
                holder.nickname.setText(map.get("count") + "条相关记录");
            } else {
                holder.nickname.setText(map.get("keywords"));
            }
        }
        // A non-empty result from BlackDao.select for the uid replaces nickName as the shown name;
        // an empty string means the nickname is used.
        if (blackDao.select(map.get("uid")).equals("")) {
            holder.backupName.setText(map.get("nickName"));
        } else {
            holder.backupName.setText(blackDao.select(map.get("uid")));
        }

        Glide.with(context).load(map.get("avatar")).apply(RequestOptions
                .bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.cirimage);
        // The listeners are set again on every bind, so they capture this row's map and not one
        // from a recycled row.
        holder.cirimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到个人空间
                if (!map.get("conversationtype").equals("group")) {
                    // The uid is passed as the "id" string to the /space/my_space route; group
                    // rows ignore the avatar click.
                    ARouter.getInstance().build("/space/my_space").withString("id", map.get("uid")).navigation();
                }
            }
        });

        // A final copy is needed for the anonymous listener; it reads backupName at click time, so
        // the conversation title is the name chosen above.
        final ViewHolder finalHolder = holder;
        holder.autorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到聊天页面
                if (!map.get("conversationtype").equals("group")) {
                    //跳转一对一聊天，并将用户信息传递过去
                    if (map.get("uid").equals("1")) {
                        // The uid "1" is routed as a SYSTEM conversation through RouteUtils with
                        // no extras, so its title and time are not used.
                        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.SYSTEM, map.get("uid"), null);
                    } else {
                        // The time value must parse as a long, or Long.valueOf throws before the
                        // conversation starts.
                        RongIM.getInstance().startConversation(
                                context, Conversation.ConversationType.PRIVATE,
                                map.get("uid"),
                                finalHolder.backupName.getText().toString(),
                                Long.valueOf(map.get("time")),
                                null);
                    }
                } else {//跳转到群组聊天
                    //群组类型为2时传递群组名称等基本信息
                    if (map.get("groupType").equals("2")) {
                        // Only groupType "2" sends a bundle, with the uid as groupId and the raw
                        // nickName as groupName, even when the shown title comes from BlackDao.
                        Bundle bundle = new Bundle();
                        bundle.putString("groupType", map.get("groupType"));
                        bundle.putString("groupId", map.get("uid"));
                        bundle.putString("groupName", map.get("nickName"));
                        RongIM.getInstance().startConversation(
                                context, Conversation.ConversationType.GROUP,
                                map.get("uid"),
                                finalHolder.backupName.getText().toString(),
                                Long.valueOf(map.get("time")),
                                bundle);
                    } else {
                        // Every other group type opens the same GROUP conversation without extras.
                        RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP,
                                map.get("uid"),
                                finalHolder.backupName.getText().toString(),
                                Long.valueOf(map.get("time")),
                                null);
                    }
                }
            }
        });


        return view;
    }


    /**
     * Caches the row's child views so recycled rows skip the lookups.
     */
    class ViewHolder {
        CircleImageView cirimage;
        TextView nickname, buildFrom, backupName;
        AutoRelativeLayout autorela;
    }
}
