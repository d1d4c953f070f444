/*
 * Binds contact-search results, each a string map, into list rows. A row shows an avatar, a main
 * name, an optional nickname line, a VIP badge, a star image and a relation label. getView reuses
 * rows through a ViewHolder stored as the row's tag, then fills it from the map at that position.
 * Tapping the avatar opens the user's space page unless the map marks the account as cancelled.
 * Tapping the row opens a private chat for the map's uid and passes the avatar URL along.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailsearchAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's own list object, so rows always
     * reflect that list when the view redraws.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    private LayoutInflater inflater;

    private Context context;
    private SharedPreferencesHelper shared;


    /**
     * Every map must carry vipFlag, starImage, avatar, buildFrom, isFriend, backupName, nickname,
     * cancelFlag and uid, because getView calls equals on several of these values directly.
     */
    public MailsearchAdapter(Context context, List<HashMap<String, String>> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        shared = new SharedPreferencesHelper(context, "uini");

    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the user.
        return position;
    }
    /**
     * Caches one row's child views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {

        CircleImageView cirimage;
        TextView nickname;
        TextView backupName;
        TextView buildFrom;
        ImageView starimage;
        ImageView img_vip;
        AutoRelativeLayout autorela;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder viewHolder;

        // Only a fresh row is inflated and searched; a recycled row already carries its holder as
        // its tag.
        if (convertView == null) {


            viewHolder = new ViewHolder();


            convertView = inflater.inflate(R.layout.item_mailsearch, null);

            viewHolder.cirimage = (CircleImageView) convertView.findViewById(R.id.cirimage);

            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.buildFrom = (TextView) convertView.findViewById(R.id.buildFrom);
            viewHolder.backupName = (TextView) convertView.findViewById(R.id.backupName);
            viewHolder.starimage = (ImageView) convertView.findViewById(R.id.starimage);
            viewHolder.autorela = (AutoRelativeLayout) convertView.findViewById(R.id.autorela);
            viewHolder.img_vip = (ImageView) convertView.findViewById(R.id.img_vip);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HashMap<String, String> map = list.get(position);

        // Any vipFlag other than "0", such as "1" or "2", shows the badge.
        if (map.get("vipFlag").equals("0")) {
            viewHolder.img_vip.setVisibility(View.GONE);

        } else {
            viewHolder.img_vip.setVisibility(View.VISIBLE);

        }


        // The star image is loaded only when its URL is non-empty.
        if (!map.get("starImage").equals("")) {
            Glide.with(context).load(map.get("starImage")).into(viewHolder.starimage);
        } else {
            Glide.with(context).clear(viewHolder.starimage);
        }


        // The round placeholder shows while the avatar loads and stays if loading fails.
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(viewHolder.cirimage);

        // buildFrom is a JSON object string with "value" and "desc" fields; it is parsed for every
        // row, even when isFriend decides the label.
        JSONObject buildFrom = JSON.parseObject(map.get("buildFrom"));


        // Label priority: isFriend "1" shows the fixed close-friend label "密友". Otherwise a value
        // of "0" or "5" hides the label, and any other value shows desc when desc is non-empty.
        // Example: isFriend "0", value "2", desc "X" shows "X".
        if (map.get("isFriend").equals("1")) {
            viewHolder.buildFrom.setText("密友");
            viewHolder.buildFrom.setVisibility(View.VISIBLE);
        } else {

            if (buildFrom.getString("value").equals("0") || buildFrom.getString("value").equals("5")) {
                viewHolder.buildFrom.setVisibility(View.GONE);
            } else {
                if (buildFrom.getString("desc").equals("")) {
                    viewHolder.buildFrom.setVisibility(View.GONE);
                } else {
                    viewHolder.buildFrom.setText(buildFrom.getString("desc"));
                    viewHolder.buildFrom.setVisibility(View.VISIBLE);
                }


            }


        }

        // With no backup name, the nickname fills the main line and the secondary line is hidden.
        // With one, the backup name is the main line and the nickname appears below, prefixed
        // "昵称：".
        if(map.get("backupName").equals("")) {
            viewHolder.backupName.setText(map.get("nickname"));
            viewHolder.nickname.setVisibility(View.GONE);
        }else{
            viewHolder.backupName.setText(map.get("backupName"));
            viewHolder.nickname.setText("昵称："+map.get("nickname"));
            viewHolder.nickname.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, so a recycled row acts on the map it now shows.
        viewHolder.cirimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A cancelFlag of "0" opens the space route with uid as "id"; any other value only
                // shows a toast saying the account was deregistered.
                if(map.get("cancelFlag").equals("0")) {
                    ARouter.getInstance().build("/space/my_space").withString("id", map.get("uid")).navigation();
                }else{
                        CustomToast.INSTANCE.showToast(MailsearchAdapter.this.context, "该用户已注销");
                }

            }
        });

        viewHolder.autorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The avatar URL goes to the conversation screen in the bundle under "imageurl".
                Bundle bundle = new Bundle();
                bundle.putString("imageurl", map.get("avatar"));
                RouteUtils.routeToConversationActivity(MailsearchAdapter.this.context, Conversation.ConversationType.PRIVATE,  //会话类型
                        map.get("uid"), bundle);
            }
        });


        return convertView;
    }


}
