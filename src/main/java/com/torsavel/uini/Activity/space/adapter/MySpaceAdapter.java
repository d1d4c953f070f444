/*
 * Drives a RecyclerView for one user's space page. Position 0 is a profile header built from an
 * OtherBean, and every later position is a post built from a SpaceBean; when the list holds only
 * the header, one extra placeholder row is added. onBindViewHolder picks its branch by holder
 * class, fills the views and wires the clicks. Clicks either call the onItemClickListener set by
 * the host, route through ARouter, or call back into the hosting MySpaceActivity, so the Context
 * must be that activity. Post text is folded to four lines, with a per-post state kept across
 * rebinds in mTextStateList. setAiXin and setShare post to the server and, on a "200" code, change
 * the bean in the list and then rebind every row with notifyDataSetChanged.
 */
package com.torsavel.uini.Activity.space.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.Activity.interest.ShowInteresttwoActivity;
import com.torsavel.uini.Activity.space.MySpaceActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.bean.OtherBean;
import com.torsavel.uini.bean.SpaceBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySpaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, for Glide loads and for starting activities; several handlers also cast
     * it to MySpaceActivity, so any other Context fails at bind or click time.
     */
    private Context context;
    /**
     * A mixed list: index 0 must be an OtherBean and every later index a SpaceBean, because
     * binding casts by position without checking.
     */
    private List<Object> list = new ArrayList<>();


    /**
     * Keeps the caller's list reference instead of the initial ArrayList, so the caller changes
     * that same list and then notifies the adapter.
     */
    public MySpaceAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
        mTextStateList = new SparseArray<>();
    }

    // 条目、分享和头像的点击监听
    private onItemClickListener onItemClickListener;

    /**
     * Null is allowed here; every place that calls the listener checks it for null first.
     */
    public void setOnItemClickListener(MySpaceAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 处理全文和收起
    private final int MAX_LINE_COUNT = 4;// 最大显示行数

    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数没超过 MAX_LINE_COUNT
    private final int STATE_COLLAPSED = 2;// 文本行数因该被折叠
    private final int STATE_EXPANDED = 3;// 文本行数因该被展开

    /**
     * Fold state per post, keyed by dynamicId rather than by adapter position, so a recycled
     * holder showing another post reads that post's own state; a missing key reads as
     * STATE_UNKNOW.
     */
    private SparseArray<Integer> mTextStateList;
    /**
     * View types: HEAD_VIEW for position 0, NULL_VIEW for the empty placeholder and COMMON_VIEW
     * for posts.
     */
    private final int HEAD_VIEW = 1;
    private final int COMMON_VIEW = 2;
    private final int NULL_VIEW = 3;

    @Override
    public int getItemViewType(int position) {
        // Example: with only the header in the list, getItemCount is 2, so position 0 is HEAD_VIEW
        // and position 1 is NULL_VIEW; with the header and two posts, positions 1 and 2 are
        // COMMON_VIEW.
        if (position == 0)
            return HEAD_VIEW;
        if (list.size() == 1)
            return NULL_VIEW;
        return COMMON_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout and holder class, and onBindViewHolder later
        // tells them apart with instanceof.
        if (viewType == HEAD_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_other_space, parent, false);
            return new MySpaceAdapter.HeadViewHolder(view);
        } else if (viewType == NULL_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_null, parent, false);
            return new MySpaceAdapter.NullHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_square_list_other, parent, false);
        return new MySpaceAdapter.MyViewHolder(view);
    }

    /**
     * Click lambdas capture the position at bind time; the notifyDataSetChanged calls in setAiXin
     * and setShare rebind every row, so the captured positions are refreshed after those changes.
     */
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //设置监听
        if (onItemClickListener != null) {
            ((RecyclerView.ViewHolder) holder).itemView.setOnClickListener(v ->
                    onItemClickListener.onItemClick(((RecyclerView.ViewHolder) holder).itemView, position)
            );
        }
        // Post row: the bean is read directly from list at this position, which relies on posts
        // starting at index 1.
        if (holder instanceof MySpaceAdapter.MyViewHolder) {
            MySpaceAdapter.MyViewHolder myHolder = (MySpaceAdapter.MyViewHolder) holder;
            SpaceBean bean = (SpaceBean) list.get(position);
            //获取当前文本状态
            int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
            //没判断过状态
            if (state == STATE_UNKNOW) {
                // First bind of this post: the text is laid out with no line limit, and the fold
                // decision waits for the next pre-draw pass, when a real line count exists.
                myHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the check runs once per
                        // registration instead of on every frame.
                        myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        //大于4行，进行折叠
                        if ((myHolder.content.getLineCount()) > MAX_LINE_COUNT) {
                            myHolder.content.setMaxLines(MAX_LINE_COUNT);
                            myHolder.expandOrFold.setVisibility(View.VISIBLE);
                            myHolder.expandOrFold.setText("全文");
                            //折叠状态
                            mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                        } else {
                            //不超过4行，为普通显示状态
                            myHolder.expandOrFold.setVisibility(View.GONE);
                            mTextStateList.put(bean.getDynamicId(), STATE_NOT_OVERFLOW);
                        }
                        // Returning true lets the current draw go ahead with the limits just set.
                        return true;
                    }
                });
                //提前设置为最大行数，等待测量完成，再张口折叠
                myHolder.content.setMaxLines(Integer.MAX_VALUE);
                // The text is set after the listener is added and after the limit is lifted, so
                // the measured line count is that of this post's full text.
                myHolder.content.setText(bean.getContent());
            } else {
                // A known state restores the line limit and toggle label without measuring again.
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        myHolder.expandOrFold.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("收起");
                        break;
                }
                myHolder.content.setText(bean.getContent());
            }
            // The state is read again at click time, so the toggle follows the latest value stored
            // for this dynamicId; a post that is not overflowing, or not yet measured, ignores the
            // click.
            myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //获得当前状态
                    int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);

                    //切换状态
                    if (state == STATE_COLLAPSED) {
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        myHolder.expandOrFold.setText("收起");
                        mTextStateList.put(bean.getDynamicId(), STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        myHolder.expandOrFold.setText("全文");
                        mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                    }
                }
            });

            // The content must not be null here; empty content hides the text view entirely.
            if (bean.getContent().isEmpty()) {
                myHolder.content.setVisibility(View.GONE);
            } else {
                myHolder.content.setVisibility(View.VISIBLE);
            }
            myHolder.tv_name.setText(bean.getNickname());

            // Sex, VIP, more button, chat and constellation views are always hidden in post rows
            // on this page.
            myHolder.iv_sex.setVisibility(View.GONE);
            myHolder.iv_vip.setVisibility(View.GONE);
            if (bean.getTop() == 1) {  //置顶  1是置顶 0不置顶
                myHolder.ll_zhiding.setVisibility(View.VISIBLE);
            } else {
                myHolder.ll_zhiding.setVisibility(View.GONE);
            }
            if (bean.getLiked() == 1) {  // 我是否点赞1是0否
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            } else {
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }
            myHolder.iv_more.setVisibility(View.GONE);
            myHolder.tv_chat.setVisibility(View.GONE);

            if (bean.getGifted() == 0) { // 我是否送了礼物 0否1是
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
            } else {
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
            }
            // tv_age shows the publish-time text and tv_date shows the time description, whatever
            // their ids suggest.
            myHolder.tv_age.setText(bean.getPubTimeDesc());
            myHolder.tv_xingzuo.setVisibility(View.GONE);
            myHolder.tv_date.setText(bean.getTimeDesc());
            // 判断地址是否可见 0是禁止展示
            if (bean.getLocationEnable() == 0) {
                myHolder.tv_address.setVisibility(View.GONE);
                myHolder.iv_address.setVisibility(View.GONE);
            } else {
                // Long addresses keep 8 leading and 7 trailing characters: a 20-character address
                // becomes characters 0 to 7, then "...", then characters 13 to 19, 18 characters
                // in all.
                if (bean.getAddress().length() > 14) {
                    myHolder.tv_address.setVisibility(View.VISIBLE);
                    myHolder.iv_address.setVisibility(View.VISIBLE);
                    myHolder.tv_address.setText(bean.getAddress().substring(0, 8) + "..." + bean.getAddress().substring(bean.getAddress().length() - 7, bean.getAddress().length()));
                } else {
                    myHolder.tv_address.setVisibility(View.VISIBLE);
                    myHolder.iv_address.setVisibility(View.VISIBLE);
                    myHolder.tv_address.setText(bean.getAddress());
                }
            }

            // The counters are strings on the bean and are shown through the NumUtils formatters,
            // one per counter.
            myHolder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            myHolder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            myHolder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            myHolder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_head_gua);
            // 展示动态图片或者视频
            if (bean.getUrlType() == 2)// 1是图片 2是视频
            {
                // Video: both photo grids are hidden and only the cover frame from getVideoImg is
                // shown.
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getVideoImg()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_video);
            } else if (bean.getUrlType() == 1)// 1是图片 2是视频
            {
                myHolder.rl_video.setVisibility(View.GONE);
                // Image URLs arrive as one comma-separated string; an empty string hides both
                // grids.
                if (!bean.getImgVideoUrl().isEmpty()) {
                    String[] string = bean.getImgVideoUrl().split(",");
                    ArrayList<String> imageUrls = new ArrayList<>(Arrays.asList(string));
                    // Layout by count: exactly 3, or more than 4, go to nine_photo; 1, 2 or 4 go
                    // to nine_photo_one. Example: "a,b,c" splits into 3 URLs and uses nine_photo.
                    if (imageUrls.size() <= 4) {
                        if (imageUrls.size() == 3) {
                            myHolder.nine_photo_one.setVisibility(View.GONE);
                            myHolder.nine_photo.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setData(imageUrls);
                        } else {
                            myHolder.nine_photo_one.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setVisibility(View.GONE);
                            myHolder.nine_photo_one.setData(imageUrls);
                        }
                    } else {
                        myHolder.nine_photo_one.setVisibility(View.GONE);
                        myHolder.nine_photo.setVisibility(View.VISIBLE);
                        myHolder.nine_photo.setData(imageUrls);
                    }
                } else {
                    myHolder.nine_photo_one.setVisibility(View.GONE);
                    myHolder.nine_photo.setVisibility(View.GONE);
                }
            } else {
                // Any other urlType shows no media at all.
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.GONE);
            }
            myHolder.nine_photo_one.setDelegate(((MySpaceActivity) context));  //点击图片回调 MySpaceActivity
            myHolder.nine_photo.setDelegate(((MySpaceActivity) context));  //点击图片回调 MySpaceActivity
            // The tag carries the row position, so the photo-click callback can read which post
            // the grid belongs to.
            myHolder.nine_photo.setTag(position);
            myHolder.nine_photo_one.setTag(position);

            // Each topic label is shown as "# " followed by its name.
            myHolder.lv.setLabels(bean.getTopicList(), new LabelsView.LabelTextProvider<SpaceBean.TopicListBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SpaceBean.TopicListBean data) {
                    return "# " + data.getName();
                }
            });
            myHolder.lv.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // The inner position is the label's index in getTopicList, not the row
                    // position; the route gets type "5" and that topic's id as a string.
                    ARouter.getInstance().build("/topic/detail").withString("type", "5").withString("id", bean.getTopicList().get(position).getTopicId() + "").navigation();
                }
            });

            //点击头像
            myHolder.iv_head.setOnClickListener(v -> {
            });

            //点击爱心
            myHolder.ll_aixin.setOnClickListener(v -> {
                // The heart icon and the count change only after setAiXin's server call succeeds
                // and every row is rebound.
                setAiXin(bean, position);
            });
            // 点击星星
            myHolder.ll_xingxing.setOnClickListener(v -> {
                ((MySpaceActivity) context).dialog_gift(position);
            });
            // Share only reports to the host through onShareClick; nothing is posted from this
            // handler.
            myHolder.ll_share.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onShareClick(v, position);
                }
            });
            // The comment icon and a tap on the text both open the comment page for this post's
            // dynamicId, and pass the row position.
            myHolder.ll_pinglun.setOnClickListener(v -> {
                ARouter.getInstance().build("/comment/comment").withInt("type", 0).withInt("source", 1).withString("mesgId", "").withInt("position", position).withString("json", "").withInt("id", bean.getDynamicId()).navigation();
            });

            myHolder.content.setOnClickListener(v -> {
                ARouter.getInstance().build("/comment/comment").withInt("type", 0).withInt("source", 1).withInt("position", position).withString("mesgId", "").withString("json", "").withInt("id", bean.getDynamicId()).navigation();
            });

            // The video page gets getImgVideoUrl as "url", the dynamicId as a string and the row
            // position.
            myHolder.rl_video.setOnClickListener(v -> {
                ARouter.getInstance().build("/my/video").withString("url", bean.getImgVideoUrl()).withString("id", bean.getDynamicId() + "")
                        .withInt("position", position).navigation();
            });
        } else if (holder instanceof MySpaceAdapter.HeadViewHolder) {
            // Header row: list index 0 is cast to OtherBean.
            MySpaceAdapter.HeadViewHolder headHolder = (MySpaceAdapter.HeadViewHolder) holder;
            OtherBean otherBean = (OtherBean) list.get(position);
            if (otherBean.getSex() == 0)// 0女 1男
            {
                headHolder.iv_sex.setImageResource(R.drawable.iv_women);
            } else {
                headHolder.iv_sex.setImageResource(R.drawable.iv_man);
            }
            headHolder.tv_name.setText(otherBean.getNickname() + "");

            Glide.with(context).load(otherBean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(headHolder.iv_head);
            Glide.with(context).load(otherBean.getStarImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(headHolder.iv_head_gua);
            // Shown as the constellation label and the birthday label joined by one space.
            headHolder.tv_date.setText(otherBean.getConstellationLabel() + " " + otherBean.getBirthdayLabel());
            headHolder.tv_sign.setText(otherBean.getPersonalSign());
            // The VIP badge is shown only when getVipStat is exactly 1.
            if (otherBean.getVipStat() == 1) {
                headHolder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                headHolder.iv_vip.setVisibility(View.GONE);
            }

            // Avatar taps in the header go to onHeadSee with this row's position, which is 0.
            headHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onHeadSee(v, position);
                    }
                }
            });

            Glide.with(context).load(otherBean.getBackground()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(headHolder.iv_bg);
            // A new TagAdapter is built on every bind; each label inflates tag_interest_small and
            // gets a rounded background in the label's own color.
            headHolder.flow.setAdapter(new TagAdapter<OtherBean.LabelBean>(otherBean.getLabel()) {

                @Override
                public View getView(FlowLayout parent, int position, OtherBean.LabelBean s) {
                    View tagView = LayoutInflater.from(context).inflate(R.layout.tag_interest_small, null);
                    TextView tv = tagView.findViewById(R.id.tv);
                    tv.setText(s.getLabelName());
                    GradientDrawable drawable = new GradientDrawable();
                    String color = s.getLabelColor();
                    // The label's color is used only when it is 7 or 9 characters long and
                    // starts with "#"; anything else gets the fixed fallback color, and
                    // getLabelColor must not be null.
                    if ((color.length() == 7 || color.length() == 9) && (color.substring(0, 1).equals("#"))) {
                        drawable.setColor(Color.parseColor(color));
                    } else {
                        drawable.setColor(Color.parseColor("#FFCB62"));
                    }
                    // The corner radius is given in pixels.
                    drawable.setCornerRadius(54);
                    tagView.setBackground(drawable);
                    return tagView;
                }
            });

            headHolder.iv_tag_see.setOnClickListener(v -> {
                Intent intent = new Intent(context, ShowInteresttwoActivity.class);
                // The label list must implement Serializable for this cast to pass; it is handed
                // over under the key "list".
                intent.putExtra("list", (Serializable) otherBean.getLabel());
                context.startActivity(intent);
            });
            // The audio-sign row is shown only for status 1, with the seconds followed by "s"; for
            // example, 12 becomes "12s".
            if (otherBean.getPersonalAudioSignStatus() == 1) {
                headHolder.ll_sound.setVisibility(View.VISIBLE);
                headHolder.tv_sound.setText(otherBean.getPersonalAudioSeconds() + "s");
            } else {
                headHolder.ll_sound.setVisibility(View.GONE);
            }

            // The listener is set even when the row is hidden; a view that is GONE receives no
            // taps.
            headHolder.ll_sound.setOnClickListener(v -> {
                ARouter.getInstance().build("/interest/other_sound").withString("mp3", otherBean.getPersonalAudioSign())
                        .withString("url", otherBean.getAvatar()).withString("uid", otherBean.getUid() + "")
                        .withString("name", otherBean.getNickname()).navigation();
            });

        } else if (holder instanceof MySpaceAdapter.NullHolder) {
            // The placeholder row only shows a fixed message and reads nothing from the list.
            MySpaceAdapter.NullHolder nullHolder = (MySpaceAdapter.NullHolder) holder;
            nullHolder.tv.setText("Ta还没有发布过动态");
        }
    }

    /**
     * Host callbacks: onItemClick for any row, onShareClick for a post's share button and
     * onHeadSee for the header avatar; each one receives the row position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onShareClick(View view, int position);

        void onHeadSee(View view, int position);
    }

    /**
     * Example: a list of 1 gives 2 rows, while an empty list gives 0 rows, so not even the header
     * is shown.
     */
    @Override
    public int getItemCount() {
        // 只有头部时多出一项用于显示空提示
        if (list.size() == 1) {
            return list.size() + 1;
        }
        return list.size();
    }


    /**
     * Holder for post rows from item_square_list_other; ButterKnife fills the fields in the
     * constructor, so every bound id must exist in that layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.labelsView)
        LabelsView lv;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.tv_expand_or_fold)
        TextView expandOrFold;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;
        @BindView(R.id.tv_user_name)
        TextView tv_name;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.tv_xingzuo)
        TextView tv_xingzuo;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.tv_xingxing)
        TextView tv_xingxing;
        @BindView(R.id.tv_aixin)
        TextView tv_aixin;
        @BindView(R.id.tv_pinglun)
        TextView tv_pinglun;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        @BindView(R.id.ll_aixin)
        LinearLayout ll_aixin;
        @BindView(R.id.iv_aixin)
        ImageView iv_aixin;
        @BindView(R.id.iv_xingxing)
        ImageView iv_xingxing;
        @BindView(R.id.ll_xingxing)
        LinearLayout ll_xingxing;
        @BindView(R.id.tv_chat)
        TextView tv_chat;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.ll_pinlun)
        LinearLayout ll_pinglun;
        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;
        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;
        @BindView(R.id.ll_zhiding)
        LinearLayout ll_zhiding;
        @BindView(R.id.iv_address)
        ImageView iv_address;
        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.iv_video)
        ImageView iv_video;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header row from item_other_space, filled the same way.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_sign)
        TextView tv_sign;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;
        @BindView(R.id.flow)
        TagFlowLayout flow;
        @BindView(R.id.iv_tag_see)
        ImageView iv_tag_see;
        @BindView(R.id.ll_sound)
        LinearLayout ll_sound;
        @BindView(R.id.tv_sound)
        TextView tv_sound;


        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the placeholder row from item_null.
     */
    class NullHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textvv)
        TextView tv;


        public NullHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds the like request: dynamicId, the receiver uid, and dynamicImg as the video cover for
     * urlType 2 or the raw image URL string otherwise; type is -1 when the post is already liked
     * and 1 otherwise.
     */
    public void setAiXin(SpaceBean bean, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2)// 1是图片 2是视频
        {
            map.put("dynamicImg", bean.getVideoImg());
        } else {
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("receiver", bean.getUid());
        if (bean.getLiked() == 1)// 我是否点赞1是0否
        {
            map.put("type", -1);// 相同再次为取消
        } else {
            map.put("type", 1);
        }
        UserModel userModel = new UserModel();
        // Posted to addLike under MyApplication.path; fail does nothing, so the icon and count
        // stay as they were.
        userModel.registerpost(context, map, MyApplication.path + "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object response) {
                // Success requires the JSON "code" field to equal "200"; any other code leaves the
                // local data unchanged.
                if (JSON.parseObject(response.toString()).getString("code").equals("200")) {
                    // 更改本地数据
                    if (bean.getLiked() == 1)// 我是否点赞1是0否
                    {
                        ((SpaceBean) list.get(position)).setLiked(0);
                        // The like count is stored as a string and parsed first; for example, "9"
                        // becomes "8" on unlike and "10" on like.
                        int likeC = Integer.parseInt(((SpaceBean) list.get(position)).getLikeC()) - 1;
                        ((SpaceBean) list.get(position)).setLikeC(likeC + "");
                    } else {
                        ((SpaceBean) list.get(position)).setLiked(1);
                        int likeC = Integer.parseInt(((SpaceBean) list.get(position)).getLikeC()) + 1;
                        ((SpaceBean) list.get(position)).setLikeC(likeC + "");
                    }
                    // Rebinds every row so the heart and the count redraw; fold states survive
                    // because they are keyed by dynamicId.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }

    /**
     * Same request shape as setAiXin, but with a fixed type 6, sent to the addShare endpoint.
     */
    public void setShare(SpaceBean bean, int position, View view) {
        if (bean.getPubAuthority() == 1 || bean.getPubAuthority() == 5)// 权限为1或5时不操作
        {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2)// 1是图片 2是视频
        {
            map.put("dynamicImg", bean.getVideoImg());
        } else {
            map.put("dynamicImg", bean.getImgVideoUrl());
        }
        map.put("receiver", bean.getUid());
        map.put("type", 6);

        UserModel userModel = new UserModel();
        userModel.registerpost(context, map, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object response) {
                // On a "200" code, the share count string is parsed, incremented (for example "3"
                // to "4") and stored back before every row is rebound; fail does nothing.
                if (JSON.parseObject(response.toString()).getString("code").equals("200")) {
                    // 更改本地数据
                    int shareC = Integer.parseInt(((SpaceBean) list.get(position)).getShareC()) + 1;
                    ((SpaceBean) list.get(position)).setShareC(shareC + "");
                    notifyDataSetChanged();

                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });
    }
}
