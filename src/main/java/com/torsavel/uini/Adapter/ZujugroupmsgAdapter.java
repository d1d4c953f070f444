/*
 * Lays out a group chat's member grid. It shows one cell per member map, then an invite cell, and
 * also a remove cell when there are at least two members and the first member's uid equals the
 * signed-in uid kept in shared preferences. Member cells push each name and avatar into RongIM's
 * user-info cache. When tapped, a member cell opens one's own profile or asks the server whether
 * another user's profile may be opened. The invite cell checks the member cap, then fetches the
 * party details, and opens the invitation screen only while registration is active.
 */
package com.torsavel.uini.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Activity.chat.InvitationEnterGameActivity;
import com.torsavel.uini.Activity.chat.QuitePeople;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.holder.ViewHolderadd_1;
import com.torsavel.uini.holder.ViewHolderclose;
import com.torsavel.uini.holder.ViewHoldergroup;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZujugroupmsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_MEMBER = -1;
    private final int VIEW_TYPE_ADD = 0;
    private final int VIEW_CLOSE = 1;
    private List<HashMap<String, String>> lists = new ArrayList<>();
    private Context context;
    private BlackDao blackDao;
    private SharedPreferencesHelper shared;
    /**
     * Member cap. A value of 0 or less skips the full-group check in setadd.
     */
    private int upperNum = 0;

    private String groupid = "";
    private String groupType = "";
    private int sizenum = 0;

    @Override
    public int getItemViewType(int position) {
        // The types must stay in step with getItemCount. With one member, position 0 is a member
        // and 1 is the invite cell, with no owner check. Otherwise, for an owner with 3 members,
        // positions 0–2 are members, 3 is invite and 4 is close. For anyone else, 3 is invite and
        // nothing follows. An empty list is never asked, since the count is then 0.
        if (lists.size() == 1) {
            if (position == lists.size()) {
                return VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_MEMBER;

            }
        } else {
            if (lists.get(0).get("uid").equals(shared.getSharedPreference("uid", ""))) {
                if (position < lists.size()) {
                    return VIEW_TYPE_MEMBER;
                } else if (position == lists.size()) {
                    return VIEW_TYPE_ADD;
                } else {
                    return VIEW_CLOSE;
                }
            } else {
                if (position == lists.size()) {
                    return VIEW_TYPE_ADD;
                } else {
                    return VIEW_TYPE_MEMBER;

                }
            }
        }

    }

    public void setOnClickMyTextView(onClickMyTextView l) {
        onClickMyTextView = l;
    }

    private onClickMyTextView onClickMyTextView;

    public ZujugroupmsgAdapter(Context ctx, List<HashMap<String, String>> list, int upperNum, String groupid, String groupType, int sizenum) {
        context = ctx;

        this.lists = list;
        // The list is kept by reference. shared opens the "uini" preference file that holds the
        // current uid, which the owner check and the click handlers compare against.
        shared = new SharedPreferencesHelper(context, "uini");
        blackDao = BlackDao.getInstance(ctx);
        this.upperNum = upperNum;
        this.groupid = groupid;
        this.groupType = groupType;
        this.sizenum = sizenum;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The invite and close cells inflate the same layout and differ only in holder class,
        // which onBindViewHolder uses to pick the binder.
        if (viewType == VIEW_TYPE_MEMBER) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_groupmsg, parent, false);
            return new ViewHoldergroup(v);
        } else if (viewType == VIEW_TYPE_ADD) {
            View v = LayoutInflater.from(context).inflate(R.layout.addzujupeople, parent, false);
            return new ViewHolderadd_1(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.addzujupeople, parent, false);
            return new ViewHolderclose(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHoldergroup) {
            setgrouppeople((ViewHoldergroup) holder, position);
        } else if (holder instanceof ViewHolderadd_1) {
            setadd((ViewHolderadd_1) holder, position);
        } else {
            setclose((ViewHolderclose) holder, position);

        }
    }

    @Override
    public int getItemCount() {

        // An empty list shows no cells, not even the invite cell. One member gives 2 cells. The
        // extra close cell is added only for two or more members when the first entry is the
        // current user.
        if (lists.size() > 0) {
            if (lists.size() == 1) {
                return lists.size() + 1;
            } else if (lists.get(0).get("uid").equals(shared.getSharedPreference("uid", ""))) {
                return lists.size() + 2;
            } else {
                return lists.size() + 1;
            }

        } else {
            return 0;
        }

    }

    private void setgrouppeople(ViewHoldergroup holdergroup, final int position) {
        final HashMap<String, String> map = lists.get(position);
        //角色判断
        if (map.get("isLeader").equals("1")) {
            holdergroup.isLeader.setVisibility(View.VISIBLE);
        } else {
            holdergroup.isLeader.setVisibility(View.GONE);

        }
        if (map.get("sex").equals("1")) {
            holdergroup.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_man));

        } else {
            holdergroup.img_sex.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_woman));
        }
        Glide.with(context)
                .load(map.get("avatar"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(holdergroup.circle);
        // A non-empty BlackDao result overrides the server nickname both on screen and in the
        // RongIM cache, so chat views show the same name as this list. starImage rides along as
        // the UserInfo extra.
        if (blackDao.select(map.get("uid")).equals("")) {
            holdergroup.nickname.setText(map.get("nickname"));
            UserInfo userInfo =
                    new UserInfo(map.get("uid"),
                            map.get("nickname"),
                            Uri.parse(map.get("avatar")));
            userInfo.setExtra(map.get("starImage"));
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        } else {
            holdergroup.nickname.setText(blackDao.select(map.get("uid")));
            UserInfo userInfo =
                    new UserInfo(map.get("uid"),
                            blackDao.select(map.get("uid"))
                            , Uri.parse(map.get("avatar")));
            userInfo.setExtra(map.get("starImage"));
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }

        holdergroup.autorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one's own cell goes straight to the own-profile route with no server
                // check; any other member goes through validnextstep.
                if (shared.getSharedPreference("uid", "").equals(map.get("uid"))) {
                    ARouter.getInstance().build("/my/myself").navigation();
                } else {
                    validnextstep(map.get("uid"));
                }

            }
        });
    }

    //邀请成员
    private void setadd(ViewHolderadd_1 holderadd_1, final int position) {
        holderadd_1.image.setImageDrawable(context.getResources().getDrawable(R.drawable.addpeople));
        holderadd_1.autoadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With upperNum 10, for example, 10 members show the full-group dialog and 9 call
                // getdetail. With an empty list or upperNum 0, the cap is not checked.
                if (lists.size() > 0 && upperNum > 0) {
                    if (lists.size() >= upperNum) {
                        addmiyou("群聊已满员，不能邀请了哟～");
                    } else {
                        getdetail(groupid);
                    }
                } else {
                    getdetail(groupid);
                }

            }
        });
    }

    //关闭
    private void setclose(ViewHolderclose holderclose, int position) {
        holderclose.image.setImageDrawable(context.getResources().getDrawable(R.drawable.closepeople));
        holderclose.autoadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens QuitePeople with this groupId. This cell exists only in the owner layout
                // chosen by getItemCount.
                Intent intent = new Intent();
                intent.setClass(context, QuitePeople.class);
                intent.putExtra("groupId", groupid);
                context.startActivity(intent);
            }
        });

    }

    public interface onClickMyTextView {
        void myTextViewClick(int hate);
    }

    /**
     * 校验能否查看对方主页
     */
    public void validnextstep(final String targetuid) {

        Map<String, String> map = new HashMap<>();
        map.put("targetUid", targetuid);
        // The answer arrives in the callback, so any navigation happens after this method has
        // returned.
        new UserModel().registerget(context, map, MyApplication.path + "user-provider/api/app/common/valid-next-step"
                , new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // String.valueOf turns a missing field into "null", so an absent code or data
                // never throws here. With code 200, data "2" or "3" shows a toast, while "0" and
                // every other value open the profile route with the target id. Any other code
                // leaves the screen unchanged.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    if (String.valueOf(jsonObject.getString("data")).equals("0")) {
                        //正常跳转
                        ARouter.getInstance().build("/space/my_space").withString("id", targetuid).navigation();
                    } else if (String.valueOf(jsonObject.getString("data")).equals("2")) {

                        CustomToast.INSTANCE.showToast(context, "主页不可查看");

                    } else if (String.valueOf(jsonObject.getString("data")).equals("3")) {
                        CustomToast.INSTANCE.showToast(context, "主页不可查看");

                    } else {
                        ARouter.getInstance().build("/space/my_space").withString("id", targetuid).navigation();

                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * Builds a dialog with the given text and a single button that only dismisses it. Nothing else
     * runs after it closes.
     */
    public void addmiyou(String messages) {
        //实现弹框
        final Dialog dialog = new Dialog(context, R.style.Tips);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_addmiyou, null);
        final TextView follows = view.findViewById(R.id.follow);
        TextView title = view.findViewById(R.id.title);
        title.setText(messages);
        follows.setText("我知道了");

        dialog.setContentView(view);

        dialog.show();
        follows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
    }

    /**
     * 获取组局的详情
     */
    public void getdetail(final String groupid) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupid);
        // The request is asynchronous, and the groupid captured here is the one sent to the next
        // screen.
        new UserModel().registerget(context, map, MyApplication.path + "user-provider/api/user/party/get"
                , new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    // activeType must be present, or equals throws NullPointerException. Only "1"
                    // opens the invitation screen, and any other value shows the
                    // registration-closed toast.
                    if (JSON.parseObject(jsonObject.getString("data")).getString("activeType").equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(context,
                                InvitationEnterGameActivity.class);
                        intent.putExtra("groupId", groupid);
                        // data is handed over as the raw JSON text from the response, together
                        // with the groupType given to the constructor.
                        intent.putExtra("data", jsonObject.getString("data"));
                        intent.putExtra("groupType", groupType);

                        context.startActivity(intent);
                    } else {
                        CustomToast.INSTANCE.showToast(context, "报名已截止，不能再邀请加入群聊");
                    }
                } else {
                    // A non-200 code shows the server's own message field as the toast text.
                    CustomToast.INSTANCE.showToast(context, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(context, "网络异常，请稍后重试");
            }
        });
    }
}
