/*
 * Shows a star-light ranking list. Each row has a Glide-loaded avatar, a display name, a star
 * value and a rank number. The display name is the BlackDao result for the row's uid, or the map's
 * "nickname" when that result is empty. Tapping the "zhuli" text passes the row's uid to the
 * callback set through setOnClickMyTextView. Tapping the avatar uses ARouter to open either the
 * current user's own page or that user's space, depending on whether the uid matches the one saved
 * in the "uini" preferences.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarlightchartAdapter extends BaseAdapter {
    private List<HashMap<String,String>>list=new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * This preferences helper opens the "uini" file. It is read only when an avatar is tapped, to
     * get the current user's uid.
     */
    private SharedPreferencesHelper shared;
    private Context context;
    /**
     * The callback is invoked without a null check, so setOnClickMyTextView must be called before
     * any "zhuli" text can be tapped.
     */
    private onClickMyTextView onClickMyTextView;

    public void setOnClickMyTextView(StarlightchartAdapter.onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public StarlightchartAdapter(Context context, List<HashMap<String,String>>list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        shared = new SharedPreferencesHelper(context,"uini");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_starlightchartadapter,null);
            holder=new ViewHolder();
            holder.headimg=(CircleImageView)convertView.findViewById(R.id.headimg);
            holder.nickname=(TextView)convertView.findViewById(R.id.nickname);
            holder.star=(TextView)convertView.findViewById(R.id.star);
            holder.num=(TextView)convertView.findViewById(R.id.num);
            holder.zhuli=(TextView)convertView.findViewById(R.id.zhuli);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        final HashMap<String,String>hashMap=list.get(position);
        // The holder is copied into a final local so the anonymous Glide target can reach it. The
        // loaded drawable is set on the avatar view once the resource is ready.
        final ViewHolder finalHolder = holder;
        if (holder.avatarTarget != null) {
            Glide.with(context).clear(holder.avatarTarget);
        }
        holder.avatarTarget = Glide.with(context)
                .load(hashMap.get("avatar"))
                .dontAnimate()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        finalHolder.headimg.setImageDrawable(resource);
                    }
                });
        // BlackDao is queried with the row's "uid". An empty result keeps the map's nickname, and
        // anything else replaces it.
        if (new BlackDao(context).select(hashMap.get("uid")).equals("")){
            holder.nickname.setText(hashMap.get("nickname"));
        }else {
            holder.nickname.setText(new BlackDao(context).select(hashMap.get("uid")));
        }
        holder.star.setText(hashMap.get("star")+"星光值");
        // The rank shown is the position plus 4. Position 0 shows "4" and position 6 shows "10".
        int rank=position+4;
        holder.num.setText(""+rank);
        // Listeners are reattached on every bind, so a recycled row reports the uid of the map it
        // now shows.
        holder.zhuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMyTextView.myTextViewClick(hashMap.get("uid"));
            }
        });
        holder.headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's uid is compared with the stored "uid", which defaults to "". A match
                // routes to "/my/myself". Any other uid routes to "/space/my_space" with that uid
                // passed as the "id" extra.
                if (hashMap.get("uid").equals(shared.getSharedPreference("uid",""))){
                    ARouter.getInstance().build("/my/myself").navigation();
                }else {
                    ARouter.getInstance().build("/space/my_space").withString("id",hashMap.get("uid")).navigation();
                }
            }
        });
        return convertView;
    }
    class ViewHolder{
        CircleImageView headimg;
        TextView nickname;
        TextView star;
        TextView num;
        TextView zhuli;
        SimpleTarget<Drawable> avatarTarget;
    }
    /**
     * This callback receives the uid of the row whose "zhuli" text was tapped.
     */
    public interface onClickMyTextView{
        public void myTextViewClick(String uid);
    }
}
