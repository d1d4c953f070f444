/*
 * The invite screen's list: position 0 (an InviteUserBean) is the summary with the coins earned, the
 * number of invited friends, the user's own invite code and the "invite" button, which opens
 * InviteActivity's share popup; every InviteHisBean after it is one invited user with the coins that
 * invite earned.
 */
package com.torsavel.uini.Activity.myaccount.adapter;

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
import com.torsavel.uini.Activity.myaccount.InviteActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.InviteHisBean;
import com.torsavel.uini.bean.InviteUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes two bean types in one List<Object>; the view type comes from each element's runtime class,
 * not from its position.
 */
public class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Replaced by the constructor argument, and shared with the caller rather than copied.
     */
    private List<Object> list = new ArrayList<>();
    private Context context;

    public InviteAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not an InviteUserBean becomes TYPE_ITEM and is later cast to
        // InviteHisBean, so the list may hold only those two types; for example [user, his, his]
        // gives types 0, 1, 1.
        return list.get(position) instanceof InviteUserBean ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout and the holder class, and onBindViewHolder then branches
        // on that holder class.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_invite_head, parent, false);
            return new HeadViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            InviteUserBean bean = (InviteUserBean) list.get(position);
            // The coin value is passed to setText as it comes, while the two totals go through
            // String.valueOf; for example coinTotal 30 shows "30".
            holder.uiniCoin.setText(bean.getUiniCoin());
            holder.tv_total.setText(String.valueOf(bean.getCoinTotal()));
            holder.tv_person.setText(String.valueOf(bean.getInviteTotal()));
            holder.tv_num.setText(bean.getUiniNo());
            // 邀请好友
            holder.tv_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button works only when the adapter was built with an InviteActivity
                    // context; with any other context a tap does nothing.
                    if (context instanceof InviteActivity) {
                        ((InviteActivity) context).initSharePopwindow();
                    }
                }
            });
        } else {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            InviteHisBean bean = (InviteHisBean) list.get(position);
            // Glide loads the avatar into iv_head, replacing whatever image a recycled row was
            // showing.
            Glide.with(context).load(bean.getAvatar()).into(holder.iv_head);
            holder.tv_name.setText(bean.getNickname());
            holder.tv_time.setText(bean.getCreateTime());
            // The earned coins get a plus sign: uiniCoin 5 shows "+5".
            holder.uiniCoin.setText("+" + bean.getUiniCoin());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the five summary views of item_invite_head, filled by ButterKnife in the constructor.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.uiniCoin)
        TextView uiniCoin;
        @BindView(R.id.tv_total)
        TextView tv_total;
        @BindView(R.id.tv_person)
        TextView tv_person;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_bt)
        TextView tv_bt;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one invited user's row; the time field is bound to the text_time id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.text_time)
        TextView tv_time;
        @BindView(R.id.uiniCoin)
        TextView uiniCoin;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
