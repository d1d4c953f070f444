/*
 * Rows of the coin bill in BillFragment: the kind of entry, the amount and the time.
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
import com.torsavel.uini.bean.BiHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the list given in its constructor as is; the owner must notify the adapter after
 * changing that list.
 */
public class BillAdapter extends RecyclerView.Adapter<BillAdapter.MyViewHolder> {

    private List<BiHisBean> list = new ArrayList<>();
    private Context context;

    public BillAdapter(Context context, List<BiHisBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        BiHisBean bean = list.get(position);
        // Each row copies the bean's kind, amount and time straight into the three text views,
        // with no added units or labels.
        holder.tv_title.setText(bean.getCoinType());
        holder.tv_num.setText(bean.getCoiNum());
        holder.tv_time.setText(bean.getTimes());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The time field is bound to the text_time id of item_bill, not to an id named after the
     * field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.text_time)
        TextView tv_time;

        /**
         * ButterKnife.bind fills the annotated fields from this row view, so they are usable as
         * soon as the constructor returns.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
