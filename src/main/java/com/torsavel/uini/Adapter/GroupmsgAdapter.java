/*
 * Shows a group's members as rows, followed by one extra add tile unless the list already holds
 * exactly ten entries. getItemCount and getItemViewType together decide where that tile sits,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends each holder to
 * setgrouppeople or setadd. Binding a member row also pushes the member's name, avatar and
 * starImage into the Rong user-info cache. Tapping a row opens the signed-in user's own page, or
 * asks the server through validnextstep before opening another user's space. Taps on the add tile
 * go to the listener set through setOnClickMyTextView.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.holder.ViewHolderadd;
import com.torsavel.uini.holder.ViewHoldergroup;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupmsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for member rows; onCreateViewHolder builds a ViewHolderadd for any other type,
     * which in practice is VIEW_TYPE_ADD for the add tile.
     */
    private final int VIEW_TYPE_MEMBER = -1;
    private final int VIEW_TYPE_ADD = 0;

    private onClickMyTextView onClickMyTextView;

    /**
     * Each map is one member, read by the keys isLeader, sex, avatar, uid, nickname and starImage;
     * the constructor keeps the caller's list reference, not a copy of it.
     */
    private List<HashMap<String, String>> lists = new ArrayList<>();
    private Context context;
    private SharedPreferencesHelper shared;
    private String upperNum = "0";
    private BlackDao blackDao;

    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public GroupmsgAdapter(Context context, List<HashMap<String, String>> lists, String upperNum) {
        this.context = context;
        this.lists = lists;
        // The uini preferences file supplies the signed-in uid that the row click handler compares
        // against.
        shared = new SharedPreferencesHelper(context, "uini");
        blackDao = BlackDao.getInstance(context);
        this.upperNum = upperNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_MEMBER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_groupmsg, parent, false);
            return new ViewHoldergroup(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.addpeople, parent, false);
            return new ViewHolderadd(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHoldergroup) {
            setgrouppeople((ViewHoldergroup) holder, position);
        } else {
            setadd((ViewHolderadd) holder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With exactly ten entries there is no add tile, so every position is a member row.
        // Otherwise the tile takes the position one past the last member: with 3 members,
        // positions 0 to 2 are rows and position 3 is the tile.
        if (lists.size() == 10) {
            return VIEW_TYPE_MEMBER;
        } else {
            if (position == lists.size()) {
                return VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_MEMBER;
            }
        }
    }


    @Override
    public int getItemCount() {
        // Must agree with getItemViewType: ten entries give ten rows, and any other size gives
        // size plus one for the add tile, so an empty list shows the tile alone.
        if (lists.size() == 10) {
            return 10;
        } else {
            return lists.size() + 1;
        }
    }


    private void setgrouppeople(ViewHoldergroup holder, int position) {
        final HashMap<String, String> map = lists.get(position);
        // The values are compared with equals called on the map value, so every member map must
        // carry isLeader, sex and uid, or binding throws a NullPointerException.
        if (map.get("isLeader").equals("1"))
            holder.isLeader.setVisibility(View.VISIBLE);
        else
            holder.isLeader.setVisibility(View.GONE);
        // sex 1 picks the man icon; any other value shows the woman icon.
        if (map.get("sex").equals("1"))
            holder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_man));
        else
            holder.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_woman));
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.circle);
        // A non-empty string from blackDao.select for this uid replaces the map's nickname, both
        // on screen and in the cached UserInfo; an empty string keeps the nickname.
        if (blackDao.select(map.get("uid")).equals("")) {
            holder.nickname.setText(map.get("nickname"));
            UserInfo userInfo = new UserInfo(map.get("uid"), map.get("nickname"), Uri.parse(map.get("avatar")));
            userInfo.setExtra(map.get("starImage"));
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        } else {
            holder.nickname.setText(blackDao.select(map.get("uid")));
            UserInfo userInfo = new UserInfo(map.get("uid"), blackDao.select(map.get("uid")), Uri.parse(map.get("avatar")));
            userInfo.setExtra(map.get("starImage"));
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }
        holder.autorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A match with the saved uid means the row is the signed-in user, whose own page
                // opens without the server check.
                if (shared.getSharedPreference("uid", "").equals(map.get("uid")))
                    ARouter.getInstance().build("/my/myself").navigation();
                else
                    validnextstep(map.get("uid"));
            }
        });

    }

    private void setadd(ViewHolderadd holder, int position) {
        // setOnClickMyTextView must be called before the tile is tapped, because the listener is
        // used without a null check; it receives the tapped autoadd view.
        holder.autoadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMyTextView.myTextViewClick(holder.autoadd);
            }
        });

    }

    public interface onClickMyTextView {
        void myTextViewClick(View textView);
    }

    /**
     * Asks the server whether the user with this id may be viewed and acts only when the reply's
     * code is 200: data 2 or 3 shows a toast saying the page cannot be viewed, and data 0 or any
     * other value opens /space/my_space with the id. Any other code, and the fail callback, do
     * nothing.
     */
    public void validnextstep(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("targetUid", id);
        UserModel userModel = new UserModel();
        userModel.registerget(context, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                // String.valueOf turns a missing field into the text null, so an absent code fails
                // the comparison instead of throwing.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    if (String.valueOf(object.getString("data")).equals("0")) {
                        ARouter.getInstance().build("/space/my_space").withString("id", id).navigation();
                    } else if (String.valueOf(object.getString("data")).equals("2")) {
                        CustomToast.INSTANCE.showToast(context, "主页不可查看");
                    } else if (String.valueOf(object.getString("data")).equals("3")) {
                        CustomToast.INSTANCE.showToast(context, "主页不可查看");
                    } else {
                        ARouter.getInstance().build("/space/my_space").withString("id", id).navigation();
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

}
