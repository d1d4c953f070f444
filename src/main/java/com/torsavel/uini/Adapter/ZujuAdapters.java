/*
 * Binds each party row of a RecyclerView from a list of string maps whose partyUser and partyUsers
 * fields arrive as JSON text and are parsed at bind time. onBindViewHolder fills the text, loads
 * the cover and avatar images with Glide, and builds a new horizontal ZujupeopleAdapter for the
 * joined members on every bind. Tapping a row opens JuDetailsActivity for that row's partyId.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.holder.ViewHolderzuju;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZujuAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to the list show once the adapter
     * is notified, and getItemCount reads its size.
     */
    private List<HashMap<String, String>> list = new ArrayList<>();

    /**
     * Reassigned on every bind, so it refers only to the members adapter of the row bound most
     * recently.
     */
    private ZujupeopleAdapter adapters;

    private Context context;

    public ZujuAdapters(Context ctx, List<HashMap<String, String>> list) {
        context = ctx;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_zuju, parent, false);
        return new ViewHolderzuju(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolderzuju partyHolder = (ViewHolderzuju) holder;
        final HashMap<String, String> map = list.get(position);
        partyHolder.title.setText(map.get("title"));
        // The pay key must be present, or equals throws NullPointerException. Only "免费" and "AA"
        // are matched and any other value falls to the third label. Only the AA branch shows the
        // per-person fee.
        if (map.get("pay").equals("免费")) {
            partyHolder.pay.setText("费用  免费");
        } else if (map.get("pay").equals("AA")) {
            partyHolder.pay.setText("费用AA" + "  " + "¥" + map.get("fees") + "/人");
        } else {
            partyHolder.pay.setText("费用  我请客");
        }
        partyHolder.distance.setText(map.get("distance") + "km");

        partyHolder.deadline.setText(map.get("deadline"));
        partyHolder.assemble.setText(map.get("assemble"));
        // Only the exact string "1" gives the in-progress label; every other value shows the
        // finished one.
        if (map.get("status").equals("1")) {
            partyHolder.status.setText("组局进行中");
        } else {
            partyHolder.status.setText("组局已完成");
        }
        //封面
        RequestOptions options = RequestOptions.errorOf(R.drawable.zwt)
                .placeholder(R.drawable.zwt)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(map.get("partyCover")).apply(options).into(partyHolder.partyCover);
        //发表人信息
        JSONObject partyUser = JSON.parseObject(map.get("partyUser"));
        // BlackDao is queried by uidId. An empty result keeps the server name, and any other
        // result is shown in its place, which means a second lookup for the text.
        if (new BlackDao(context).select(partyUser.getString("uidId")).equals("")) {

            partyHolder.nickname.setText(partyUser.getString("name"));
        } else {
            partyHolder.nickname.setText(new BlackDao(context).select(partyUser.getString("uidId")));
        }

        partyHolder.birthday_label.setText(partyUser.getString("constellationLabel") + "  " + partyUser.getString("birthdayLabel"));
        Glide.with(context).load(partyUser.getString("avatar"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.share_uini).
                        placeholder(R.drawable.share_uini).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(partyHolder.circle);
        Glide.with(context).load(partyUser.getString("starImage"))
                .into(partyHolder.starimage);
        // Sex "1" picks the male icon; any other value picks the female one.
        if (partyUser.getString("sex").equals("1")) {
            partyHolder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_man));
        } else {
            partyHolder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_women));

        }
        //组局人信息
        final JSONArray partyUsers = JSON.parseArray(map.get("partyUsers"));

        // The joined count comes from the parsed array and the capacity from num. For example, 3
        // members and num "6" give "3/6已加入".
        partyHolder.num.setText(partyUsers.size() + "/" + map.get("num") + "已加入");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        partyHolder.recyclerView.setLayoutManager(linearLayoutManager);
        // This local list shadows the field of the same name, so the outer row list is not touched
        // here. It gets one four-key map per joined member, in array order.
        List<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < partyUsers.size(); i++) {
            HashMap<String, String> userMap = new HashMap<>();
            userMap.put("uidId", partyUsers.getJSONObject(i).getString("uidId"));
            userMap.put("sex", partyUsers.getJSONObject(i).getString("sex"));
            userMap.put("avatar", partyUsers.getJSONObject(i).getString("avatar"));
            userMap.put("leader", partyUsers.getJSONObject(i).getString("leader"));
            list.add(userMap);
        }

        // num must parse as a decimal integer, or Integer.valueOf throws NumberFormatException.
        adapters = new ZujupeopleAdapter(context, list, Integer.valueOf(map.get("num")), map.get("partyId"));
        partyHolder.recyclerView.setAdapter(adapters);
/**
 * 点击局详情
 * */
        partyHolder.autolin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen starts only when AppUtil.isFastClick() returns true; otherwise
                // the tap is ignored.
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(context, JuDetailsActivity.class);
                    // The party id goes out as juid, and inviterId is always an empty string from
                    // this list.
                    intent.putExtra("juid", map.get("partyId"));
                    intent.putExtra("inviterId", "");
                    context.startActivity(intent);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


}
