/*
 * Shows a list of CommentBean users, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType both test the same emptiness: an empty list gives a count of 1
 * and TYPE_NULL, which onCreateViewHolder turns into a NullHolder. A filled row shows the
 * nickname, avatar, pendant image and an online marker. Tapping the avatar opens the user's own
 * page or the other user's space, and the chat button opens a private conversation. Both actions
 * depend on the "uid" stored in shared preferences and on the bean's privacy flag.
 */
package com.torsavel.uini.Activity.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.CommentBean;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class NormaloneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Opened on the "uini" preferences file; its "uid" entry is read again on every bind and every
     * avatar click.
     */
    private SharedPreferencesHelper shared;
    private Context context;
    /**
     * The caller's list is kept as given, not copied, so the caller's later changes show up on the
     * next bind or count.
     */
    public List<CommentBean> datas;


    public final static int TYPE_NULL = 1;
    public final static int TYPE_NORMAL = 2;

    public NormaloneAdapter(Context context, List<CommentBean> datas) {
        this.datas = datas;
        this.context = context;
        shared = new SharedPreferencesHelper(context, "uini");
    }


    //判断是否为空
    @Override
    public int getItemViewType(int position) {
        // The position is ignored. With an empty list every position is TYPE_NULL, and
        // getItemCount then makes that exactly one placeholder row.
        if (datas.size() == 0) {
            return TYPE_NULL;
        } else {
            return TYPE_NORMAL;
        }
    }

    //将自己的viewHolder传递给它
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_NORMAL, not just TYPE_NULL, gets the placeholder layout.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dianzan, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_null, parent, false);
            return new NullHolder(view);
        }
    }

    //赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder dHolder = (ViewHolder) holder;
            dHolder.tv_name.setText(position + "");
            // Final so the click listeners below capture this row's bean. Both listeners are set
            // again on every bind, so a recycled view never acts on an earlier row's user.
            final CommentBean bean = datas.get(position);
            dHolder.tv_name.setText(bean.getNickname());
            Glide.with(context).load(bean.getAvatar()).into(dHolder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).into(dHolder.iv_head_gua);
            dHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A privacy value of 1 makes the avatar do nothing. The uid is compared as
                    // text, so a bean uid of 42 matches a stored "42" and opens the own-profile
                    // route.
                    if (bean.getPrivacy() != 1) {
                        if (shared.getSharedPreference("uid", "").equals(bean.getUid() + "")) {
                            ARouter.getInstance().build("/my/myself").navigation();
                        } else {
                            ARouter.getInstance().build("/space/my_space").withString("id", bean.getUid() + "").navigation();
                        }
                    }
                }
            });
            dHolder.tv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), null);
                }
            });
            // Only online == 1 gets the green background; every other value, including 0, gets the
            // grey one.
            if (bean.getOnline() == 1) {
                dHolder.online.setBackgroundResource(R.drawable.btn_bg_green);
            } else {
                dHolder.online.setBackgroundResource(R.drawable.bg_hui);
            }
            // Uses the same self or privacy-1 rule as the avatar click. Both branches set
            // visibility because a recycled holder may still hold GONE from an earlier row.
            if (shared.getSharedPreference("uid", "").equals(bean.getUid() + "") || bean.getPrivacy() == 1) {
                dHolder.tv_chat.setVisibility(View.GONE);
            } else {
                dHolder.tv_chat.setVisibility(View.VISIBLE);
            }
        } else {
            // The placeholder hides the secondary text and always shows the same fixed title and
            // image.
            NullHolder nHolder = (NullHolder) holder;
            nHolder.tv_content.setVisibility(View.GONE);
            nHolder.tv_title.setText("第一个点赞的人最可爱");
            nHolder.error.setImageResource(R.drawable.zan_null);
        }
    }

    //实际的item个数
    @Override
    public int getItemCount() {
        // Returning 1 for an empty list is what makes the placeholder row appear at all.
        if (datas.size() == 0) {
            return 1;
        } else {
            return datas.size();
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching generated binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;
        @BindView(R.id.tv_chat)
        TextView tv_chat;
        @BindView(R.id.iv_online)
        View online;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the placeholder row's views, filled the same way through ButterKnife.
     */
    class NullHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textvv)
        TextView tv_content;
        @BindView(R.id.detailTextView)
        TextView tv_title;
        @BindView(R.id.errorImageView)
        ImageView error;

        public NullHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
