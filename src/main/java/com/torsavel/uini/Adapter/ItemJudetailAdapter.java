/*
 * Lists the members of a gathering in item_judetails rows, each built from a map keyed by avatar,
 * uidId, name, sex, leader, constellationLabel and birthdayLabel. A row shows the name stored in
 * BlackDao for the uid when there is one, shows a leader label, and for a leader who is not the
 * signed-in user shows a private-chat button that opens a Rong private conversation. Tapping an
 * avatar opens the user's own page when the uid matches the one saved in preferences. Otherwise it
 * calls validnextstep, which asks the server before opening the other user's space.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemJudetailAdapter extends RecyclerView.Adapter<ItemJudetailAdapter.ViewHolder> {
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;
    private Context context;
    private SharedPreferencesHelper shared;
    public ItemJudetailAdapter(Context context, List<HashMap<String, String>> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        shared= new SharedPreferencesHelper(context,"uini");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing, so no row is bound until a list is
        // present.
        return null == list ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_judetails , parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HashMap<String, String> map = list.get(position);
        // uini_round shows while the avatar loads and stays if the load fails.
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.errorOf(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(holder.avatar);
        // A new BlackDao is created for each lookup; a non-empty result replaces the map's name,
        // and an empty string keeps it.
        if (new BlackDao(context).select(map.get("uidId")).equals("")){
            holder.name.setText(map.get("name"));
        }else {
            holder.name.setText(new BlackDao(context).select(map.get("uidId")));
        }
        // sex 0 shows the women icon; any other value shows the man icon.
        if (map.get("sex").equals("0")){
            holder.sex_img.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));
        }else {
            holder.sex_img.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        }
        // sex and leader are compared with equals called on the map value, so every map needs both
        // keys or binding throws.
        if (map.get("leader").equals("1")){
            holder.leader.setVisibility(View.VISIBLE);//是不是群主
            // The signed-in uid is read from the uini preferences; the chat button stays hidden
            // when that user is the leader.
            if (map.get("uidId").equals(shared.getSharedPreference("uid",""))){//自己
                holder.siliao.setVisibility(View.GONE);
            }else {//别人
                holder.siliao.setVisibility(View.VISIBLE);
            }
        }else {
            holder.leader.setVisibility(View.GONE);
            holder.siliao.setVisibility(View.GONE);
        }
        holder.constellationLabel.setText(map.get("constellationLabel"));
        holder.birthdayLabel.setText(map.get("birthdayLabel"));
        holder.siliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens a Rong private conversation whose target id is the row's uidId; the empty
                // Bundle carries no extras.
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, map.get("uidId") , bundle);
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shared.getSharedPreference("uid","").equals(map.get("uidId")))
                    ARouter.getInstance().build("/my/myself").navigation();
                else
                    validnextstep(map.get("uidId"));
            }
        });
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView name;
        ImageView sex_img;
        TextView leader;
        TextView constellationLabel;//星座
        TextView birthdayLabel;//生日
        TextView siliao;
        ViewHolder(View view){
            super(view);
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.name);
            sex_img = view.findViewById(R.id.sex_img);
            leader = view.findViewById(R.id.leader);
            constellationLabel = view.findViewById(R.id.constellationLabel);
            birthdayLabel = view.findViewById(R.id.birthdayLabel);
            siliao = view.findViewById(R.id.siliao);
        }
    }
    /**
     * Works like GroupmsgAdapter.validnextstep: only a 200 code leads to an action, data 2 or 3
     * shows a cannot-view toast, and data 0 or any other value opens /space/my_space with the id.
     * Other codes and failures do nothing.
     */
    public void validnextstep(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("targetUid", id);
        UserModel userModel = new UserModel();
        userModel.registerget(context, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                // String.valueOf makes a missing field compare as the text null rather than throw.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    if (String.valueOf(object.getString("data")).equals("0")) {
                        ARouter.getInstance().build("/space/my_space").withString("id", id).navigation();
                    } else if (String.valueOf(object.getString("data")).equals("2")) {
                        CustomToast.INSTANCE.showToast(context, "主页不可查看");
                    } else if (String.valueOf(object.getString("data")).equals("3")) {
                        CustomToast.INSTANCE.showToast(context, "主页不可查看");
                    }else {
                        ARouter.getInstance().build("/space/my_space").withString("id", id).navigation();
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }
}
