/*
 * Lists YinsiBean options as rows of name, content and a check image, and the check shows only on
 * rows whose id equals the one given to setName. Choosing an option is driven from outside:
 * onItemClick reports the tapped position, and the caller then calls setName, which stores the id
 * and rebinds every row.
 */
package com.torsavel.uini.Activity.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.uini.R;
import com.torsavel.uini.bean.YinsiBean;

import java.util.ArrayList;
import java.util.List;

public class YinsiAdapter extends RecyclerView.Adapter<YinsiAdapter.MyViewHolder> {

    private List<YinsiBean> list = new ArrayList<>();
    private Context context;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View rowView;

    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public YinsiAdapter(Context context, List<YinsiBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(context).inflate(R.layout.item_yinsi, parent, false);
        return new MyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }
        YinsiBean bean = list.get(position);
        // selectedId is dereferenced here, so setName has to be called before the first bind. Rows
        // whose bean id is null stay unchecked, since String.equals(null) is false.
        if (selectedId.equals(bean.getId())) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        holder.tv_name.setText(bean.getName());
        holder.tv_content.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Id of the selected option, compared against each bean's id on bind.
     */
    private String selectedId;

    /**
     * notifyDataSetChanged rebinds all rows, so the old check is hidden and the new one shown in a
     * single pass.
     */
    public void setName(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_select)
        ImageView iv_select;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
