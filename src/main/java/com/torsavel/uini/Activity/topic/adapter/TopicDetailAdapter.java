/*
 * Shows a topic's detail screen as a RecyclerView list. The first element of list is drawn as a
 * header with the name, participation and view counts and a cover image; every later element is a
 * post card with author info, text, media, topic labels and action buttons. onBindViewHolder fills
 * a card from its SpaceBean and wires its taps. Taps either navigate through ARouter, open web
 * pages or chats, or call setAiXin or setFoucs, which post to the server and, on code "200",
 * update the bean in list and call notifyDataSetChanged. The context must be a
 * TopicDetailActivity, because binding casts it for photo delegates and the gift dialog.
 */
package com.torsavel.uini.Activity.topic.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Activity.topic.TopicDetailActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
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
 * The adapter keeps the caller's list rather than a copy and writes like, follow, share and star
 * results straight into its beans, so whoever holds that list sees the new counts.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SpaceBean> list = new ArrayList<>();
    private Context context;
    private final int MAX_LINE_COUNT = 3;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数无需展开和收起
    private final int STATE_COLLAPSED = 2;// 文本收起状态
    private final int STATE_EXPANDED = 3;// 文本展开状态
    /**
     * 保存RecyclerView中所有Item的状态
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * Preferences file "uini": bind reads "uid" from it, and the web-link handlers read
     * "accessToken" from it.
     */
    private SharedPreferencesHelper shared;

    /**
     * Id of the topic this screen shows; a tap on a label with the same id is ignored instead of
     * opening this topic again.
     */
    private String topid;

    /**
     * Optional; while it is null, row taps are not wired and share and more taps do nothing.
     */
    private onItemClickListener onItemClickListener;
    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }
    public TopicDetailAdapter(Context context, List<SpaceBean> list, String topid) {
        this.context = context;
        this.list = list;
        this.topid = topid;
        // Keyed by dynamicId rather than adapter position, so a post keeps its measured and
        // expanded or collapsed state when its view is recycled or rows shift.
        mTextStateList = new SparseArray<>();

        shared = new SharedPreferencesHelper(context, "uini");
    }



    /**
     * getItemViewType returns HEAD_VIEW only for position 0, so the header bean must be the first
     * element of list.
     */
    private final int HEAD_VIEW = 1;
    private final int COMMON_VIEW = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header uses item_topic_detail; every other row uses item_square_list and gets a
        // MyViewHolder.
        if (viewType == HEAD_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_topic_detail, parent,
                    false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_list, parent,
                    false);
            return new MyViewHolder(view);
        }
    }


    /**
     * Looks up the platform dimension named status_bar_height and returns its pixel size, or 0
     * when that resource id is not found; the web-link handlers turn the result into topFit.
     */
    public int getStatusBarHeight(Context ctx) {
        Resources resources = ctx.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The listener is set again on every bind, so the captured position matches the row now
        // shown. Rows bound before setOnItemClickListener was called get no row tap until they are
        // rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // Every listener below captures this bean and this position as they were at bind time.
            final SpaceBean bean = list.get(position);

            // The stored uid must parse as an integer; it is compared with bean.getUid() to decide
            // own-post behaviour.
            int userid = Integer.parseInt(shared.getSharedPreference("uid", "").toString());
            int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
            // 未知状态，说明还没测量，立即去测量
            if (state == STATE_UNKNOW) {
                // First bind for this post: after layout, the listener reads the real line count.
                // Text longer than 3 lines is clipped to 3, shows the 全文 toggle and is stored as
                // STATE_COLLAPSED; shorter text hides the toggle and is stored as
                // STATE_NOT_OVERFLOW. The listener removes itself, so it runs once.
                myViewHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 当View树的状态发生改变或View树中的View可见性发生改变时，会回调这个自定义的OnPreDrawListener
                        // 移除视图观察器
                        myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (myHolder.content.getLineCount() > MAX_LINE_COUNT) {// 如果内容显示的行数大于规定的最大行数
                            myHolder.content.setMaxLines(MAX_LINE_COUNT);
                            myHolder.expandOrFold.setVisibility(View.VISIBLE);
                            myHolder.expandOrFold.setText("全文");
                            mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                        } else {// 内容显示的行数本来就没超过最大行数
                            myHolder.expandOrFold.setVisibility(View.GONE);// 展开与收起的布局隐藏
                            mTextStateList.put(bean.getDynamicId(), STATE_NOT_OVERFLOW);
                        }
                        // Returning true lets the pending draw go ahead with the new line limit.
                        return true;
                    }
                });
                // Clears any 3-line limit left on a recycled view, so the pre-draw check measures
                // this post's text without it.
                myHolder.content.setMaxLines(Integer.MAX_VALUE);
                myHolder.content.setText(bean.getContent());
            } else {
                // The state is already known, so the stored limit and toggle label are restored
                // without measuring again.
                switch (state) {
                    // 文本不超过最大行数
                    case STATE_NOT_OVERFLOW:
                        myHolder.expandOrFold.setVisibility(View.GONE);
                        break;
                    // 文本超过最大行数，且为收起状态
                    case STATE_COLLAPSED:
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("全文");
                        break;
                    // 文本超过最大行数，且为展开状态
                    case STATE_EXPANDED:
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("收起");
                        break;
                    default:
                        break;
                }
                myHolder.content.setText(bean.getContent());
            }

            // The toggle reads the state by dynamicId at tap time and only swaps between COLLAPSED
            // and EXPANDED; a post in NOT_OVERFLOW or still UNKNOWN is left as it is.
            myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
                    // 如果是收起状态，则展开
                    if (state == STATE_COLLAPSED) {
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        myHolder.expandOrFold.setText("收起");
                        mTextStateList.put(bean.getDynamicId(), STATE_EXPANDED);
                    }
                    // 如果是展开状态，则收起
                    else if (state == STATE_EXPANDED) {
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        myHolder.expandOrFold.setText("全文");
                        mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                    }

                }
            });



            // shareType 1, 2 and 3 show the link bar, each opening a different page in
            // WebviewNoTitleActivity; any other value hides the bar. Every handler acts only when
            // AppUtil.isFastClick() returns true.
            if (bean.getShareType() == 1) {
                myHolder.webview_url.setVisibility(View.VISIBLE);
                myHolder.webview_text.setText("点击去摘果果");
                myHolder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtil.isFastClick()) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");

                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            int height = getStatusBarHeight(context);

                            int w = wm.getDefaultDisplay().getWidth();//得到当前屏幕的宽度

                            // Integer arithmetic, for example a 72 px status bar on a 1080 px-wide
                            // screen gives 72 * 750 / 1080 = 50.
                            int topFit = height * 750 / w;

                            Intent intent = new Intent();
                            intent.setClass(context,WebviewNoTitleActivity.class);
                            // The URL carries isformal, the stored accessToken and topFit as query
                            // parameters; this type passes statusBar "0", while types 2 and 3 pass
                            // "1".
                            intent.putExtra("url", MyApplication.URL_WEB_Location+"/pack/tree?isformal="+ MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                            intent.putExtra("statusBar", "0");
                            context.startActivity(intent);
                        }
                    }
                });
            } else if (bean.getShareType() == 2) {
                // Same flow as type 1, but opening the /pack/Note page with statusBar "1".
                myHolder.webview_url.setVisibility(View.VISIBLE);
                myHolder.webview_text.setText("点击去测测");
                myHolder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtil.isFastClick()) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");

                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            int height = getStatusBarHeight(context);

                            int w = wm.getDefaultDisplay().getWidth();//得到当前屏幕的宽度

                            int topFit = height * 750 / w;

                            Intent intent = new Intent();
                            intent.setClass(context,WebviewNoTitleActivity.class);
                            intent.putExtra("url", MyApplication.URL_WEB_Location+"/pack/Note?isformal="+ MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                            intent.putExtra("statusBar", "1");
                            context.startActivity(intent);
                        }
                    }
                });
            } else if (bean.getShareType() == 3) {
                // Same flow again, opening the /pack/Tarot page with statusBar "1".
                myHolder.webview_url.setVisibility(View.VISIBLE);
                myHolder.webview_text.setText("点击去占卜");
                myHolder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtil.isFastClick()) {
                            String accessToken = (String) shared.getSharedPreference("accessToken", "");

                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            int height = getStatusBarHeight(context);

                            int w = wm.getDefaultDisplay().getWidth();//得到当前屏幕的宽度

                            int topFit = height * 750 / w;

                            Intent intent = new Intent();
                            intent.setClass(context,WebviewNoTitleActivity.class);
                            intent.putExtra("url", MyApplication.URL_WEB_Location+"/pack/Tarot?isformal="+ MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                            intent.putExtra("statusBar", "1");
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                myHolder.webview_url.setVisibility(View.GONE);
            }

            // getContent() is also what the expand logic measured; an empty text hides the view
            // while its stored state stays unchanged.
            if (bean.getContent().isEmpty()) {
                myHolder.content.setVisibility(View.GONE);
            } else {
                myHolder.content.setVisibility(View.VISIBLE);
            }


            myHolder.tv_name.setText(bean.getNickname());
            // sex 0 picks the women icon and any other value the man icon; vip is compared as the
            // string "1".
            if (bean.getSex() == 0) {
                myHolder.iv_sex.setImageResource(R.drawable.iv_women);
            } else {
                myHolder.iv_sex.setImageResource(R.drawable.iv_man);
            }
            if (bean.getVip().equals("1")) {
                myHolder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_vip.setVisibility(View.GONE);
            }


            // liked 1 shows the selected heart; setAiXin flips this flag on success.
            if (bean.getLiked() == 1) {
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            } else {
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }

            // pubAuthority 1 shows only the more button. On someone else's post, the chat button
            // reads +关注 on green until the author is followed and then 聊聊 on blue; on the user's
            // own post both buttons are hidden. The uid 1 check at the end of the card overrides
            // this.
            if (bean.getPubAuthority() == 1) {
                myHolder.iv_more.setVisibility(View.VISIBLE);
                myHolder.tv_chat.setVisibility(View.GONE);
            } else {
                if (bean.getUid() == userid) {//本人
                    myHolder.iv_more.setVisibility(View.GONE);
                    myHolder.tv_chat.setVisibility(View.GONE);
                } else {
                    if (bean.getAttentioned() == 0) {
                        myHolder.tv_chat.setText("+关注");
                        myHolder.tv_chat.setBackgroundResource(R.drawable.btn_bg_green);
                        myHolder.tv_chat.setTextColor(Color.parseColor("#333333"));
                    } else {
                        myHolder.tv_chat.setText("聊聊");
                        myHolder.tv_chat.setBackgroundResource(R.drawable.btn_bg_blue);
                        myHolder.tv_chat.setTextColor(Color.parseColor("#ffffff"));
                    }
                    myHolder.iv_more.setVisibility(View.VISIBLE);
                    myHolder.tv_chat.setVisibility(View.VISIBLE);
                }
            }

            // gifted 0 shows the plain star; setXingXing sets it to 1, so the next redraw shows
            // the selected one.
            if (bean.getGifted() == 0) {
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
            } else {
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
            }

            myHolder.tv_age.setText(bean.getAge());
            myHolder.tv_xingzuo.setText(bean.getConstellation());
            myHolder.tv_date.setText(bean.getTimeDesc());

            // locationEnable 0 hides both the address text and its icon; any other value shows
            // them.
            if(bean.getLocationEnable()==0){
                myHolder.tv_address.setVisibility(View.GONE);
                myHolder.iv_address.setVisibility(View.GONE);
            }else{
                // Long addresses keep the first 8 and last 7 characters. For example, a
                // 20-character address shows characters 0–7, then "...", then characters 13–19. At
                // 15 characters nothing is dropped, but "..." is still inserted.
                if(bean.getAddress().length()>14){
                    myHolder.tv_address.setVisibility(View.VISIBLE);
                    myHolder.iv_address.setVisibility(View.VISIBLE);

                    myHolder.tv_address.setText(bean.getAddress().substring(0,8)+"..."+bean.getAddress().substring(bean.getAddress().length()-7,bean.getAddress().length()));
                }else{
                    myHolder.tv_address.setVisibility(View.VISIBLE);
                    myHolder.iv_address.setVisibility(View.VISIBLE);
                    myHolder.tv_address.setText(bean.getAddress());
                }

            }

            // The counts are strings on the bean, formatted here by NumUtils; the request
            // callbacks parse and rewrite these same strings.
            myHolder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            myHolder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            myHolder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            myHolder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));

// 加载普通图片
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_head);



            //urlType类型 1、图片 2、视频
            if (bean.getUrlType() == 2) {
                // Video posts hide both photo grids and show the cover from getVideoImg; tapping
                // it opens /my/video with the media URL, post id and position.
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getVideoImg()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_video);
            } else if (bean.getUrlType() == 1) {
                myHolder.rl_video.setVisibility(View.GONE);
                // A non-empty comma list picks the layout by count: 3 images, or more than 4, go
                // to nine_photo, while 1, 2 or 4 go to nine_photo_one. For example, "a,b,c,d"
                // splits into 4 and goes to nine_photo_one.
                if (!bean.getImgVideoUrl().isEmpty()) {
                    ArrayList<String> photoList = new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                    if (photoList.size() > 4) {
                        myHolder.nine_photo_one.setVisibility(View.GONE);
                        myHolder.nine_photo.setVisibility(View.VISIBLE);
                        myHolder.nine_photo.setData(photoList);
                    } else {
                        if (photoList.size() == 3) {
                            myHolder.nine_photo_one.setVisibility(View.GONE);
                            myHolder.nine_photo.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setData(photoList);
                        } else {
                            myHolder.nine_photo_one.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setVisibility(View.GONE);
                            myHolder.nine_photo_one.setData(photoList);
                        }
                    }
                } else {
                    myHolder.nine_photo_one.setVisibility(View.GONE);
                    myHolder.nine_photo.setVisibility(View.GONE);
                }
            } else {
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.GONE);
            }
            // Delegates and position tags are set on every bind, even for hidden grids, so the
            // activity can tell which row's photos were tapped. The cast fails unless context is a
            // TopicDetailActivity.
            myHolder.nine_photo_one.setDelegate(((TopicDetailActivity) context));
            myHolder.nine_photo.setDelegate(((TopicDetailActivity) context));
            myHolder.nine_photo.setTag(position);
            myHolder.nine_photo_one.setTag(position);
            myHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build
                            ("/my/video")
                            .withString
                                    ("url", bean.getImgVideoUrl())
                            .withString
                                    ("id", "" + bean.getDynamicId())
                            .withInt
                                    ("position", position)
                            .navigation();
                }
            });


            // Each topic label is shown as "# " followed by its name.
            myHolder.lv.setLabels(bean.getTopicList(), new LabelsView.LabelTextProvider<SpaceBean.TopicListBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SpaceBean.TopicListBean topic) {
                    return "# " + topic.getName();
                }
            });

            myHolder.lv.setOnLabelClickListener((label, data, index) -> {

                    // The tapped topic id is compared with topid as a string; a match returns
                    // early, and any other topic opens /topic/detail with type "2".
                    if(topid.equals(""+bean.getTopicList().get(index).getTopicId())){
                        return;
                    }

                    ARouter.getInstance().build
                            ("/topic/detail")
                            .withString
                                    ("type", "2")
                            .withString
                                    ("id", "" + bean.getTopicList().get(index).getTopicId())
                            .navigation();

            });

            myHolder.iv_head.setOnClickListener(v -> {

                // uid 1 ignores avatar taps; the same uid shows iv_guanfang and hides the chat and
                // more buttons near the end of the card.
                if(bean.getUid() == 1){
                    return;
                }

                // Own avatar opens /my/myself; other users open their space unless pubAuthority is
                // 1.
                if (bean.getUid() == userid) {//本人

                    ARouter.getInstance().build
                            ("/my/myself")
                            .navigation();
                } else {
                    if (bean.getPubAuthority() ==1) {
                        return;
                    }
                    // MyApplication.buildFrom is shared static state; setFoucs later sends it as
                    // buildFrom, so setting it here marks where the next follow came from.
                    MyApplication.buildFrom = "4";
                    ARouter.getInstance().build
                            ("/space/my_space")
                            .withString
                                    ("id", "" + bean.getUid())
                            .navigation();
                }
            });

            myHolder.tv_name.setOnClickListener(v -> {

                if(bean.getUid() == 1){
                    return;
                }

                // Name taps only open other users' spaces; tapping the user's own name does
                // nothing, unlike the avatar.
                if (bean.getUid() != userid) {
                    if (bean.getPubAuthority() ==1) {
                        return;
                    }
                    MyApplication.buildFrom = "4";
                    ARouter.getInstance().build
                            ("/space/my_space")
                            .withString
                                    ("id", "" + bean.getUid())
                            .navigation();
                }
            });

            myHolder.tv_address.setOnClickListener(v -> {
            });


            // setAiXin sends a like or an unlike depending on the bean's current liked flag.
            myHolder.ll_aixin.setOnClickListener(v -> setAiXin(bean, position));
            // Opens the comment screen for this post; tapping the content text below opens the
            // same screen with the same extras.
            myHolder.ll_pinglun.setOnClickListener(v -> {
                ARouter.getInstance().build
                        ("/comment/comment")
                        .withInt
                                ("type", bean.getType())
                        .withInt
                                ("id", bean.getDynamicId())
                        .withString
                                ("json", "")
                        .withInt

                                ("position", position)
                        .withString
                                ("mesgId", "")
                        .navigation();
            });
            // On the user's own post this shows the showDialog info dialog; otherwise the
            // activity's dialog_gift takes over for this position.
            myHolder.ll_xingxing.setOnClickListener(v -> {
                if (bean.getUid() == userid) {//本人
                    showDialog();
                } else {
                    ((TopicDetailActivity) context).dialog_gift(position);
                }
            });
            // Share and more taps are handed to the listener with the bound position and do
            // nothing while no listener is set.
            myHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onShareClick(v, position);
                    }
                }
            });

            myHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onMoreClick(v, position);
                    }
                }
            });


            myHolder.content.setOnClickListener(v -> {
                ARouter.getInstance().build
                        ("/comment/comment")
                        .withInt
                                ("type", bean.getType())
                        .withString
                                ("mesgId", "")
                        .withString
                                ("json", "")
                        .withInt
                                ("position", position)
                        .withInt
                                ("id", bean.getDynamicId())
                        .navigation();
            });



            // A followed author opens a private conversation keyed by their uid, with the bean
            // under "key" in the bundle; otherwise the tap sends a follow request through
            // setFoucs.
            myHolder.tv_chat.setOnClickListener(v -> {
                if (bean.getAttentioned() == 1) {
                    MyApplication.buildFrom = "4";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", bean);

                    RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), bundle);
                } else {
                    setFoucs(bean, position);
                }
            });

            // This runs after the relationship block, so a uid 1 card always ends with iv_guanfang
            // shown and the chat and more buttons hidden.
            if(bean.getUid() == 1){
                myHolder.iv_guanfang.setVisibility(View.VISIBLE);
                myHolder.tv_chat.setVisibility(View.GONE);
                myHolder.iv_more.setVisibility(View.GONE);
            }else{
                myHolder.iv_guanfang.setVisibility(View.GONE);
            }

        } else {
            // Header row: only the name, participation and view counts, and the cover image are
            // read from the first bean.
            HeadViewHolder head = (HeadViewHolder) holder;
            SpaceBean bean = list.get(position);

            head.tv_name.setText(bean.getName());
            head.tv_contet.setText(bean.getPubNum() + "次参与 · " + bean.getScanNum() + "人浏览");

            // 加载普通图片
            Glide.with(context).load(bean.getDynamicImgUrl()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(head.iv);


        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header row at position 0.
        return list.size();
    }


    /**
     * Sends type 1 to like or -1 to unlike, with the video cover or the image list as dynamicImg.
     * On code "200" it flips liked and moves likeC by one (for example "12" becomes "13" on a
     * like), then redraws. Any other code shows the server message; a failed request does nothing.
     */
    public void setAiXin(SpaceBean bean, int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {
            param.put("dynamicImg", bean.getVideoImg());
        } else {
            param.put("dynamicImg", bean.getImgVideoUrl());
        }
        param.put("receiver", bean.getUid());
        if (bean.getLiked() == 1) {
            param.put("type", -1);
        } else {
            param.put("type", 1);
        }

        new UserModel().registerpost(context, param, MyApplication.path+ "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                String code = json.getString("code");
                if (code.equals("200")) {
                    if (bean.getLiked() == 1) {
                        list.get(position).setLiked(0);
                        // likeC must hold an integer string, since it is parsed here and written
                        // back as a string.
                        int szie = Integer.parseInt(list.get(position).getLikeC()) - 1;
                        list.get(position).setLikeC(szie + "");
                    } else {
                        list.get(position).setLiked(1);
                        int szie = Integer.parseInt(list.get(position).getLikeC()) + 1;
                        list.get(position).setLikeC(szie + "");
                    }
                    // notifyDataSetChanged rebinds every row, so the heart icon and count refresh
                    // from the updated bean.
                    notifyDataSetChanged();

                } else {
                    String mesg = json.getString("message");
                    CustomToast.INSTANCE.showToast(context, mesg);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });

    }


    //关注
    private void setFoucs(SpaceBean bean, int position) {

        // Follow request of type 7 that also sends MyApplication.buildFrom as buildFrom and the
        // BlackDao entry for this uid as backupName.
        Map<String, Object> param = new HashMap<>();
        param.put("dynamicId", bean.getDynamicId());
        param.put("receiver", bean.getUid());
        param.put("type", 7);
        param.put("buildFrom", MyApplication.buildFrom);
        param.put("backupName", BlackDao.getInstance(context).select(bean.getUid() + ""));

        new UserModel().registerpost(context, param, MyApplication.path + "zone-provider/api/dynamic/attention2", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject json = JSON.parseObject(o.toString());
                String code = json.getString("code");
                String mesg = "";
                // On "200" the bean is marked followed and the rows redraw, which turns the button
                // into 聊聊. A message containing 重复操作 is treated as already followed and marked
                // without a toast; any other message is shown.
                if (code.equals("200")) {
                    list.get(position).setAttentioned(1);
                    mesg = "关注成功";
                    CustomToast.INSTANCE.showToast(context, mesg);
                    notifyDataSetChanged();
                } else {
                    mesg = json.getString("message");
                    if (mesg.contains("重复操作")) {
                        list.get(position).setAttentioned(1);
                        notifyDataSetChanged();
                    } else {
                        CustomToast.INSTANCE.showToast(context, mesg);
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }
        });

    }


    /**
     * Records a share of type 6 unless pubAuthority is 1 or 5, in which case nothing is sent.
     * Success adds one to shareC and redraws; other codes and failed requests are ignored
     * silently.
     */
    public void setShare(SpaceBean bean, int position, View view) {
        if (bean.getPubAuthority() != 1 && bean.getPubAuthority() != 5) {
            Map<String, Object> param = new HashMap<>();
            param.put("dynamicId", bean.getDynamicId());
            if (bean.getUrlType() == 2) {
                param.put("dynamicImg", bean.getVideoImg());
            } else {
                param.put("dynamicImg", bean.getImgVideoUrl());
            }
            param.put("receiver", bean.getUid());
            param.put("type", 6);

            new UserModel().registerpost(context, param, MyApplication.path+ "zone-provider/api/dynamic/addShare", new ViewCallback() {
                @Override
                public void success(Object o) {
                    JSONObject json = JSON.parseObject(o.toString());
                    String code = json.getString("code");

                    if (code.equals("200")) {
                        int szie = Integer.parseInt(list.get(position).getShareC()) + 1;
                        list.get(position).setShareC(szie + "");
                        notifyDataSetChanged();

                    }

                }

                @Override
                public void fail(HwMessage hwMessage) {

                }

            });
        }

    }

    /**
     * Sends gift id 1 named 星星 with type 2. On "200" it marks the post gifted and adds
     * data.starlightValue to starC (for example "10" plus 5 becomes "15"). It then asks the
     * activity to play data.giftGif and redraws; otherwise it shows the server message.
     */
    public void setXingXing(SpaceBean bean, int position) {

        Map<String, Object> param = new HashMap<>();
        param.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) {
            param.put("dynamicImg", bean.getVideoImg());
        } else {
            param.put("dynamicImg", bean.getImgVideoUrl());
        }

        param.put("giftId", 1);
        param.put("giftName", "星星");

        param.put("receiver", bean.getUid());
        param.put("type", 2);

        new UserModel().registerpost(context, param, MyApplication.path+ "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                String code = json.getString("code");

                if (code.equals("200")) {

                    JSONObject data = json.getJSONObject("data");


                    list.get(position).setGifted(1);
                    int szie = Integer.parseInt(list.get(position).getStarC()) + data.getInteger("starlightValue");
                    list.get(position).setStarC(szie + "");



                    ((TopicDetailActivity) context).playSvg(data.getString("giftGif"));
                    notifyDataSetChanged();

                } else {

                    String mesg = json.getString("message");
                    CustomToast.INSTANCE.showToast(context, mesg);
                }

            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(context, hwMessage.result);
            }

        });
    }

    /**
     * Builds a new dialog_xingxing dialog on each call; only the confirm button is wired, and it
     * closes the dialog.
     */
    public void showDialog() {
        View contentView;
        Dialog dialog;
        dialog = new Dialog(context, R.style.Tips);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_xingxing, null);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }


    /**
     * ButterKnife.bind fills these fields in the constructor. Some field names differ from their
     * ids: tv_name uses tv_user_name, content uses tv_content and ll_pinglun uses ll_pinlun.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView tv_name;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.tv_xingxing)
        TextView tv_xingxing;
        @BindView(R.id.tv_aixin)
        TextView tv_aixin;
        @BindView(R.id.tv_pinglun)
        TextView tv_pinglun;
        @BindView(R.id.tv_chat)
        TextView tv_chat;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        @BindView(R.id.iv_aixin)
        ImageView iv_aixin;
        @BindView(R.id.iv_xingxing)
        ImageView iv_xingxing;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.tv_xingzuo)
        TextView tv_xingzuo;
        @BindView(R.id.ll_xingxing)
        LinearLayout ll_xingxing;
        @BindView(R.id.ll_aixin)
        LinearLayout ll_aixin;
        @BindView(R.id.ll_pinlun)
        LinearLayout ll_pinglun;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;
        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;
        @BindView(R.id.tv_content)
        TextView content;//帖子内容
        @BindView(R.id.tv_expand_or_fold)
        TextView expandOrFold;//文字展开或者收起的标识
        @BindView(R.id.tv_address)
        TextView tv_address;

        @BindView(R.id.iv_address)
        ImageView iv_address;

        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.labelsView)
        LabelsView lv;

        @BindView(R.id.iv_guanfang)
        ImageView iv_guanfang;
        @BindView(R.id.webview_url)
        AutoLinearLayout webview_url;//跳转链接
        @BindView(R.id.webview_text)
        TextView webview_text;//跳转链接



        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * tv_contet is bound to R.id.tv_content and shows the participation and view counts.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_contet;
        @BindView(R.id.iv)
        ImageView iv;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for row, share and more taps. Each receives the position captured when the row was
     * bound; row taps can also come from the header at 0.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int pos);
        void onShareClick(View view, int pos);
        void onMoreClick(View view, int pos);

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; onCreateViewHolder picks the layout from this value.
        if (position == 0) {
            return HEAD_VIEW;
        } else {
            return COMMON_VIEW;
        }
    }
}
