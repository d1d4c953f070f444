/*
 * Shows rows keyed by receiveUid with an amount, a time and an avatar, and gates two actions per
 * row behind a server check. Tapping the liaoyixia text or the avatar calls validnextstep with
 * type "1" or "2". The server's data code then decides between opening a private RongIM
 * conversation, opening the user's space page through ARouter, or showing a toast. getView only
 * binds and attaches listeners; all network work happens on click.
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows need receiveUid, nickname, uiniCoin, createTime and avatar string entries.
 */
public class FahongbaoAdapter extends BaseAdapter {


    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;
    private Context context;


    public FahongbaoAdapter(Context context, List<HashMap<String, String>> list) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fahongbao, null);
            holder = new ViewHolder();
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.nickname);

            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.avatar);


            holder.createTime = convertView
                    .findViewById(R.id.createTime);

            holder.uiniCoin = convertView.findViewById(R.id.uiniCoin);
            holder.liaoyixia = convertView.findViewById(R.id.liaoyixia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final HashMap<String, String> map = list.get(position);

        // A non-empty string from BlackDao.select for the receiver replaces the server nickname;
        // when it matches, select runs twice, once to test and once to read.
        if (new BlackDao(context).select(map.get("receiveUid")).equals("")) {
            holder.nickname.setText(map.get("nickname"));
        } else {
            holder.nickname.setText(new BlackDao(context).select(map.get("receiveUid")));
        }
        // uiniCoin is shown as-is with the Uini币 suffix, so "50" becomes "50Uini币".
        holder.uiniCoin.setText(map.get("uiniCoin") + "Uini币");
        holder.createTime.setText(map.get("createTime"));
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.avatar);

        // Listeners are reattached on every bind, so a reused view acts on the current row's
        // receiveUid.
        holder.liaoyixia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validnextstep(map.get("receiveUid"), "1");
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validnextstep(map.get("receiveUid"), "2");
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView nickname;
        private CircleImageView avatar;
        private TextView createTime;
        private TextView uiniCoin;
        private TextView liaoyixia;
    }

    /**
     * Sends targetUid to the valid-next-step endpoint via UserModel.registerget and, on a "200"
     * code, picks an action from the data value. Type "1" means the chat button and any other type
     * means the avatar. Non-200 replies produce nothing visible.
     */
    public void validnextstep(final String targetUid, final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetUid", targetUid);
        new UserModel().registerget(context, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object response) {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
                // String.valueOf turns a missing code or data into "null", which matches no
                // branch, so such replies are ignored.
                if (String.valueOf(json.getString("code")).equals("200")) {
                    // For chat, data "0" and "1" both record a BuriedpointUtil event and open the
                    // private conversation, while "2" and "3" show a toast that the two users are
                    // in a blocking relationship. Example: {"code":"200","data":"2"} with type "1"
                    // only shows that toast.
                    if(type.equals("1")){
                        if (String.valueOf(json.getString("data")).equals("0")) {
                            BuriedpointUtil.buriedpointsend(context);
                            Bundle bundle = new Bundle();
                            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE  , targetUid, bundle);

                        }else   if (String.valueOf(json.getString("data")).equals("1")) {
                            BuriedpointUtil.buriedpointsend(context);
                            Bundle bundle = new Bundle();
                            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE  , targetUid, bundle);

                        }else  if (String.valueOf(json.getString("data")).equals("2")) {

                            CustomToast.INSTANCE.showToast( context,"双方处于拉黑关系中");

                        }else   if (String.valueOf(json.getString("data")).equals("3")) {

                            CustomToast.INSTANCE.showToast( context,"双方处于拉黑关系中");
                        }
                    }else {

                        // For the space page, only data "0" navigates; "1" reports the account as
                        // deregistered, and "2" and "3" say the page can't be viewed.
                        if (String.valueOf(json.getString("data")).equals("0")) {

                            ARouter.getInstance().build("/space/my_space").withString("id", targetUid).navigation();

                        }else   if (String.valueOf(json.getString("data")).equals("1")) {
                            CustomToast.INSTANCE.showToast( context,"该用户已注销");

                        }else  if (String.valueOf(json.getString("data")).equals("2")) {

                            CustomToast.INSTANCE.showToast( context,"主页不可查看");

                        }else   if (String.valueOf(json.getString("data")).equals("3")) {
                            CustomToast.INSTANCE.showToast( context,"主页不可查看");
                        }

                    }
                }
            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }
}
