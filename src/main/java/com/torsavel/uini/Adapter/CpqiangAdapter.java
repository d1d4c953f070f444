/*
 * Fills a ListView with user profiles from string maps and lets the user open a group chat from a
 * row's home icon. A tap runs two requests in order. getMyCoupleInfo1 first fetches the current
 * user's info, and only when its aliStatus is not "4" does realCoupleChat post the chat request.
 * Status "4" instead opens a DialogUtil edit dialog with that data. realCoupleChat opens the Rong
 * IM group conversation for the returned groupId and, when helloMsg is non-empty, sends it as a
 * text message into that group. Replies whose code is not "200", and transport failures, both end
 * in a toast.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.RoundImageView;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CpqiangAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HashMap<String,String>> list = new ArrayList<>();
    private SharedPreferencesHelper shared;

    public CpqiangAdapter(Context context,List<HashMap<String,String>> list){
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Holds the "uini" preferences, from which realCoupleChat reads the current uid.
        shared = new SharedPreferencesHelper(context,"uini");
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if(view==null){
            // With a null root, the XML root's layout params are ignored and the ListView supplies
            // its own.
            view=inflater.inflate(R.layout.item_cpqiang,null);
            holder = new ViewHolder();
            holder.name = (TextView)view.findViewById(R.id.name);
            holder.vv = (View)view.findViewById(R.id.vv);
            holder.img_home = (ImageView) view.findViewById(R.id.img_home);
            holder.text_nowlive = (TextView) view.findViewById(R.id.text_nowlive);
            holder.text_age = (TextView) view.findViewById(R.id.text_age);
            holder.text_friendDec = (TextView) view.findViewById(R.id.text_friendDec);
            holder.img_sex = (ImageView) view.findViewById(R.id.img_sex);
            holder.img_head = (RoundImageView) view.findViewById(R.id.img_head);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final HashMap<String,String> map = list.get(i);
        // The divider is hidden only on the last row; for three items, rows 0 and 1 show it and
        // row 2 does not. Both states are set because rows are recycled.
        if (i == list.size()-1){
            holder.vv.setVisibility(View.GONE);
        }else {
            holder.vv.setVisibility(View.VISIBLE);
        }
        // The home icon, which is the only tap target, appears only when "show" is "1", so other
        // rows cannot start a chat.
        if (map.get("show").equals("1")){
            holder.img_home.setVisibility(View.VISIBLE);
        }else {
            holder.img_home.setVisibility(View.GONE);
        }
        // Here "0" selects the women icon and any other value selects the man icon.
        if (map.get("sex").equals("0")){
            holder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        }else {
            holder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        }
        Glide.with(context)
                .load(map.get("livePicUrl"))

                .apply(RequestOptions.bitmapTransform(new CenterCrop()).placeholder(R.drawable.zwt).error(R.drawable.zwt))
                .into(holder.img_head);
        holder.name.setText(map.get("nickName"));
        holder.text_nowlive.setText(map.get("nowLive"));
        // Shows the age with a fixed suffix; for example, "25" appears as "25岁".
        holder.text_age.setText(map.get("age")+"岁");
        holder.text_friendDec.setText(map.get("friendDec"));
        holder.img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the uid of the row that was bound, since map is captured as final.
                getMyCoupleInfo1(map.get("uid"));
            }
        });
        return view;
    }

    /**
     * Posts the JSON body {"chatUid": chatUid, "uid": stored uid or ""} to realCoupleChat. On code
     * "200", it opens the group conversation and may send the greeting.
     */
    public void realCoupleChat(final String chatUid){
        JSONObject object = new JSONObject();
        object.put("chatUid",chatUid);
        object.put("uid",shared.getSharedPreference("uid",""));
        UserModel userModel = new UserModel();
        userModel.registerpostjson(context, object.toString(),
                MyApplication.path + "user-provider/api/uini/real/couple/realCoupleChat", new ViewCallback() {
                    @Override
                    public void success(Object data) {
                        JSONObject response = JSON.parseObject(data.toString());
                        // The code is compared as a string, so the reply must contain "code" for
                        // this check to run.
                        if (response.getString("code").equals("200")) {
                            JSONObject chatData = JSON.parseObject(response.getString("data"));
                            Bundle bundle = new Bundle();
                            // Extras handed to the conversation screen: group type "2" and the
                            // group's id and name from the reply.
                            bundle.putString("groupType", "2");
                            bundle.putString("groupId", chatData.getString("groupId"));
                            bundle.putString("groupName", chatData.getString("groupName"));

                            // The conversation opens before the greeting is sent, so it appears
                            // whether or not that send succeeds.
                            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.GROUP, chatData.getString("groupId"), bundle);
                            // The reply must carry helloMsg; an empty string skips the greeting.
                            if (!chatData.getString("helloMsg").equals("")) {
                                Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                                TextMessage textMessage = TextMessage.obtain(chatData.getString("helloMsg"));
                                Message message = Message.obtain(chatData.getString("groupId"), conversationType, textMessage);
                                // All three callbacks are empty, so the result of the send has no
                                // effect on the UI.
                                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        } else {
                            // The server's own message is shown for any code other than "200".
                            CustomToast.INSTANCE.showToast(context, response.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage data) {
                        // Transport-level failures show the result text from HwMessage.
                        CustomToast.INSTANCE.showToast(context, data.result);
                    }
                });
    }
    /**
     * Sends no query parameters; the uid argument is only passed on to realCoupleChat once the
     * status check allows it.
     */
    public void  getMyCoupleInfo1(final String uid){
        HashMap<String,String> hashMap = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(context, hashMap,
                MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
                    @Override
                    public void success(Object data) {
                        JSONObject jsonObject = JSON.parseObject(data.toString());
                        if (jsonObject.getString("code").equals("200")){
                            JSONObject coupleInfo = JSON.parseObject(jsonObject.getString("data"));
                            // Any aliStatus other than "4" goes straight to the chat request, and
                            // "4" opens the edit dialog instead.
                            if (!coupleInfo.getString("aliStatus").equals("4")){
                                realCoupleChat(uid);
                            }else {
                                // Hands the dialog the raw "data" string of the reply, not the
                                // parsed object.
                                new DialogUtil(context).dialg_edit(context,jsonObject.getString("data"));
                            }
                        }else {
                            CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage data) {
                        CustomToast.INSTANCE.showToast(context,data.result);
                    }
                });
    }
    /**
     * Cached child views of one row, stored in the row's tag so they are looked up once per
     * inflated view.
     */
    class ViewHolder{
        TextView name;
        View vv;
        ImageView img_home;
        TextView text_nowlive;
        TextView text_age;
        TextView text_friendDec;
        ImageView img_sex;
        RoundImageView img_head;
    }
}
