/*
 * Binds follower rows into item_followmeadapter views and lets the user follow a row back. getView
 * fills the avatar, signature, star image, VIP badge, the follow button's label and background,
 * and the shown name; for rows whose type is not "1" it also refreshes the RongIM user-info cache
 * with the uid, name and avatar. Depending on the row's isFriend and blackFlag, the follow button
 * either posts a follow request through concern or opens an unfollow dialog. The avatar opens the
 * user's space page unless a block flag is set. Aliases come from the caller-supplied BlackDao,
 * and the current user's uid comes from the "uini" shared preferences.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows must carry sign, avatar, vipFlag, type, isFriend, blackFlag, cancelFlag, uid, nickname and
 * backupName as strings; vipFlag, type, isFriend and blackFlag are compared without null checks.
 */
public class FollowmeAdapter extends BaseAdapter {


    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;


    private Context context;
    /**
     * Supplied by the caller and used for alias lookups while binding; the follow click builds its
     * own BlackDao instead.
     */
    private BlackDao blackDao;
    /**
     * Read for the signed-in user's uid when building the follow request body.
     */
    private SharedPreferencesHelper shared;
    public FollowmeAdapter(Context context, List<HashMap<String, String>> list, BlackDao blackDao) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.blackDao = blackDao;
        shared = new SharedPreferencesHelper(context, "uini");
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
        ViewHolder holder = null;
        // Views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_followmeadapter, null);
            holder = new ViewHolder();
            holder.headimg = (CircleImageView) convertView.findViewById(R.id.headimg);
            holder.isFriend = convertView.findViewById(R.id.isFriend);
            holder.backupName = convertView.findViewById(R.id.backupName);
            holder.sign = convertView.findViewById(R.id.sign);
            holder.starimage = convertView.findViewById(R.id.starimage);
            holder.vip = convertView.findViewById(R.id.vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HashMap<String, String> map = list.get(position);

        holder.sign.setText(map.get("sign"));
        Glide.with(context).load(map.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(holder.headimg);
        // The star image is hidden for a null or empty starImage and loaded otherwise, so a reused
        // row never keeps a previous row's star.
        if (!TextUtils.isEmpty(map.get("starImage"))){
            holder.starimage.setVisibility(View.VISIBLE);
            Glide.with(context).load(map.get("starImage")).into(holder.starimage);
        }else {
            holder.starimage.setVisibility(View.GONE);
        }
        // vipFlag "0" hides the badge; any other value, including empty, shows it.
        if( map.get("vipFlag").equals("0")){
            holder.vip.setVisibility(View.GONE);
        }else {
            holder.vip.setVisibility(View.VISIBLE);
        }

        // holder is reassigned earlier, so a final copy is captured for the click handler, which
        // hands its isFriend view to concern for updating.
        final ViewHolder finalHolder = holder;
        holder.isFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFriend "0" means the user has not followed back yet. Then blackFlag "0" sends
                // the follow, "1" says you have blocked them, and any other value says they have
                // blocked you.
                if (map.get("isFriend").equals("0")) {
                    if(map.get("blackFlag").equals("0")) {
                        // The body carries the uid as concernUid, the locally stored alias as
                        // backupName, buildFrom "0", and the signed-in uid as myUid.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("backupName", new BlackDao(context).select(map.get("uid")));
                        jsonObject.put("buildFrom", "0");
                        jsonObject.put("concernUid", map.get("uid"));
                        jsonObject.put("myUid", shared.getSharedPreference("uid", ""));
                        concern(jsonObject.toString(), finalHolder.isFriend);
                    }else if(map.get("blackFlag").equals("1")){
                        CustomToast.INSTANCE.showToast( context,"你已拉黑对方，暂时无法关注");
                    }else {
                        CustomToast.INSTANCE.showToast( context,"对方拉黑了你，暂时无法关注");
                    }
                } else {

                    // For an existing friend, cancelFlag "0" opens the unfollow dialog for this
                    // uid and buildFrom; any other value shows a toast that the account has been
                    // deregistered.
                    if (list.get(position).get("cancelFlag").equals("0")){
                        new DialogUtil(context).dismissfollow(null, map.get("uid"),map.get("buildFrom"));
                    }else {
                        CustomToast.INSTANCE.showToast( context,"该用户已注销");
                    }

                }
            }
        });

        holder.headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only blackFlag "0" opens the space page; either block direction shows a toast
                // that the page can't be viewed.
                if (map.get("blackFlag").equals("0")) {
                    ARouter.getInstance().build("/space/my_space").withString("id", map.get("uid")).navigation();
                }else {
                    CustomToast.INSTANCE.showToast( context,"主页不可查看");
                }

            }
        });
        // Rows with type "1" always show 密友 on the radius_46_d4d3d9 background and take their name
        // from the row's backupName or nickname, without touching the Rong cache. Other rows show
        // 密友 when isFriend is "1" and 回关 otherwise, and take their alias from BlackDao instead.
        if (map.get("type").equals("1")) {
            holder.isFriend.setText("密友");
            holder.isFriend.setBackground(context.getResources().getDrawable(R.drawable.radius_46_d4d3d9));
            if(map.get("backupName").equals("")) {
                holder.backupName.setText(map.get("nickname"));
            }else {
                holder.backupName.setText(map.get("backupName"));
            }
        } else {
            if (map.get("isFriend").equals("1")) {
                holder.isFriend.setText("密友");
                holder.isFriend.setBackground(context.getResources().getDrawable(R.drawable.radius_46_d4d3d9));
            } else {
                holder.isFriend.setText("回关");
                holder.isFriend.setBackground(context.getResources().getDrawable(R.drawable.radius_46_b8ff29));
            }

            // An empty alias from BlackDao means the nickname is shown and cached; otherwise the
            // alias becomes both the shown name and the name in the Rong cache.
            if (blackDao.select(map.get("uid")).equals("")) {
                holder.backupName.setText(map.get("nickname"));
                UserInfo userInfo = new UserInfo(map.get("uid"), map.get("nickname"), Uri.parse(map.get("avatar")));
                userInfo.setExtra(map.get("starImage"));
                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);

            } else {
                holder.backupName.setText(blackDao.select(map.get("uid")));
                UserInfo userInfo = new UserInfo(map.get("uid"), blackDao.select(map.get("uid")), Uri.parse(map.get("avatar")));

                userInfo.setExtra(map.get("starImage"));
                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
            }
        }
        return convertView;
    }

    class ViewHolder {
        private CircleImageView headimg;
        private TextView isFriend;
        private TextView backupName;
        private TextView sign;
        private ImageView starimage;
        private ImageView vip;
    }


    /**
     * Posts the prepared JSON body to the concern2 endpoint. Only code "200" with data "1" counts
     * as success: it shows a toast, switches the given view to the 密友 label and background, and
     * posts MsgEvent "2" on the default EventBus for its subscribers. Any other reply shows the
     * server's message, and a failure shows the HwMessage result.
     */
    public void concern(String body, final TextView isFriend) {
        new UserModel().registerpostjson(context, body, MyApplication.path + "user-provider/api/user/uini-user-concern/concern2",
                new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
                        if (String.valueOf(json.getString("code")).equals("200")) {

                            if(String.valueOf(json.getString("data")).equals("1")){
                                CustomToast.INSTANCE.showToast( context,"关注成功");
                                isFriend.setText("密友");
                                isFriend.setBackground(context.getResources().getDrawable(R.drawable.radius_46_d4d3d9));
                                EventBus.getDefault().post(new MsgEvent( "2"));
                            }else {
                                CustomToast.INSTANCE.showToast( context,json.getString("message"));
                            }

                        } else {

                            CustomToast.INSTANCE.showToast( context,json.getString("message"));
                        }


                    }

                    @Override
                    public void fail(HwMessage hwMessage) {
                        CustomToast.INSTANCE.showToast( context,hwMessage.result);
                    }
                });
    }

}
