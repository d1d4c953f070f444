/*
 * Open carpool teams near the user in ScriptkillActivity: team name, how many seats are taken of the
 * team size, the members' avatars and a join button. A tap on the row is reported as onItemClick; the
 * join button is reported as onItemLongClick, which is where ScriptkillActivity joins the team.
 */
package com.torsavel.uini.Activity.kill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.CarBean;
import com.torsavel.uini.bean.CarSocketBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of carpool teams; the adapter keeps the caller's list object rather than a copy, so the
 * caller changes that list and then calls a notify method to redraw.
 */
public class CarAdapter extends RecyclerView.Adapter<CarAdapter.MyViewHolder> {

    private List<CarBean> list = new ArrayList<>();
    private Context context;

    /**
     * Read at bind time: rows bound before setOnItemClickListener is called get no click handlers
     * until they are bound again.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CarAdapter(Context context, List<CarBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_car, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both handlers are attached only when a listener exists; otherwise taps on the row and on
        // the join button do nothing.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            // 加入车队
            holder.tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemLongClick(holder.tv_enter, position);
                }
            });
        }
        CarBean bean = list.get(position);
        // A team without a users list is shown as empty, so the count reads "0/total" and the
        // avatar strip has no items.
        List<CarSocketBean.UsersBean> users = bean.getUsers() == null ? new ArrayList<CarSocketBean.UsersBean>() : bean.getUsers();
        holder.tv_name.setText(bean.getMotorcadeName());
        // Taken seats over team size; for example 2 users and a total of 4 show "2/4".
        holder.tv_num.setText(users.size() + "/" + bean.getTotal());
        // Each bind builds a new horizontal layout manager and a new CarpoolAdapter for the row's
        // nested list, so a recycled row never keeps the previous team's avatars.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv.setLayoutManager(manager);
        holder.rv.setAdapter(new CarpoolAdapter(context, users));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Not static, so each holder is tied to its adapter; ButterKnife.bind fills the four annotated
     * fields from the row view and fails if one of the ids is missing.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.rv)
        RecyclerView rv;
        @BindView(R.id.tv_enter)
        TextView tv_enter;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
