/*
 * Binds a list of string maps into contact rows. Each getView inflates or reuses an item_child
 * view through ViewHolder, fills the name, signature, source label, VIP badge and images from the
 * row's map, and wires three click targets. While binding, it also pushes the row's uid, shown
 * name, avatar and starImage into the RongIM user-info cache, so conversation screens opened from
 * these rows show the same name. The list is held by reference, so the caller changes rows and
 * then calls notifyDataSetChanged.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.net.Uri;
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
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every row map needs buildFrom as a JSON object string with value and desc, plus isFriend,
 * backupName, uid, nickname, avatar and starImage; these are read without null checks.
 */
public class ExpandableAdapterView extends BaseAdapter {


    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;


    private Context context;


    public ExpandableAdapterView(Context context, List<HashMap<String, String>> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so the views are looked up once and
        // cached in the tag; later binds read the holder back from the tag instead of calling
        // findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child, null);
            holder = new ViewHolder();
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.nickname);
            holder.cirimage = (CircleImageView) convertView
                    .findViewById(R.id.cirimage);
            holder.menu = (ImageView) convertView.findViewById(R.id.menu);
            holder.autolin = (AutoLinearLayout) convertView.findViewById(R.id.autolin);
            holder.sign = convertView.findViewById(R.id.sign);
            holder.buildFrom = convertView.findViewById(R.id.buildFrom);
            holder.starimage =  (ImageView) convertView.findViewById(R.id.starimage);
            holder.img_vip =  (ImageView) convertView.findViewById(R.id.img_vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HashMap<String, String> map = list.get(position);

        String buildFrom =( String) map.get("buildFrom");
        // buildFrom is parsed on every bind, but the parsed object is only consulted when isFriend
        // is not "1".
        JSONObject joborg = JSON.parseObject(buildFrom);

        String isfriend = map.get("isFriend");
        // Friend status wins over buildFrom: isFriend "1" always shows the fixed 密友 label.
        // Otherwise {"value":"0"} hides the label, and {"value":"2","desc":"x"} shows "x".
        if (isfriend.equals("1")) {
            holder.buildFrom.setText("密友");
            holder.buildFrom.setVisibility(View.VISIBLE);
        } else {
            if (joborg.getString("value").equals("0")) {
                holder.buildFrom.setVisibility(View.GONE);
            } else {
                holder.buildFrom.setText(joborg.getString("desc"));
                holder.buildFrom.setVisibility(View.VISIBLE);
            }

        }
        // An empty backupName means there is no alias, so the nickname is shown. Either way, the
        // name displayed is the one written into the Rong cache, with starImage carried in the
        // user-info extra.
        if(map.get("backupName").equals("")) {
            holder.nickname.setText(map.get("nickname"));
            UserInfo userInfo = new UserInfo(map.get("uid"), map.get("nickname"), Uri.parse(map.get("avatar")));
            userInfo.setExtra(map.get("starImage"));

            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }else {
            holder.nickname.setText(map.get("backupName"));
            UserInfo userInfo = new UserInfo(map.get("uid"), map.get("backupName"), Uri.parse(map.get("avatar")));
            userInfo.setExtra(map.get("starImage"));
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }



        // A row without vipFlag hides the badge; otherwise "0" hides it and any other value
        // shows it.
        if(map.get("vipFlag")!=null){


            if( map.get("vipFlag").equals("0")){
                holder.img_vip.setVisibility(View.GONE);
            }else {
                holder.img_vip.setVisibility(View.VISIBLE);
            }

        }else {
            holder.img_vip.setVisibility(View.GONE);
        }


        holder.sign.setText(map.get("sign"));
        // Listeners are set on every bind, replacing the previous ones, so a reused view acts on
        // the current row's uid rather than the row it showed before.
        holder.autolin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                RouteUtils.routeToConversationActivity( context, Conversation.ConversationType.PRIVATE   , map.get("uid"), bundle);

            }
        });

        // holder is reassigned above, so a final copy is needed for the anonymous listener to
        // capture.
        final ViewHolder finalHolder = holder;
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the name as currently displayed (alias or nickname, trimmed),
                // along with the raw buildFrom string and the original nickname.
                new DialogUtil(context).menudialog(finalHolder.nickname.getText().toString().trim(), map.get("uid"), map.get("buildFrom"),map.get("nickname"),map.get("avatar"), map.get("starImage"));
            }
        });

        holder.cirimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/space/my_space").withString("id", map.get("uid")).navigation();
            }
        });


        // The avatar shows uini_round while loading and on error; starImage is loaded with no
        // placeholder or error image.
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(holder.cirimage);
        Glide.with(context).load(map.get("starImage")).into(holder.starimage);
        return convertView;
    }

    class ViewHolder {
        private AutoLinearLayout autolin;
        private TextView nickname;
        private CircleImageView cirimage;
        private ImageView menu;
        private TextView sign;
        private TextView buildFrom;
        private  ImageView starimage;
        private  ImageView img_vip;
    }

}
