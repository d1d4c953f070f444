/*
 * Feeds a RecyclerView with one cell per party member, taken from a list of string maps, and
 * optionally one trailing cell for adding people. getItemCount and getItemViewType both compare
 * the list size with upperNum to decide whether that trailing cell exists. onCreateViewHolder then
 * picks the layout and holder from the returned type. onBindViewHolder fills member cells with a
 * leader badge, a sex icon and an avatar, and makes every cell open JuDetailsActivity for partyId.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.holder.ViewHolderadd;
import com.torsavel.uini.holder.ViewHoldergroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZujupeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ADD = 0;
    private final int VIEW_TYPE_MEMBER  = -1;
    private List<HashMap<String, String>> lists = new ArrayList<>();

    private BlackDao blackDao;
    private SharedPreferencesHelper shared;
    private Context context;
    /**
     * Member capacity: when the list size equals it, the trailing add cell is left out.
     */
    private int upperNum = 0;

    /**
     * Sent as the "juid" extra by every click in this adapter.
     */
    private String partyId ="";

    public ZujupeopleAdapter(Context context, List<HashMap<String, String>> lists,int upperNum,String partyId) {
        this.context = context;
        this.lists = lists;
        shared = new SharedPreferencesHelper(context, "uini");
        blackDao = BlackDao.getInstance(context);
        this.upperNum = upperNum;
        this.partyId = partyId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        // Type -1 inflates the member layout with a ViewHoldergroup; type 0 and any other value
        // fall through to the add layout.
        switch (viewType) {
            case VIEW_TYPE_MEMBER:
                view = LayoutInflater.from(context).inflate(R.layout.item_zujupeople, parent, false);
                return new ViewHoldergroup(view);
            case VIEW_TYPE_ADD:
            default:
                view = LayoutInflater.from(context).inflate(R.layout.addpeople_1, parent,false);
                return new ViewHolderadd(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashMap<String, String> map;
        // Only member holders read lists; the add holder sits at position lists.size(), so reading
        // that index would be out of range.
        if(holder instanceof ViewHoldergroup){
            map = lists.get(position);
            // A "leader" value of "1" shows the badge and any other value hides it; both branches
            // are needed because recycled holders keep the last visibility.
            if(map.get("leader").equals("1")){
                ((ViewHoldergroup) holder).isLeader.setVisibility(View.VISIBLE);
            }else{
                ((ViewHoldergroup) holder).isLeader.setVisibility(View.GONE);
            }
            // "1" selects the man icon; every other value, including an empty one, selects the
            // woman icon.
            if(map.get("sex").equals("1")){
                ((ViewHoldergroup) holder).img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_man));
            }else{
                ((ViewHoldergroup) holder).img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_woman));
            }
            // Center-crops the avatar and uses the same drawable as both placeholder and error
            // image.
            Glide.with(context).load(map.get("avatar")).apply(RequestOptions
                    .bitmapTransform(new CenterCrop()).error(R.drawable.share_uini).placeholder(R.drawable.share_uini)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(((ViewHoldergroup) holder).circle);
            ((ViewHoldergroup) holder).autorela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen opens only when AppUtil.isFastClick returns true.
                    if(AppUtil.isFastClick()){
                        Intent intent = new Intent();
                        intent.setClass(context, JuDetailsActivity.class);
                        intent.putExtra("juid", partyId);
                        // inviterId is always sent as an empty string from this list.
                        intent.putExtra("inviterId", "");
                        context.startActivity(intent);
                    }
                }
            });
        }else if(holder instanceof ViewHolderadd){
            ((ViewHolderadd) holder).autoadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(AppUtil.isFastClick()){
                        Intent intent = new Intent();
                        intent.setClass(context, JuDetailsActivity.class);
                        intent.putExtra("juid", partyId);
                        intent.putExtra("inviterId", "");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 人数已满时不再显示添加按钮
        if (lists.size() == upperNum) {
            return lists.size();
        }
        // Example: with 3 members and upperNum 5 this returns 4, and the fourth cell is the add
        // cell.
        return lists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When the party is full, every position is a member, so every type is -1.
        if (lists.size() == upperNum) {
            return VIEW_TYPE_MEMBER;
        }

        // Otherwise only the position one past the last member is the add cell; with 3 members,
        // positions 0–2 give -1 and position 3 gives 0.
        if(position ==lists.size()){
            return VIEW_TYPE_ADD;
        }else{
            return VIEW_TYPE_MEMBER;
        }

    }
}
