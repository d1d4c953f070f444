/*
 * Drives a RecyclerView over a list of CommentBean rows held by reference, so the owner's changes
 * show after a notify call. Each row shows name, avatar with pendant, time, text, like count and a
 * heart; an empty list becomes a single placeholder row. Clicks and long clicks go out through
 * onItemClickListener. The heart posts to the commentLike endpoint using the SpaceBean of the
 * hosting CommentActivity and flips the row's like state locally when the server agrees.
 */
package com.torsavel.uini.Activity.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Activity.comment.CommentActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.CommentBean;
import com.torsavel.uini.bean.SpaceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types chosen by getItemViewType; TYPE_NULL applies only while datas is empty.
     */
    public final static int TYPE_NULL = 1;
    public final static int TYPE_NORMAL = 2;
    public List<CommentBean> datas;
    private Context context;
    private onItemClickListener onItemClickListener;
    /**
     * Preference file "uini", read for the stored uid to tell the viewer's own rows from other
     * users' rows.
     */
    private SharedPreferencesHelper shared;
    private SparseArray<Integer> mTextStateList;

    private final int MAX_LINE_COUNT = 3;//最大显示行数
    private final int STATE_UNKNOW = -1;//未知状态
    private final int STATE_NOT_OVERFLOW = 1;//文本行数小于最大显示行数
    private final int STATE_COLLAPSED = 2;//折叠
    private final int STATE_EXPANDED = 3;//展开

    // 构造器, 并传入数据
    public NormalAdapter(Context context, List<CommentBean> datas) {
        this.context = context;
        this.datas = datas;
        shared = new SharedPreferencesHelper(context, "uini");
        mTextStateList = new SparseArray<>();
    }

    // 对外提供设置点击事件的方法
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The type depends on whether the whole list is empty, not on position. Because getItemCount
     * returns 1 for an empty list, that single position 0 gets the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        if (datas.size() == 0) {
            return TYPE_NULL;
        } else return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new ViewHolder(layout);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_null, parent, false);
            return new NullHolder(layout);
        }
    }

    /**
     * Listeners capture the position given at bind time, and the row click is wired only if a
     * listener was registered before this bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // 让 item 绑定点击事件
        if (onItemClickListener != null) {
            // 给 父布局 设置监听
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(holder.itemView, position));
        }
        // 给 item 里面的数据 赋值
        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            CommentBean bean = datas.get(position);
            itemHolder.tv_user_name.setText(bean.getNickname());
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(itemHolder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(itemHolder.iv_head_gua);
            itemHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Privacy 1 makes the avatar do nothing. Otherwise the stored uid, compared as
                    // a string with the row's uid, sends the viewer to their own page or to the
                    // other user's space with that id.
                    if (bean.getPrivacy() != 1)
                    {
                        if (shared.getSharedPreference("uid", "").equals(bean.getUid() + ""))
                            ARouter.getInstance().build("/my/myself").navigation();
                        else
                            ARouter.getInstance().build("/space/my_space").withString("id", bean.getUid() + "").navigation();
                    }
                }
            });
            itemHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The name view, not the pressed text, is passed on; returning false leaves
                    // the long press unconsumed.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(itemHolder.tv_user_name, position);
                    }
                    return false;
                }
            });
            itemHolder.tv_date.setText(bean.getTimeDesc());
            // Type 4 rows read as a reply. The two-character prefix comes first, so the reply
            // nickname occupies indices 2 to its length plus 2: a 3-character nickname is colored
            // from 2 to 5, and the content follows uncolored.
            if (bean.getType() == 4) {
                SpannableStringBuilder spanText = new SpannableStringBuilder();
                spanText.append("回复" + bean.getReplayNickname() + bean.getContent());
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#5EC8FD")), 2, bean.getReplayNickname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.content.setText(spanText);
            } else {
                itemHolder.content.setText(bean.getContent());
            }
            itemHolder.tv_num.setText(bean.getCommentLikeC() + "");
            // myLike 0 shows the empty heart; any other value shows the selected one.
            if (bean.getMyLike() == 0) {
                itemHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            } else {
                itemHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            }
            // The context must be a CommentActivity, since its getBean supplies the dynamic this
            // row belongs to.
            itemHolder.iv_aixin.setOnClickListener(v -> {
                setAiXin(((CommentActivity) context).getBean(), position);
            });
        } else {
            // Placeholder row: the extra text line is hidden, and a fixed title and image are
            // shown.
            final NullHolder nullHolder = (NullHolder) holder;
            nullHolder.tv_content.setVisibility(View.GONE);
            nullHolder.tv_title.setText("第一个评论的人最可爱");
            nullHolder.error.setImageResource(R.drawable.pin_null);
        }
    }

    @Override
    public int getItemCount() {
        if (datas.size() == 0) {
            return 1;
        } else return datas.size();
    }

    // 定义接口
    public interface onItemClickListener {
        /**
         * Receives the whole row view for a tap; onItemLongClick receives the row's name view
         * instead.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }



    // 定义 ViewHolder ， 得到每个 item 中的控件 的实例
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_age)
        TextView tv_date;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.iv_aixin)
        ImageView iv_aixin;
        @BindView(R.id.tv_expand_or_fold)
        TextView expandOrFold;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;

        /**
         * Row views are filled in by ButterKnife.bind through
         * NormalAdapter$ViewHolder_ViewBinding.
         */
        public ViewHolder(View view) {
            //NOTE:必须要运行此方法来进行butternife的注解
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for the placeholder row, bound the same way.
     */
    class NullHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textvv)
        TextView tv_content;
        @BindView(R.id.detailTextView)
        TextView tv_title;
        @BindView(R.id.errorImageView)
        ImageView error;

        public NullHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Posts a like or unlike for the comment at position. commentId is the row's actionId and
     * receiver its uid; dynamicImg is the video cover when urlType is 2 and imgVideoUrl otherwise;
     * type is -4 when the row is already liked and 5 when not.
     */
    public void setAiXin(SpaceBean bean, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());
        params.put("commentId", datas.get(position).getActionId());
        if (bean.getUrlType() == 2) {
            params.put("dynamicImg", bean.getVideoImg());
        } else {
            params.put("dynamicImg", bean.getImgVideoUrl());
        }
        params.put("receiver", datas.get(position).getUid());
        if (datas.get(position).getMyLike() == 1) {
            params.put("type", -4);
        } else {
            params.put("type", 5);
        }
        new UserModel().registerpost(context, params, MyApplication.path + "zone-provider/api/dynamic/commentLike", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject result = JSON.parseObject(data.toString());
                if (result.getString("code").equals("200")) {
                    // On code "200" the row's state is read again and flipped, with the count
                    // moved by one: a liked row with 7 becomes unliked with 6. Then every row is
                    // redrawn.
                    if (datas.get(position).getMyLike() == 1) {
                        datas.get(position).setMyLike(0);
                        int count = datas.get(position).getCommentLikeC() - 1;
                        datas.get(position).setCommentLikeC(count);
                    } else {
                        datas.get(position).setMyLike(1);
                        int count = datas.get(position).getCommentLikeC() + 1;
                        datas.get(position).setCommentLikeC(count);
                    }
                    notifyDataSetChanged();
                } else {
                    // Any other code shows the server message; a failed request leaves the row
                    // unchanged.
                    CustomToast.INSTANCE.showToast(context, result.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage mes) {

            }
        });
    }

}
