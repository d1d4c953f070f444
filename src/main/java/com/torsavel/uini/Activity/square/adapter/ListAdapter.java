/*
 * Turns a list of SpaceBean entries into RecyclerView rows of four kinds, chosen from each bean's
 * type, and wires every widget and tap in onBindViewHolder. Full entries show author details, text
 * that folds to four lines behind a toggle, media laid out by image count, topic labels and
 * counters. Like, follow, share and star actions post a map through UserModel. On a "200" code
 * they patch the bean in the shared list and call notifyDataSetChanged to redraw. Fold state lives
 * in mTextStateList keyed by dynamicId, so it outlives holder recycling. The hosting fragment
 * serves as photo delegate, gift dialog opener and gift animation player.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Fragment.SquareListFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.SpaceBean;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter keeps the caller's list object itself, not a copy. The network callbacks below
 * mutate entries of that same list, so the caller sees the updated liked, attentioned, gifted and
 * count values too.
 */
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is always replaced in the constructor. A null list passed there would make
     * getItemCount throw.
     */
    private List<SpaceBean> list = new ArrayList<>();
    private Context context;
    /**
     * Maps a bean's dynamicId to one of the STATE_ constants. An id absent from it reads as
     * STATE_UNKNOW, which makes the next bind measure the text again.
     */
    private SparseArray<Integer> mTextStateList;
    /**
     * A preference store named "uini". "uid" is compared with each bean's uid to detect the user's
     * own entries, and "accessToken" is appended to the web page URLs.
     */
    private SharedPreferencesHelper shared;
    /**
     * The fragment is used as the delegate of both photo grids, opens the gift dialog for other
     * users' entries and plays the gift animation after a successful star.
     */
    private SquareListFragment fragment;

    public ListAdapter(Context context, List<SpaceBean> list, SquareListFragment fragment) {
        this.context = context;
        this.list = list;
        mTextStateList = new SparseArray<>();
        shared = new SharedPreferencesHelper(context, "uini");
        this.fragment = fragment;
    }

    /**
     * Null until setOnItemClickListener is called. Every use below checks for null first, so the
     * adapter works without it.
     */
    private onItemClickListener onItemClickListener;

    /**
     * Only rows bound after this call get the whole-row click handler, because that handler is
     * attached during binding. The share and more buttons check the field at tap time instead.
     */
    public void setOnItemClickListener(ListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every callback receives the adapter position that was captured when the row was last bound.
     */
    public interface onItemClickListener {
        //点击事件
        void onItemClick(View view, int position);

        //更多
        void onMoreClick(View view, int position);

        //分享
        void onShareClick(View view, int position);
    }


    /**
     * Looks up the platform dimension named status_bar_height and returns its size in pixels.
     * getIdentifier returns 0 when no such resource exists, and then the result stays 0.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //设置文本内容上限个数
    private final int MAX_LINE_COUNT = 4;

    //            未知状态
    private final int STATE_UNKNOW = -1;
    //            不需要展开，收起
    private final int STATE_NOT_OVERFLOW = 1;
    //            收起状态
    private final int STATE_COLLAPSED = 2;
    //            展开状态
    private final int STATE_EXPANDED = 3;

    /**
     * View type codes returned by getItemViewType. RecyclerView keeps a separate recycle pool per
     * code, so the four values must stay distinct.
     */
    private final int XINQING_VIEW = 1;
    private final int COMMON_VIEW = 0;
    private final int TOPIC_VIEW = 5;
    private final int INTEREST_VIEW = 6;


    /**
     * The bean type is mapped to a view type code, and the mapping is not one to one. Type 0 gives
     * COMMON_VIEW (0) and type 1 gives XINQING_VIEW (1). Type 5 gives INTEREST_VIEW (6). Any other
     * value, for example 2 or 7, gives TOPIC_VIEW (5), so unknown types become topic rows instead
     * of failing.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getType() == 0) {
            return COMMON_VIEW;
        } else if (list.get(position).getType() == 1) {
            return XINQING_VIEW;
        } else if (list.get(position).getType() == 5) {
            return INTEREST_VIEW;
        } else {
            return TOPIC_VIEW;
        }

    }

    /**
     * Holder for full entries on item_square_list. ButterKnife.bind fills every annotated field
     * from the row view, so all these ids must exist in that layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.tv_address)
        TextView tv_address;
        /**
         * The fold logic drives both this text's maxLines and the label of expandOrFold.
         */
        @BindView(R.id.tv_content) //正文内容
                TextView content;
        @BindView(R.id.tv_expand_or_fold) //全文，收起
                TextView expandOrFold;
        @BindView(R.id.iv_head)
        ImageView iv_head;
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
        @BindView(R.id.iv_guanfang)
        ImageView iv_guanfang;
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
        ImageView iv_more;//更多
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.ll_pinlun)
        LinearLayout ll_pinglun;
        /**
         * nine_photo receives three images, or five or more. nine_photo_one receives one, two or
         * four. At most one of the two grids is visible for a row.
         */
        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;
        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;//4张图片布局
        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.iv_video)
        ImageView iv_video;//视频封面图
        @BindView(R.id.iv_address)
        ImageView iv_address;
        @BindView(R.id.labelsView)
        LabelsView lv;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;
        /**
         * Shown only for shareType 1, 2 or 3, with a label and a web target that depend on the
         * value.
         */
        @BindView(R.id.webview_url)
        AutoLinearLayout webview_url;
        @BindView(R.id.webview_text)
        TextView webview_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the same item_square_list layout as MyViewHolder, but only its shared widgets. Its
     * bind branch always hides the text and puts every image into nine_photo_one.
     */
    class XingQuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_content) //正文内容
                TextView content;
        @BindView(R.id.tv_expand_or_fold) //全文，收起
                TextView expandOrFold;
        @BindView(R.id.iv_head)
        ImageView iv_head;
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
        @BindView(R.id.iv_guanfang)
        ImageView iv_guanfang;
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
        ImageView iv_more;//更多
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.ll_pinlun)
        LinearLayout ll_pinglun;
        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;
        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;//4张图片布局
        @BindView(R.id.iv_address)
        ImageView iv_address;
        @BindView(R.id.labelsView)
        LabelsView lv;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;

        public XingQuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * rv holds a horizontal nested list of topics that is rebuilt on every bind.
     */
    class TopicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_see)
        TextView tv_see;
        @BindView(R.id.e_rv)
        RecyclerView rv;

        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for interest rows. The bean's colour tints tv_see and fills the rounded background of
     * rl.
     */
    class InterestHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_see)
        TextView tv_see;
        @BindView(R.id.rl)
        RelativeLayout rl;

        public InterestHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * COMMON_VIEW and XINQING_VIEW inflate the same layout but wrap it in different holder
     * classes, and onBindViewHolder branches on that class. Passing false for attachToRoot leaves
     * attaching the row to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == COMMON_VIEW) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_square_list, viewGroup, false);
            return new MyViewHolder(itemView);
        } else if (viewType == XINQING_VIEW) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_square_list, viewGroup, false);
            return new XingQuHolder(itemView);
        } else if (viewType == TOPIC_VIEW) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_space_topic, viewGroup, false);
            return new TopicHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_space_interest, viewGroup, false);
            return new InterestHolder(itemView);
        }
    }

    /**
     * Dispatches on the holder's class. Each view type creates exactly one holder class, so the
     * two always agree. Every handler captures the bean and the position i at bind time, so a tap
     * acts on the row as it was when it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Attached only while a listener is set. It reports the position captured at bind time.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewHolder.itemView, i);
                }
            });
        }
        if (viewHolder instanceof MyViewHolder) {
            //普通格式
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            SpaceBean bean = list.get(i);
            // Requires a numeric "uid" in preferences. The empty default would make parseInt throw
            // NumberFormatException.
            int myuid = Integer.parseInt(shared.getSharedPreference("uid", "").toString());
            //TextView内容

            //获取当前行状态
            int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
            // On the first bind of this dynamicId the wrapped line count is unknown, because it
            // only exists after layout. The text is therefore set without a line cap, and a
            // one-shot pre-draw listener measures it just before the first frame.
            if (state == STATE_UNKNOW) {
                //还没获取行数
                holder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself at once, so the measurement runs once per
                        // bind and not on every frame.
                        holder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        //获取TextView文本行数
                        int lineCount = holder.content.getLineCount();
                        // Example: text that wraps to 6 lines is cut to 4, shows the toggle and is
                        // stored as COLLAPSED. Text of 3 lines hides the toggle and is stored as
                        // NOT_OVERFLOW.
                        if (lineCount > MAX_LINE_COUNT) {
                            //默认收起显示第四行
                            holder.content.setMaxLines(MAX_LINE_COUNT);
                            //行数过多显示全文，否则隐藏
                            holder.expandOrFold.setVisibility(View.VISIBLE);
                            holder.expandOrFold.setText("全文");
                            mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                        } else {
                            //不需要展开，需要隐藏
                            holder.expandOrFold.setVisibility(View.GONE);
                            mTextStateList.put(bean.getDynamicId(), STATE_NOT_OVERFLOW);
                        }
                        // Returning true lets the pending frame draw with the cap that was just
                        // applied.
                        return true;
                    }
                });
                // The cap is lifted before setText so that getLineCount reports the full wrapped
                // length. A recycled holder may still carry the 4-line cap from an earlier row.
                holder.content.setMaxLines(Integer.MAX_VALUE);
                //获取行数
                holder.content.setText(bean.getContent());
            } else {
                // The state is already known, so the stored cap and toggle label are restored
                // without measuring again. NOT_OVERFLOW leaves maxLines as it is, and no cap can
                // clip text that fits in four lines.
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        holder.expandOrFold.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        holder.content.setMaxLines(MAX_LINE_COUNT);
                        holder.expandOrFold.setVisibility(View.VISIBLE);
                        holder.expandOrFold.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        holder.content.setMaxLines(Integer.MAX_VALUE);
                        holder.expandOrFold.setVisibility(View.VISIBLE);
                        holder.expandOrFold.setText("收起");
                        break;
                }
                holder.content.setText(bean.getContent());
            }


//根据内容长度展开收起全文

            //点击展开和收起
            holder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取当前状态
                    int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
                    // The state is read at tap time, not bind time, so repeated taps alternate:
                    // COLLAPSED, then EXPANDED, then COLLAPSED. A tap in any other state changes
                    // nothing. The new state goes back into mTextStateList, so it survives
                    // scrolling.
                    if (state == STATE_COLLAPSED) {
                        //展开状态
                        holder.content.setMaxLines(Integer.MAX_VALUE);
                        holder.expandOrFold.setText("收起");
                        mTextStateList.put(bean.getDynamicId(), STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        //收起状态
                        holder.content.setMaxLines(MAX_LINE_COUNT);
                        holder.expandOrFold.setText("全文");
                        mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                    }
                }
            });

            // shareType 1, 2 and 3 each show the link strip with their own label and web path. Any
            // other value hides the strip, so a recycled row never keeps a stale link. All three
            // targets share one URL shape: URL_WEB_Location plus path, isformal, token and topFit.
            if (bean.getShareType() == 1) {
                holder.webview_url.setVisibility(View.VISIBLE);
                holder.webview_text.setText("点击去摘果果");
                holder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The page opens only when AppUtil.isFastClick() returns true. The token
                        // is read at tap time, so a token refreshed after binding is still used.
                        if (AppUtil.isFastClick()) {
                            String token = (String) shared.getSharedPreference("accessToken", "");
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            // topFit rescales the status bar height to a width of 750 units using
                            // integer division. Example: 72 px on a screen 1080 px wide gives 72 *
                            // 750 / 1080 = 50.
                            int topFit = getStatusBarHeight(context) * 750 / wm.getDefaultDisplay().getWidth();
                            Intent intent = new Intent();
                            intent.setClass(context, WebviewNoTitleActivity.class);
                            intent.putExtra("url", MyApplication.URL_WEB_Location + "/pack/tree?isformal=" + MyApplication.isformal + "&token=" + token + "&topFit=" + topFit);
                            // This target passes statusBar "0". The other two targets below pass
                            // "1".
                            intent.putExtra("statusBar", "0");
                            context.startActivity(intent);

                        }
                    }
                });
            } else if (bean.getShareType() == 2) {
                holder.webview_url.setVisibility(View.VISIBLE);
                holder.webview_text.setText("点击去测测");
                holder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtil.isFastClick()) {
                            String token = (String) shared.getSharedPreference("accessToken", "");
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            int topFit = getStatusBarHeight(context) * 750 / wm.getDefaultDisplay().getWidth();
                            Intent intent = new Intent();
                            intent.setClass(context, WebviewNoTitleActivity.class);
                            intent.putExtra("url", MyApplication.URL_WEB_Location + "/pack/Note?isformal=" + MyApplication.isformal + "&token=" + token + "&topFit=" + topFit);
                            // The same launch as the first target, except for the path and the
                            // statusBar value "1".
                            intent.putExtra("statusBar", "1");
                            context.startActivity(intent);

                        }
                    }
                });
            } else if (bean.getShareType() == 3) {
                holder.webview_url.setVisibility(View.VISIBLE);
                holder.webview_text.setText("点击去占卜");
                holder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtil.isFastClick()) {
                            String token = (String) shared.getSharedPreference("accessToken", "");
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            int topFit = getStatusBarHeight(context) * 750 / wm.getDefaultDisplay().getWidth();
                            Intent intent = new Intent();
                            intent.setClass(context, WebviewNoTitleActivity.class);
                            intent.putExtra("url", MyApplication.URL_WEB_Location + "/pack/Tarot?isformal=" + MyApplication.isformal + "&token=" + token + "&topFit=" + topFit);
                            // The same launch again, with its own path and statusBar "1".
                            intent.putExtra("statusBar", "1");
                            context.startActivity(intent);

                        }
                    }
                });
            } else {
                holder.webview_url.setVisibility(View.GONE);
            }


            // getContent must not be null here. Empty content hides the text view, and any
            // non-empty content shows it again on a recycled holder.
            if (bean.getContent().isEmpty()) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);

            }


            holder.tv_name.setText(bean.getNickname());

            // Only 0 selects iv_women. Every other value selects iv_man.
            if (bean.getSex() == 0) {
                holder.iv_sex.setImageResource(R.drawable.iv_women);
            } else {
                holder.iv_sex.setImageResource(R.drawable.iv_man);
            }

            // vip is a string flag, and only the exact value "1" shows the badge. A null value
            // would throw here.
            if (bean.getVip().equals("1")) {
                holder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip.setVisibility(View.GONE);
            }
            if (bean.getLiked() == 1) {
                holder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            } else {
                holder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }

            // Action buttons: pubAuthority 1 hides chat for everyone, and hides more only on the
            // user's own entry. Otherwise, the user's own entry hides both buttons. Another user's
            // entry shows more plus a chat button styled as follow when attentioned is 0, and as
            // chat for any other value. The uid 1 check at the end of this branch can override
            // these choices.
            if (bean.getPubAuthority() == 1) {
                if (bean.getUid() == myuid) {
                    holder.iv_more.setVisibility(View.GONE);
                } else {
                    holder.iv_more.setVisibility(View.VISIBLE);
                }
                holder.tv_chat.setVisibility(View.GONE);
            } else if (bean.getUid() == myuid) {
                holder.iv_more.setVisibility(View.GONE);
                holder.tv_chat.setVisibility(View.GONE);
            } else {
                if (bean.getAttentioned() == 0) {
                    holder.tv_chat.setText("+关注");
                    holder.tv_chat.setBackgroundResource(R.drawable.btn_bg_green);
                    holder.tv_chat.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tv_chat.setText("聊聊");
                    holder.tv_chat.setBackgroundResource(R.drawable.btn_bg_blue);
                    holder.tv_chat.setTextColor(Color.parseColor("#ffffff"));
                }
                holder.iv_more.setVisibility(View.VISIBLE);
                holder.tv_chat.setVisibility(View.VISIBLE);
            }
            // gifted 0 shows the plain star icon. Any other value shows the selected icon.
            if (bean.getGifted() == 0) {
                holder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
            } else {
                holder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
            }


            holder.tv_age.setText(bean.getAge());
            holder.tv_xingzuo.setText(bean.getConstellation());
            holder.tv_date.setText(bean.getTimeDesc());

            // locationEnable 0 hides the address text and its icon. Any other value shows both.
            if (bean.getLocationEnable() == 0) {
                holder.tv_address.setVisibility(View.GONE);
                holder.iv_address.setVisibility(View.GONE);
            } else {


                // Addresses longer than 14 characters keep the first 8 and the last 7 characters
                // around "...". Example: a 20-character address shows characters 0–7, "...", then
                // characters 13–19, 18 characters in all.
                if (bean.getAddress().length() > 14) {
                    holder.tv_address.setVisibility(View.VISIBLE);
                    holder.iv_address.setVisibility(View.VISIBLE);
                    holder.tv_address.setText(bean.getAddress().substring(0, 8) + "..." + bean.getAddress().substring(bean.getAddress().length() - 7, bean.getAddress().length()));
                } else {
                    holder.tv_address.setVisibility(View.VISIBLE);
                    holder.iv_address.setVisibility(View.VISIBLE);
                    holder.tv_address.setText(bean.getAddress());
                }
            }
            // The counters are strings on the bean and are passed through the NumUtils formatters
            // for display. The action callbacks below parse them back as integers.
            holder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            holder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            holder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            holder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
            // Avatar and pendant are both loaded with a centre crop. Each call targets the same
            // ImageView, so Glide replaces any load still pending from the row this holder showed
            // before.
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.iv_head_gua);


//            9宫格和1*1展示
            if (bean.getUrlType() == 2) {
                // urlType 2 shows only the video cover, taken from videoImg, and hides both grids.
                // A tap on the cover sends imgVideoUrl to the video page.
                holder.nine_photo_one.setVisibility(View.GONE);
                holder.nine_photo.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getVideoImg()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.iv_video);
            } else if (bean.getUrlType() == 1) {
                holder.rl_video.setVisibility(View.GONE);
                // The isEmpty guard matters, because "".split(",") returns one empty element,
                // which would produce a one-image grid with a blank URL.
                if (!bean.getImgVideoUrl().isEmpty()) {
                    // imgVideoUrl is a comma-separated URL list. Example: "a,b,c" gives 3 entries
                    // and goes to nine_photo. "a,b,c,d" gives 4 entries and goes to
                    // nine_photo_one. Six entries go to nine_photo.
                    ArrayList<String> imageUrls = new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                    if (imageUrls.size() <= 4) {
                        if (imageUrls.size() == 3) {
                            holder.nine_photo_one.setVisibility(View.GONE);
                            holder.nine_photo.setVisibility(View.VISIBLE);
                            holder.nine_photo.setData(imageUrls);
                        } else {
                            holder.nine_photo_one.setVisibility(View.VISIBLE);
                            holder.nine_photo.setVisibility(View.GONE);
                            holder.nine_photo_one.setData(imageUrls);
                        }
                    } else {
                        holder.nine_photo_one.setVisibility(View.GONE);
                        holder.nine_photo.setVisibility(View.VISIBLE);
                        holder.nine_photo.setData(imageUrls);
                    }
                } else {
                    holder.nine_photo_one.setVisibility(View.GONE);
                    holder.nine_photo.setVisibility(View.GONE);
                }
            } else {
                // Any urlType other than 1 or 2 hides all media.
                holder.nine_photo_one.setVisibility(View.GONE);
                holder.nine_photo.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.GONE);
            }

            // Both grids share the fragment as delegate and are tagged with the bound position,
            // whichever of them is visible.
            holder.nine_photo_one.setDelegate(fragment);
            holder.nine_photo.setDelegate(fragment);
            holder.nine_photo.setTag(i);
            holder.nine_photo_one.setTag(i);
            // Opens the video page with the URL, the dynamicId as a string and the bound position.
            holder.rl_video.setOnClickListener(view -> {
                ARouter.getInstance().build("/my/video").withString("url", bean.getImgVideoUrl()).withString("id", "" + bean.getDynamicId()).withInt("position", i).navigation();
            });
            // A tap on the text opens the same comment page, with the same extras, as the comment
            // button further down.
            holder.content.setOnClickListener(view -> {
                ARouter.getInstance().build("/comment/comment")
                        .withString("mesgId", "")
                        .withInt("type", 0)
                        .withInt("source", 0)
                        .withInt("position", i)
                        .withString("json", "")
                        .withInt("id", bean.getDynamicId())
                        .navigation();
            });
            // Each topic label reads "# " followed by its name. The i in this callback is the
            // label index and shadows the row position.
            holder.lv.setLabels(bean.getTopicList(), new LabelsView.LabelTextProvider<SpaceBean.TopicListBean>() {
                @Override
                public CharSequence getLabelText(TextView textView, int i, SpaceBean.TopicListBean dataBean) {
                    return "# " + dataBean.getName();
                }
            });
            // position here is the index of the label, so it selects the matching entry in the
            // bean's topicList.
            holder.lv.setOnLabelClickListener((view, data, position) -> {
                ARouter.getInstance().build("/topic/detail").withString("type", "2").withString("id", "" + bean.getTopicList().get(position).getTopicId()).navigation();
            });
            // A head tap does nothing for uid 1 and opens the user's own page for their own entry.
            // For other users it opens their space unless pubAuthority is 1. Before that it sets
            // the global MyApplication.buildFrom to "4", which setFoucs later sends as buildFrom.
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getUid() == 1) {

                    } else {
                        if (bean.getUid() == myuid) {
                            ARouter.getInstance().build("/my/myself").navigation();
                        } else {
                            if (bean.getPubAuthority() != 1) {
                                MyApplication.buildFrom = "4";
                                ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                            }
                        }
                    }
                }
            });

            // Same routing as the head tap, except that a tap on the user's own name does nothing.
            holder.tv_name.setOnClickListener(view -> {
                if (bean.getUid() == 1) {

                } else {
                    if (bean.getUid() == myuid) {

                    } else {
                        if (bean.getPubAuthority() != 1) {
                            MyApplication.buildFrom = "4";
                            ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                        }
                    }
                }
            });

            holder.tv_address.setOnClickListener(v ->

            {
            });

            // The attentioned value is read at tap time. After a successful follow, setFoucs sets
            // it to 1, so the next tap opens the chat instead.
            holder.tv_chat.setOnClickListener(v ->

            {
                //判断是否关注
                if (bean.getAttentioned() == 1) {
                    // The bean travels to the conversation screen as a Serializable under "key".
                    // The conversation target id is the bean's uid as a string.
                    MyApplication.buildFrom = "4";
                    //去聊天
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", bean);
                    RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, bean.getUid() + "", bundle);
                } else {
                    setFoucs(bean, i);
                }
            });

            holder.ll_pinglun.setOnClickListener(view -> {
                ARouter.getInstance().build("/comment/comment")
                        .withString("mesgId", "")
                        .withInt("type", 0)
                        .withInt("source", 0)
                        .withInt("position", i)
                        .withString("json", "")
                        .withInt("id", bean.getDynamicId())
                        .navigation();
            });

            // Toggles the like on the server and updates the icon and count when the response
            // arrives, not optimistically.
            holder.ll_aixin.setOnClickListener(view -> {
                setAiXin(bean, i);
            });

            // A star tap on the user's own entry only shows a dialog. On other users' entries the
            // fragment opens the gift flow for this position.
            holder.ll_xingxing.setOnClickListener(view -> {
                if (bean.getUid() == myuid) {
                    showDialog();
                } else {
                    fragment.dialog_gift(i);
                }

            });

            // Share taps are only reported to the listener here. setShare is public and sends the
            // share count separately.
            holder.ll_share.setOnClickListener(view -> {
                //分享
                if (onItemClickListener != null) {
                    onItemClickListener.onShareClick(view, i);
                }
            });

            holder.iv_more.setOnClickListener(view ->

            {
                if (onItemClickListener != null) {
                    onItemClickListener.onMoreClick(view, i);
                }
            });
            // This check runs after the action-button logic so that it wins for uid 1: chat and
            // more are hidden and iv_guanfang is shown. Every other row hides iv_guanfang, which a
            // recycled holder may still be showing.
            if (bean.getUid() == 1) {
                holder.tv_chat.setVisibility(View.GONE);
                holder.iv_more.setVisibility(View.GONE);
                holder.iv_guanfang.setVisibility(View.VISIBLE);
            } else {
                holder.iv_guanfang.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof TopicHolder) {
//            话题
            final TopicHolder holder = (TopicHolder) viewHolder;
            // A new TopicAdapter and layout manager are created on every bind. Taps read the topic
            // back from the same bean.getList() by position.
            SpaceBean bean = list.get(i);
            TopicAdapter adapter = new TopicAdapter(bean.getList(), context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv.setLayoutManager(linearLayoutManager);
            holder.rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new TopicAdapter.onItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ARouter.getInstance().build("/topic/detail").withString("type", "2").withString("id", "" + bean.getList().get(position).getTopicId()).navigation();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

            holder.tv_see.setOnClickListener(view -> {
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewActivity.class);
                    // This page is built from pathh5, not from URL_WEB_Location as the link strip
                    // uses. The token is read from preferences at tap time.
                    intent.putExtra("url", MyApplication.pathh5 + "/app/hotTopic?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
                    intent.putExtra("title", "热门话题");
                    context.startActivity(intent);
                }
            });
        } else if (viewHolder instanceof XingQuHolder) {
            // This branch has the same author, action, counter and routing wiring as the common
            // branch, but no text, fold toggle, video or link strip.
            final XingQuHolder holder = (XingQuHolder) viewHolder;
            SpaceBean bean = list.get(i);
            // As in the common branch, a numeric "uid" must be stored, or parseInt throws.
            int myuid = Integer.parseInt(shared.getSharedPreference("uid", "").toString());
            holder.tv_name.setText(bean.getNickname());
            // Text and toggle are always hidden for this row kind, so mTextStateList is never read
            // or written here.
            holder.content.setVisibility(View.GONE);
            holder.expandOrFold.setVisibility(View.GONE);
            if (bean.getSex() == 0) {
                holder.iv_sex.setImageResource(R.drawable.iv_women);
            } else {
                holder.iv_sex.setImageResource(R.drawable.iv_man);
            }
            if (bean.getVip().equals("1")) {
                holder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip.setVisibility(View.GONE);
            }

            if (bean.getLiked() == 1) {
                holder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            } else {
                holder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }

            if (bean.getPubAuthority() == 1) {
                if (bean.getUid() == myuid) {
                    holder.iv_more.setVisibility(View.GONE);
                } else {
                    holder.iv_more.setVisibility(View.VISIBLE);
                }
                holder.tv_chat.setVisibility(View.GONE);
            } else {
                if (bean.getUid() == myuid) {
                    holder.iv_more.setVisibility(View.GONE);
                    holder.tv_chat.setVisibility(View.GONE);
                } else {
                    if (bean.getAttentioned() == 0) {
                        holder.tv_chat.setText("+关注");
                        holder.tv_chat.setBackgroundResource(R.drawable.btn_bg_green);
                        holder.tv_chat.setTextColor(Color.parseColor("#333333"));
                    } else {
                        holder.tv_chat.setText("聊聊");
                        holder.tv_chat.setBackgroundResource(R.drawable.btn_bg_blue);
                        holder.tv_chat.setTextColor(Color.parseColor("#ffffff"));
                    }
                    holder.iv_more.setVisibility(View.VISIBLE);
                    holder.tv_chat.setVisibility(View.VISIBLE);
                }
            }
            holder.tv_chat.setOnClickListener(v ->

            {
                //判断是否关注
                if (bean.getAttentioned() == 1) {
                    MyApplication.buildFrom = "4";
                    //去聊天
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", bean);
                    RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, bean.getUid() + "", bundle);
                } else {
                    setFoucs(bean, i);
                }
            });

            if (bean.getGifted() == 0) {
                holder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
            } else {
                holder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
            }

            holder.tv_age.setText(bean.getAge());
            holder.tv_xingzuo.setText(bean.getConstellation());
            holder.tv_date.setText(bean.getTimeDesc());

            if (bean.getLocationEnable() == 0) {
                holder.tv_address.setVisibility(View.GONE);
                holder.iv_address.setVisibility(View.GONE);
            } else {
                if (bean.getAddress().length() > 14) {
                    holder.tv_address.setVisibility(View.VISIBLE);
                    holder.iv_address.setVisibility(View.VISIBLE);
                    holder.tv_address.setText(bean.getAddress().substring(0, 8) + "..." + bean.getAddress().substring(bean.getAddress().length() - 7, bean.getAddress().length()));
                } else {
                    holder.tv_address.setVisibility(View.VISIBLE);
                    holder.iv_address.setVisibility(View.VISIBLE);
                    holder.tv_address.setText(bean.getAddress());
                }
            }
            holder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            holder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            holder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            holder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.iv_head_gua);

            // Every image goes to nine_photo_one, whatever the count, and nine_photo is always
            // hidden. An empty string hides the grid instead of splitting into one blank URL.
            if (!bean.getImgVideoUrl().isEmpty()) {
                ArrayList<String> imageUrls = new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                holder.nine_photo_one.setVisibility(View.VISIBLE);
                holder.nine_photo_one.setData(imageUrls);
            } else {
                holder.nine_photo_one.setVisibility(View.GONE);
            }
            holder.nine_photo.setVisibility(View.GONE);

            // Only nine_photo_one gets the fragment as delegate and the bound position as tag.
            holder.nine_photo_one.setDelegate(fragment);
            holder.nine_photo_one.setTag(i);
            holder.lv.setLabels(bean.getTopicList(), new LabelsView.LabelTextProvider<SpaceBean.TopicListBean>() {
                @Override
                public CharSequence getLabelText(TextView textView, int i, SpaceBean.TopicListBean dataBean) {
                    return "# " + dataBean.getName();
                }
            });
            holder.lv.setOnLabelClickListener((view, data, position) -> {
                ARouter.getInstance().build("/topic/detail").withString("type", "2").withString("id", "" + bean.getTopicList().get(position).getTopicId()).navigation();
            });
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getUid() == 1) {

                    } else {
                        if (bean.getUid() == myuid) {
                            ARouter.getInstance().build("/my/myself").navigation();
                        } else {
                            if (bean.getPubAuthority() != 1) {
                                MyApplication.buildFrom = "4";
                                ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                            }
                        }
                    }
                }
            });

            holder.tv_name.setOnClickListener(view -> {
                if (bean.getUid() == 1) {

                } else {
                    if (bean.getUid() == myuid) {

                    } else {
                        if (bean.getPubAuthority() != 1) {
                            MyApplication.buildFrom = "4";
                            ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                        }
                    }
                }
            });

            holder.ll_aixin.setOnClickListener(view -> {
                setAiXin(bean, i);
            });

            holder.ll_pinglun.setOnClickListener(view -> {
                ARouter.getInstance().build("/comment/comment")
                        .withString("mesgId", "")
                        .withInt("type", 0)
                        .withInt("source", 0)
                        .withInt("position", i)
                        .withString("json", "")
                        .withInt("id", bean.getDynamicId())
                        .navigation();
            });

            holder.ll_xingxing.setOnClickListener(view -> {
                if (bean.getUid() == myuid) {
                    showDialog();
                } else {
                    fragment.dialog_gift(i);
                }

            });

            holder.ll_share.setOnClickListener(view -> {
                //分享
                if (onItemClickListener != null) {
                    onItemClickListener.onShareClick(view, i);
                }
            });

            holder.iv_more.setOnClickListener(view ->

            {
                if (onItemClickListener != null) {
                    onItemClickListener.onMoreClick(view, i);
                }
            });
            // Applied last so that, as in the common branch, the uid 1 override beats the
            // action-button choices above.
            if (bean.getUid() == 1) {
                holder.tv_chat.setVisibility(View.GONE);
                holder.iv_more.setVisibility(View.GONE);
                holder.iv_guanfang.setVisibility(View.VISIBLE);
            } else {
                holder.iv_guanfang.setVisibility(View.GONE);
            }
        } else {
//            互动
            final InterestHolder holder = (InterestHolder) viewHolder;
            // Interest rows show a name and two counts and open a topic page of type "7". They use
            // none of the author or action fields.
            SpaceBean bean = list.get(i);
            holder.tv_name.setText(bean.getName());
            // Example: pubNum 12 and scanNum 340 render as "12次参与 · 340人浏览".
            holder.tv_content.setText(bean.getPubNum() + "次参与 · " + bean.getScanNum() + "人浏览");
            Glide.with(context).load(bean.getDynamicImgUrl()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(holder.iv_head);
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse. The same colour is parsed again for the background below.
            holder.tv_see.setTextColor(Color.parseColor(bean.getColor()));
            holder.tv_see.setOnClickListener(view -> {
                ARouter.getInstance().build("/topic/detail").withString("type", "7").withString("id", "" + bean.getTopicId()).navigation();
            });
            // A new rounded background is built on each bind: radius 40 px, filled with the bean's
            // colour, so a recycled row never keeps the previous colour.
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setColor(Color.parseColor(bean.getColor()));
            myGrad.setCornerRadius(40);
            holder.rl.setBackground(myGrad);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so rows added or removed by the caller need a
        // notify call to show up.
        return list.size();
    }

    /**
     * Toggles the like: it sends type -1 when the bean is liked and 1 otherwise, to the receiver
     * uid. On code "200" it flips liked and moves likeC by one on the list entry at position, then
     * redraws every row. Example: an unliked entry with likeC "12" becomes liked with "13".
     */
    public void setAiXin(SpaceBean bean, int position) {
        Map map = new HashMap();
        map.put("dynamicId", bean.getDynamicId());

        // Video entries send the cover image, and all others send the comma-separated image list,
        // which may be empty.
        if (bean.getUrlType() == 2) {
            map.put("dynamicImg", bean.getVideoImg());
        } else {
            map.put("dynamicImg", bean.getImgVideoUrl());
        }

        map.put("receiver", bean.getUid());
        if (bean.getLiked() == 1) {
            map.put("type", -1);
        } else {
            map.put("type", 1);
        }
        new UserModel().registerpost(context, map, MyApplication.path + "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object object) {
                // The response text is parsed as JSON and its "code" is compared as the string
                // "200". Any other code shows the server message. fail does nothing, so the icon
                // and count stay as they were.
                JSONObject result = JSON.parseObject(object.toString());
                if (result.getString("code").equals("200")) {
                    // liked is read again inside the callback, and that value decides whether the
                    // count goes down or up.
                    if (bean.getLiked() == 1) {
                        list.get(position).setLiked(0);
                        // likeC must hold an integer string, or parseInt throws
                        // NumberFormatException inside the callback.
                        int num = Integer.parseInt(list.get(position).getLikeC()) - 1;
                        list.get(position).setLikeC("" + num);
                    } else {
                        list.get(position).setLiked(1);
                        int num = Integer.parseInt(list.get(position).getLikeC()) + 1;
                        list.get(position).setLikeC("" + num);
                    }
                    notifyDataSetChanged();
                } else {
                    CustomToast.INSTANCE.showToast(context, result.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

    /**
     * Follows the author of an entry with type 7. buildFrom carries the global
     * MyApplication.buildFrom, last set by a chat, head or name tap. backupName is whatever BlackDao
     * returns for the author's uid.
     */
    private void setFoucs(SpaceBean bean, int position) {
        Map map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());
        map.put("receiver", bean.getUid());
        map.put("type", 7);
        map.put("buildFrom", MyApplication.buildFrom);
        map.put("backupName", BlackDao.getInstance(context).select("" + bean.getUid()));
        new UserModel().registerpost(context, map, MyApplication.path + "zone-provider/api/dynamic/attention2", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                // On "200" the entry is marked followed and the full redraw turns its button into
                // the chat style.
                if (object.getString("code").equals("200")) {
                    list.get(position).setAttentioned(1);
                    CustomToast.INSTANCE.showToast(context, "关注成功");
                    notifyDataSetChanged();
                } else {
                    // A message containing "重复操作" is treated as already followed: the entry is
                    // marked attentioned without a toast. Any other failure message is shown to
                    // the user.
                    if (object.getString("message").contains("重复操作")) {
                        list.get(position).setAttentioned(1);
                        notifyDataSetChanged();
                    } else {
                        CustomToast.INSTANCE.showToast(context, object.getString("message"));
                    }
                }

            }

            @Override
            public void fail(HwMessage e) {

            }
        });
    }


    /**
     * Counts a share on the server unless pubAuthority is 1 or 5, in which case nothing is sent
     * and the count stays as it is.
     */
    public void setShare(SpaceBean bean, int position, View view) {
        if (bean.getPubAuthority() == 1 || bean.getPubAuthority() == 5) {
        } else {
            Map map = new HashMap();
            map.put("dynamicId", bean.getDynamicId());
            if (bean.getUrlType() == 2) {
                map.put("dynamicImg", bean.getVideoImg());
            } else {
                map.put("dynamicImg", bean.getImgVideoUrl());
            }
            map.put("receiver", bean.getUid());
            // Share uses type 6, like uses 1 or -1, stars use 2 and follow uses 7.
            map.put("type", 6);
            new UserModel().registerpost(context, map, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
                @Override
                public void success(Object object) {
                    JSONObject result = JSON.parseObject(object.toString());
                    if (result.getString("code").equals("200")) {
                        // On "200" shareC grows by exactly one, for example "8" to "9". Other
                        // codes and failures leave it unchanged without a message.
                        int num = Integer.parseInt(list.get(position).getShareC()) + 1;
                        list.get(position).setShareC("" + num);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(HwMessage error) {

                }
            });
        }
    }

    /**
     * Sends a star gift with giftId 1 and type 2 to the entry's author.
     */
    public void setXingXing(SpaceBean bean, int position) {
        Map map = new HashMap();
        map.put("dynamicId", bean.getDynamicId());

        if (bean.getUrlType() == 2) {
            map.put("dynamicImg", bean.getVideoImg());
        } else {
            map.put("dynamicImg", bean.getImgVideoUrl());
        }

        map.put("giftId", 1);
        map.put("giftName", "星星");
        map.put("receiver", bean.getUid());
        map.put("type", 2);

        new UserModel().registerpost(context, map, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject result = JSON.parseObject(object.toString());
                if (result.getString("code").equals("200")) {
                    // The amount added comes from the response, not a fixed step. Example: starC
                    // "10" and data.starlightValue 5 give "15". After gifted is set and the list
                    // redraws, fragment.playSvg receives data.giftGif.
                    JSONObject data = result.getJSONObject("data");
                    list.get(position).setGifted(1);
                    int num = Integer.parseInt(list.get(position).getStarC()) + data.getInteger("starlightValue");
                    list.get(position).setStarC("" + num);
                    notifyDataSetChanged();
                    fragment.playSvg(data.getString("giftGif"));

                } else {
                    // A non-"200" code shows the server message and leaves gifted and starC
                    // unchanged.
                    CustomToast.INSTANCE.showToast(context, result.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(context, error.result);
            }
        });
    }

    /**
     * Reached when the user taps the star on their own entry. Each call builds a new dialog from
     * dialog_xingxing with the Tips style.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(context, R.style.Tips);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xingxing, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        // The confirm button dismisses the dialog.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
