/*
 * Shows the comments on one SpaceBean post and lets the user like or unlike each one.
 * onBindViewHolder fills each row from a CommentBean. Reply comments get the reply target's
 * nickname highlighted, and the heart icon follows myLike. A heart tap calls setAiXin, which posts
 * to the server and, on code "200", flips myLike and the like count in datas, then refreshes every
 * row. Expand and fold state is kept in mTextStateList keyed by the comment's actionId. The "uid"
 * stored in the "uini" preferences decides whether an avatar tap opens the user's own page or
 * another user's space.
 */
package com.torsavel.uini.Activity.my.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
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

public class PopCommentAdapter extends RecyclerView.Adapter<PopCommentAdapter.ViewHolder> {
    private Context context;
    /**
     * Public and changed in place by setAiXin, so the caller's list sees the new like state.
     */
    public List<CommentBean> datas;
    /**
     * The only view type. getItemViewType always returns it.
     */
    public static final int TYPE_NORMAL = 0x0002;
    private onItemClickListener onItemClickListener;
    /**
     * The post these comments belong to. It supplies the dynamicId and the image value for like
     * requests.
     */
    private SpaceBean spaceBean;
    private SharedPreferencesHelper shared;

    public PopCommentAdapter(Context context, List<CommentBean> datas,SpaceBean bean) {
        this.context = context;
        this.datas = datas;
        this.spaceBean = bean;
        shared = new SharedPreferencesHelper(context, "uini");
        // mTextStateList is declared below without an initializer, so it is created here.
        mTextStateList = new SparseArray<Integer>();

    }

    public void setOnItemClickListener (onItemClickListener item){
        this.onItemClickListener = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both branches inflate the same list_item layout.
        if (viewType == TYPE_NORMAL){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);

        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The listener is read at bind time, so it must be set before rows bind for row taps to be
        // wired.
        if (onItemClickListener != null){
            viewHolder.itemView.setOnClickListener(view -> {
                onItemClickListener.onItemClick(viewHolder.itemView,position);

            });
        }
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL){

            final CommentBean bean = datas.get(position);
            viewHolder.tv_user_name.setText(bean.getNickname());
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(viewHolder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(viewHolder.iv_head_gua);
            viewHolder.iv_head.setOnClickListener(view -> {
                // Sets MyApplication.buildFrom to "4" on every avatar tap, including when privacy is 1
                // and no navigation follows.
                MyApplication.buildFrom = "4";
                // A privacy of 1 means nothing opens. Otherwise the stored uid (default "") is
                // compared with the comment's uid as a string to choose between the own page and
                // another user's space.
                if (bean.getPrivacy() != 1){
                    //跳转空间页
                    if (shared.getSharedPreference("uid","").equals(bean.getUid()+"")){
                        ARouter.getInstance().build("/my/myself").navigation();
                    }else{
                        ARouter.getInstance().build("/space/my_space").withString("id",""+bean.getUid()).navigation();
                    }
                }

            });
            viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Reports tv_user_name, not the long-pressed content view. Returning false
                    // leaves the long press unconsumed.
                    onItemClickListener.onItemLongClick(viewHolder.tv_user_name,position);
                    return false;
                }
            });
            viewHolder.tv_date.setText(bean.getTimeDesc());
            //回复类评论高亮被回复者昵称
            if (bean.getType() == 4){
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#5EC8FD"));
                builder.append("回复" + bean.getReplayNickname()+bean.getContent());
                builder.setSpan(span, 2, bean.getReplayNickname().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.content.setText(builder);

            }else {
                viewHolder.content.setText(bean.getContent());
            }
            //展开/收起全文
            viewHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is looked up by actionId, not position. An id with no entry reads
                    // STATE_UNKNOW, and then the click changes nothing. Only COLLAPSED and
                    // EXPANDED swap with each other.
                    int state = mTextStateList.get(bean.getActionId(), STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) { // 折叠状态
                        // 改行数,即为展开
                        viewHolder.content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.expandOrFold.setText("收起");
                        mTextStateList.put(bean.getActionId(), STATE_EXPANDED);

                    } else if (state == STATE_EXPANDED) { // 展开状态
                        // 改行数,即为折叠
                        viewHolder.content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.expandOrFold.setText("全文");
                        mTextStateList.put(bean.getActionId(), STATE_COLLAPSED);
                    }
                }
            });

            viewHolder.tv_num.setText(bean.getCommentLikeC()+"");
            // A myLike of 0 shows the plain heart. Any other value shows the selected heart.
            if (bean.getMyLike() == 0){
                viewHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }else {
                viewHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            }

            // Passes the parent post and the bind-time position, which setAiXin uses to index
            // datas.
            viewHolder.iv_aixin.setOnClickListener(view -> setAiXin(spaceBean,position));

        }
    }

    /** 未知状态 */
    private final int STATE_UNKNOW = -1;
    /** 不需要折叠 */
    private final int STATE_NOT_OVERFLOW = 1;
    /** 折叠 */
    private final int STATE_COLLAPSED = 2;
    /** 展开 */
    private final int STATE_EXPANDED = 3;
    /**
     * The line limit applied when a comment is folded.
     */
    private final int MAX_LINE_COUNT = 3; // 最大显示行数
    /**
     * Maps a comment actionId to one of the STATE_ values.
     */
    private SparseArray<Integer> mTextStateList; //保存文本的状态

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name) TextView tv_user_name;
        @BindView(R.id.tv_num) TextView tv_num;
        @BindView(R.id.iv_head) ImageView iv_head;
        /**
         * The field tv_date is bound to R.id.tv_age. The time text is written there.
         */
        @BindView(R.id.tv_age) TextView tv_date;
        @BindView(R.id.tv_content) TextView content;
        @BindView(R.id.iv_aixin) ImageView iv_aixin;
        @BindView(R.id.tv_expand_or_fold) TextView expandOrFold;
        @BindView(R.id.iv_head_gua) ImageView iv_head_gua;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public interface onItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


    /**点赞
     *
     */
    public void setAiXin(final SpaceBean bean,final int position){
        // The request names the post, the comment (its actionId) and the comment author as
        // receiver. dynamicImg is the video cover when urlType is 2, otherwise the image URL
        // string.
        Map map = new HashMap();
        map.put("dynamicId",bean.getDynamicId());
        map.put("commentId",datas.get(position).getActionId());
        if (bean.getUrlType() == 2){
            map.put("dynamicImg",bean.getVideoImg());
        }else {
            map.put("dynamicImg",bean.getImgVideoUrl());
        }
        map.put("receiver",datas.get(position).getUid());
        // An already-liked comment (myLike 1) sends type -4. Any other state sends 5.
        if (datas.get(position).getMyLike() == 1){
            map.put("type",-4);
        }else {
            map.put("type",5);
        }
        // Posts to MyApplication.path + "zone-provider/api/dynamic/commentLike". Local state
        // changes only inside the callback.
        new UserModel().registerpost(context,map, MyApplication.path+"zone-provider/api/dynamic/commentLike", new ViewCallback() {
            @Override
            public void success(Object result) {

                JSONObject obj = JSON.parseObject(result.toString());
                // Success is recognised only by the string "200" in the code field.
                if (obj.getString("code").equals("200")){

                        // Toggles from the current local state. A liked comment with 7 likes
                        // becomes unliked with 6, and an unliked one with 7 becomes liked with 8.
                        if (datas.get(position).getMyLike() == 1){
                            datas.get(position).setMyLike(0);
                            int likeCount = datas.get(position).getCommentLikeC();
                            datas.get(position).setCommentLikeC(likeCount-1);
                        }else {
                            datas.get(position).setMyLike(1);
                            int likeCount = datas.get(position).getCommentLikeC();
                            datas.get(position).setCommentLikeC(likeCount+1);

                        }
                    // Rebinds every row, so the heart and the count show the new values.
                    notifyDataSetChanged();
                }else {
                    // On any other code, the server's message is shown and datas stays unchanged.
                    CustomToast.INSTANCE.showToast(context,obj.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }
}
