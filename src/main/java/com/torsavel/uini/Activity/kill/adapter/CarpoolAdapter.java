/*
 * Members of the assembled carpool team in MainActivity's "team complete" popup (three columns); each
 * seat is drawn like CarpoolingActivity's, by KillAdapter.bindUser.
 */
package com.torsavel.uini.Activity.kill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.CarSocketBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses KillAdapter's holder and the same item_carpool layout, so a seat here looks exactly like
 * one in KillAdapter; CarAdapter also uses it for each team's avatar strip.
 */
public class CarpoolAdapter extends RecyclerView.Adapter<KillAdapter.MyViewHolder> {

    private List<CarSocketBean.UsersBean> list = new ArrayList<>();
    private Context context;

    public CarpoolAdapter(Context context, List<CarSocketBean.UsersBean> list) {
        this.context = context;
        // Keeps the caller's list object; changes to it show after a notify call.
        this.list = list;
    }

    @Override
    public KillAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_carpool, parent, false);
        return new KillAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KillAdapter.MyViewHolder holder, int position) {
        // A null entry or one without uid is drawn as a free seat ("等待加入"); otherwise the avatar,
        // nickname, sex icon and leader mark are filled in.
        KillAdapter.bindUser(context, holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
