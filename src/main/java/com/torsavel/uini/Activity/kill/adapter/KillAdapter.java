/*
 * Member slots of a carpool team in CarpoolingActivity (three columns): avatar, nickname, sex icon and
 * the leader mark. CarpoolingActivity pads the list with empty UsersBean objects (no uid) up to the
 * team size; those show as free seats. notif redraws after the activity has rebuilt the list.
 */
package com.torsavel.uini.Activity.kill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.CarSocketBean;

import java.util.ArrayList;
import java.util.List;

public class KillAdapter extends RecyclerView.Adapter<KillAdapter.MyViewHolder> {

    private List<CarSocketBean.UsersBean> list = new ArrayList<>();
    private Context context;

    public KillAdapter(Context context, List<CarSocketBean.UsersBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws every slot after the list was rebuilt in place.
     */
    public void notif() {
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_carpool, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        bindUser(context, holder, list.get(position));
    }

    /**
     * Shared by CarpoolAdapter: one seat, either a member or (no uid) a free seat.
     */
    static void bindUser(Context context, MyViewHolder holder, CarSocketBean.UsersBean bean) {
        if (bean == null || bean.getUid() == null || bean.getUid().isEmpty()) {
            // 空位
            holder.iv_head.setImageResource(R.drawable.iv_kong);
            holder.tv_name.setText("等待加入");
            holder.iv_sex.setVisibility(View.GONE);
            holder.leader.setVisibility(View.GONE);
            return;
        }
        Glide.with(context).load(bean.getAvatar()).into(holder.iv_head);
        holder.tv_name.setText(bean.getNickname());
        holder.iv_sex.setVisibility(View.VISIBLE);
        // sex: 0 女 1 男
        holder.iv_sex.setImageResource(bean.getSex() == 1 ? R.drawable.boysex : R.drawable.girlsex);
        holder.leader.setVisibility(bean.getTeamLeader() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.leader)
        TextView leader;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
