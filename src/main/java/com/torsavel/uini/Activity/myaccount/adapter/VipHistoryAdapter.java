/*
 * Rows of the VIP purchase history: product title, price, purchase time and expiry.
 */
package com.torsavel.uini.Activity.myaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.VipHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the caller's list without copying it; the caller refreshes the adapter after changing
 * it.
 */
public class VipHistoryAdapter extends RecyclerView.Adapter<VipHistoryAdapter.MyViewHolder> {

    private List<VipHisBean> list = new ArrayList<>();
    private Context context;

    public VipHistoryAdapter(Context context, List<VipHisBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each row fills all four views from one bean, so no state from a recycled row survives.
        VipHisBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        // The price is prefixed with the currency sign as is, for example 68 shows "¥68".
        holder.price.setText("¥" + bean.getPrice());
        holder.tv_time.setText(bean.getCreateTime());
        // The expiry gets the label "到期时间：" in front, while the purchase time is shown bare.
        holder.tv_date.setText("到期时间：" + bean.getExpireTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.price)
        TextView price;
        /**
         * The purchase time field is bound to the createTime id of item_vip_history.
         */
        @BindView(R.id.createTime)
        TextView tv_time;
        @BindView(R.id.tv_date)
        TextView tv_date;

        /**
         * ButterKnife fills the four annotated fields from this row view before any bind call.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
