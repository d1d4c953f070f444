/*
 * Backs a RecyclerView feed of posts from a List of SpaceBean, picking one of five row layouts by
 * each bean's type, and shows a single placeholder row when the list is empty. Full post rows show
 * author details, text that can fold to four lines, images or a video cover, topic labels,
 * counters and buttons that route through ARouter, the chat library or a WebView activity. Fold
 * state is kept per dynamicId in mTextStateList, so a recycled holder restores it without
 * measuring again. Like, share and star actions post to the server with UserModel, patch the
 * matching bean in the shared list on a "200" code, and call notifyDataSetChanged so every row
 * rebinds from the new values. Gift and share dialogs are handed to the owning FoucsListFragment
 * or to the optional onItemClickListener.
 */
package com.torsavel.uini.Activity.square.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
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
import com.torsavel.uini.Activity.HepaiActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Fragment.FoucsListFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LogUtil;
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
 * 关注列表
 */
public class FoucsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private final int MAX_LINE_COUNT = 4; // 最大显示行数

    private final int STATE_UNKNOW = -1;

    private final int STATE_NOT_OVERFLOW = 1; // 文本行数小于最大显示行数

    private final int STATE_COLLAPSED = 2; // 折叠状态

    private final int STATE_EXPANDED = 3; // 展开状态

    /**
     * Maps a post's dynamicId to one of the STATE_ constants; a missing key reads back as
     * STATE_UNKNOW through the default passed to get(). It lives as long as the adapter, so fold
     * choices survive scrolling and rebinding.
     */
    private SparseArray<Integer> mTextStateList;


    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * and its owner share one list. Changes made by the owner show up after a notify call.
     */
    private List<SpaceBean> list = new ArrayList<>();
    private SharedPreferencesHelper shared;
    private  FoucsListFragment fragment;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * MATCH_VIEW also takes every bean type not matched there.
     */
    private final int XINQING_VIEW = 1;
    private final int COMMON_VIEW = 0;
    private final int UINI_VIEW = 3;
    private final int MATCH_VIEW = 4;
    private final int NULL_VIEW = 5;
    public FoucsListAdapter(Context c, List<SpaceBean> list,FoucsListFragment fragment) {
        this.context = c;
        this.list = list;
        mTextStateList = new SparseArray<>();
        // Preferences file "uini" is read on bind and on click for the signed-in "uid" and the
        // "accessToken".
        shared = new SharedPreferencesHelper(context,"uini");
        this.fragment = fragment;
    }

    /**
     * Optional row callbacks; every use is guarded by a null check, so with no listener set those
     * taps do nothing.
     */
    private FoucsListAdapter.onItemClickListener onItemClickListener;

    public void setOnItemClickListener(FoucsListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for the owner, each given the tapped view and the adapter position the row was
     * bound with: the whole row, the "more" icon and the share area.
     */
    public interface onItemClickListener {
        void onItemClick(View v, int i);

        void onMoreClick(View v, int i);

        void onShareClick(View v, int i);
    }

    /**
     * Post types 0 and 1 share the item_square_list_f layout but bind different holders, types 3
     * and 4 share item_fouce, and NULL_VIEW inflates item_null. Any view type not listed falls to
     * MatchHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == COMMON_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_list_f, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == XINQING_VIEW) { //仅星趣
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_list_f, parent, false);
            return new XingQuHolder(view);
        } else if (viewType == UINI_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fouce, parent, false);
            return new UiniHolder(view);
        } else if (viewType == NULL_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_null, parent, false);
            return new NullHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fouce, parent, false);
            return new MatchHolder(view);
        }

    }

    /**
     * Despite the name, this reads the platform dimen "status_bar_height" and returns it in
     * pixels, or 0 when the identifier is not found (getIdentifier returns 0).
     */
    public int getStatusBarHeight(Context activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The row click listener is attached only if a listener is already set when the row binds;
        // one set later takes effect on the next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }

        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // The stored uid must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException on anything else, including the "" default.
            int myUid = Integer.parseInt(shared.getSharedPreference("uid","").toString());
            SpaceBean bean = list.get(position);
            // The fold state is keyed by dynamicId rather than by position, so it follows the post
            // even if its position changes.
            int status = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
            if (status == STATE_UNKNOW) {
                // Line count is known only after layout, so the decision is postponed to the next
                // pre-draw pass of the content view.
                myHolder.content.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first so it runs once per bind and
                                // does not repeat on every frame.
                                myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                                // Example: six lines of text give state COLLAPSED with a
                                // "全文" button, and three lines give NOT_OVERFLOW with the button
                                // hidden.
                                if (myHolder.content.getLineCount() > MAX_LINE_COUNT) {
                                    myHolder.content.setMaxLines(MAX_LINE_COUNT);
                                    myHolder.expandOrFold.setVisibility(View.VISIBLE);
                                    myHolder.expandOrFold.setText("全文");
                                    mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                                } else {
                                    myHolder.expandOrFold.setVisibility(View.GONE);
                                    mTextStateList.put(bean.getDynamicId(), STATE_NOT_OVERFLOW);
                                }
                                // Returning true lets the current frame draw with the max lines
                                // just set.
                                return true;
                            }
                        }
                );
                // The limit is lifted before the text is set so that getLineCount in the pre-draw
                // pass counts the full text, not a limit left on a recycled view.
                myHolder.content.setMaxLines(Integer.MAX_VALUE);
                myHolder.content.setText(bean.getContent());
            } else {
                // A known state is applied at once, with no measuring pass.
                switch (status) {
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

            // Tapping the button switches only between COLLAPSED and EXPANDED and saves the new
            // state; for NOT_OVERFLOW or UNKNOW it does nothing.
            myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
                    switch (status) {
                        case STATE_COLLAPSED:
                            myHolder.content.setMaxLines(Integer.MAX_VALUE);
                            myHolder.expandOrFold.setText("收起");
                            mTextStateList.put(bean.getDynamicId(), STATE_EXPANDED);
                            break;
                        case STATE_EXPANDED:
                            myHolder.content.setMaxLines(MAX_LINE_COUNT);
                            myHolder.expandOrFold.setText("全文");
                            mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                            break;
                    }
                }
            });

            // shareType 1, 2 and 3 show a link bar with its own label and web path, and any other
            // value hides it. Type 1 passes statusBar "0" to WebviewNoTitleActivity, and types 2
            // and 3 pass "1".
            if (bean.getShareType() == 1) {
                myHolder.webview_url.setVisibility(View.VISIBLE);
                myHolder.webview_text.setText("点击去摘果果");
                myHolder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page opens only when AppUtil.isFastClick() returns true.
                        if (AppUtil.isFastClick()){
                            String accessToken = (String) shared.getSharedPreference("accessToken","");
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            Intent intent = new Intent();
                            // Scales the status bar height to a 750-unit page width with integer
                            // division. Example: 72 px on a 1080 px wide display gives 72*750/1080
                            // = 50.
                            int topFit = getStatusBarHeight(context)*750/wm.getDefaultDisplay().getWidth();
                            intent.setClass(context, WebviewNoTitleActivity.class);
                            // The URL joins MyApplication.URL_WEB_Location, the path,
                            // MyApplication.isformal, the stored access token and the topFit value
                            // as query parameters.
                            intent.putExtra("url", MyApplication.URL_WEB_Location+"/pack/tree?"+"isformal="+MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                            intent.putExtra("statusBar", "0");
                            context.startActivity(intent);
                        }

                    }
                });
            } else if (bean.getShareType() == 2) {
                myHolder.webview_url.setVisibility(View.VISIBLE);
                myHolder.webview_text.setText("点击去测测");
                myHolder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtil.isFastClick()){
                            String accessToken = (String) shared.getSharedPreference("accessToken","");
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            Intent intent = new Intent();
                            int topFit = getStatusBarHeight(context)*750/wm.getDefaultDisplay().getWidth();
                            intent.setClass(context, WebviewNoTitleActivity.class);
                            intent.putExtra("url",MyApplication.URL_WEB_Location+"/pack/Note?"+"isformal="+MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                            intent.putExtra("statusBar", "1");
                            context.startActivity(intent);
                        }

                    }
                });    }else if (bean.getShareType() == 3) {
                myHolder.webview_url.setVisibility(View.VISIBLE);
                myHolder.webview_text.setText("点击去占卜");
                myHolder.webview_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtil.isFastClick()){
                            String accessToken = (String) shared.getSharedPreference("accessToken","");
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            Intent intent = new Intent();
                            int topFit = getStatusBarHeight(context)*750/wm.getDefaultDisplay().getWidth();
                            intent.setClass(context, WebviewNoTitleActivity.class);
                            intent.putExtra("url",MyApplication.URL_WEB_Location+"/pack/Tarot?"+"isformal="+MyApplication.isformal+"&token="+accessToken+"&topFit="+topFit);
                            intent.putExtra("statusBar", "1");
                            context.startActivity(intent);
                        }

                    }
                });
            } else {
                myHolder.webview_url.setVisibility(View.GONE);
            }
            myHolder.tv_name.setText(bean.getNickname());
            // getContent() must not be null, because isEmpty() is called on it directly.
            if (bean.getContent().isEmpty()){
                myHolder.content.setVisibility(View.GONE);
            }else {
                myHolder.content.setVisibility(View.VISIBLE);
            }
            // Sex 0 shows the women icon; every other value shows the man icon.
            if (bean.getSex() == 0) {
                myHolder.iv_sex.setImageResource(R.drawable.iv_women);
            } else {
                myHolder.iv_sex.setImageResource(R.drawable.iv_man);
            }
            // vip is compared as the string "1", and getVip() must not be null.
            if (bean.getVip().equals("1")) {
                myHolder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_vip.setVisibility(View.GONE);
            }

            // uid 1 gets the iv_guanfang badge; the head and name click handlers below also skip
            // this uid.
            if (bean.getUid()==1) {
                myHolder.iv_guanfang.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_guanfang.setVisibility(View.GONE);
            }

            if (bean.getLiked() == 1) {
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            } else {
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }
            // On the user's own post the more and chat buttons are hidden.
            if (bean.getUid() == myUid) {
                myHolder.iv_more.setVisibility(View.GONE);
                myHolder.tv_chat.setVisibility(View.GONE);
            } else {
                myHolder.iv_more.setVisibility(View.VISIBLE);
                myHolder.tv_chat.setVisibility(View.VISIBLE);

            }
            if (bean.getGifted() == 0) {
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
            } else {
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
            }
            myHolder.tv_age.setText(bean.getAge());
            myHolder.tv_xingzuo.setText(bean.getConstellation());
            myHolder.tv_date.setText(bean.getTimeDesc());

            // When location is enabled, an address longer than 14 characters is shortened to its
            // first 8 and last 7 characters. Example: a 20-character address becomes chars 0–7,
            // then "...", then chars 13–19, 18 characters in all.
            if (bean.getLocationEnable() == 0) {
                myHolder.tv_address.setVisibility(View.GONE);
                myHolder.iv_address.setVisibility(View.GONE);
            } else if (bean.getAddress().length() > 14) {
                myHolder.tv_address.setVisibility(View.VISIBLE);
                myHolder.iv_address.setVisibility(View.VISIBLE);
                myHolder.tv_address.setText(bean.getAddress().substring(0,8)+"..."+bean.getAddress().substring(bean.getAddress().length()-7,bean.getAddress().length()));
            } else {
                myHolder.tv_address.setVisibility(View.VISIBLE);
                myHolder.iv_address.setVisibility(View.VISIBLE);
                myHolder.tv_address.setText(bean.getAddress());
            }
            // Counts are stored as strings in the bean and formatted by NumUtils for display;
            // setAiXin, setShare and setXingXing parse these same strings.
            myHolder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            myHolder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            myHolder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            myHolder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
            // Avatar and pendant images load through Glide with a center crop.
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_head_gua);
            // urlType 2 shows only the video cover, urlType 1 shows images, and any other value
            // hides all media views.
            if (bean.getUrlType() == 2) {
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getVideoImg()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(myHolder.iv_video);
            } else if (bean.getUrlType() == 1) {
                myHolder.rl_video.setVisibility(View.GONE);
                // An empty URL string is checked before splitting, because splitting "" would give
                // one empty entry.
                if (!bean.getImgVideoUrl().isEmpty()) {
                    // This local list shadows the adapter's list field inside this branch.
                    ArrayList<String> list = new ArrayList<String>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                    // Exactly 3 images, or more than 4, go to the nine_photo grid, while 1, 2 or 4
                    // go to nine_photo_one. Example: "a,b" gives 2 entries, shown in
                    // nine_photo_one.
                    if (list.size() <= 4) {
                        if (list.size() == 3) {
                            myHolder.nine_photo_one.setVisibility(View.GONE);
                            myHolder.nine_photo.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setData(list);
                        } else {
                            myHolder.nine_photo_one.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setVisibility(View.GONE);
                            myHolder.nine_photo_one.setData(list);

                        }

                    } else {
                        myHolder.nine_photo_one.setVisibility(View.GONE);
                        myHolder.nine_photo.setVisibility(View.VISIBLE);
                        myHolder.nine_photo.setData(list);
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
            //开始配置九宫格
            myHolder.nine_photo_one.setDelegate(fragment);
            // The fragment is the photo delegate for both layouts, and the row position is stored
            // as the tag so the delegate can tell which row was tapped.
            myHolder.nine_photo.setDelegate(fragment);
            myHolder.nine_photo.setTag(position);
            myHolder.nine_photo_one.setTag(position);
            //开始渲染话题标签
            myHolder.lv.setLabels(bean.getTopicList(), (label, index, data) -> "# " + data.getName());
            // A label tap opens the topic detail page with type "2" and the topicId at the tapped
            // index; each label shows as "# " plus the topic name.
            myHolder.lv.setOnLabelClickListener((label, data, index) ->
                    ARouter.getInstance().build("/topic/detail")
                            .withString("type", "2")
                            .withString("id", "" + bean.getTopicList().get(index).getTopicId())
                            .navigation()
            );
            // A head tap does nothing for uid 1, opens the user's own page for their own post,
            // does nothing when pubAuthority is 1, and otherwise opens that author's space page.
            myHolder.iv_head.setOnClickListener(v -> {
                if (bean.getUid()==1) {
                    return;
                }
                if (bean.getUid() == myUid) {
                    ARouter.getInstance().build("/my/myself").navigation();
                } else {
                    if (bean.getPubAuthority()==1) {
                        return;
                    }
                    ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                }
            });
            // A name tap follows the same rules as the head tap, except that on the user's own
            // post it does nothing. MyApplication.buildFrom is set to "4" before navigating.
            myHolder.tv_name.setOnClickListener(v -> {
                if (bean.getUid()==1) {
                    return;
                }
                if (bean.getUid() != myUid) {
                    if (bean.getPubAuthority()==1) {
                        return;
                    }
                    MyApplication.buildFrom = "4";
                    ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                }
            });

            // A tap on the text opens the comment page with type 0, source 0, empty mesgId and
            // json, the row position and the dynamicId; the comment area below sends the same
            // extras.
            myHolder.content.setOnClickListener(v ->
                    ARouter.getInstance().build("/comment/comment")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withString("mesgId", "")
                            .withInt("position", position)
                            .withString("json", "")
                            .withInt("id", bean.getDynamicId())
                            .navigation()
            );

            myHolder.ll_pinglun.setOnClickListener(v ->
                    ARouter.getInstance().build("/comment/comment")
                            .withString("mesgId", "")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withInt("position", position)
                            .withString("json", "")
                            .withInt("id", bean.getDynamicId())
                            .navigation()
            );

            // A like tap goes through setAiXin, which updates the counter only after the server
            // answers.
            myHolder.ll_aixin.setOnClickListener(v -> setAiXin(bean, position));
            // A star tap on the user's own post shows the tip dialog; on any other post it asks
            // the fragment to open its gift dialog for this position.
            myHolder.ll_xingxing.setOnClickListener(v -> {
                if (bean.getUid() == myUid) {
                    showDialog();
                    return;
                } else {
                    fragment.dialog_gift(position);
                }
            });

            // The share area calls the listener directly; setShare, which also counts the share on
            // the server, is not called from this row.
            myHolder.ll_share.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onShareClick(v, position);
            });

            myHolder.iv_more.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onMoreClick(v, position);
            });

            // Opens a private chat with the author, passing the whole bean under "key" in the
            // bundle; getUid() returns an object here, so toString() is called on it.
            myHolder.tv_chat.setOnClickListener(v -> {
                MyApplication.buildFrom = "4";
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", bean);
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), bundle);
            });

            // The video tap passes the stored URL string, the dynamicId as a string and the
            // position to the video page.
            myHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/my/video")
                            .withString("url", bean.getImgVideoUrl())
                            .withString("id", "" + bean.getDynamicId())
                            .withInt("position", position)
                            .navigation();
                }
            });

        } else if (holder instanceof MatchHolder) {
            // Match rows show only a background image and text; the button opens HepaiActivity.
            MatchHolder matchHolder = (MatchHolder) holder;
            SpaceBean item = list.get(position);
            Glide.with(context).load(item.getImgUrl()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(matchHolder.iv_bg);
            matchHolder.tv_content.setText(item.getContent());
            matchHolder.tv_see.setOnClickListener(v -> {
                Intent intent = new Intent(context, HepaiActivity.class);
                context.startActivity(intent);
            });
        } else if (holder instanceof UiniHolder) {
            // Uini rows look like match rows, but they log the bean and open UiniMapActivity with
            // an empty "uid" extra.
            UiniHolder uiniHolder = (UiniHolder) holder;
            SpaceBean item = list.get(position);
            LogUtil.e("caicai", "" + item);
            Glide.with(context).load(item.getImgUrl()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(uiniHolder.iv_bg);
            uiniHolder.tv_content.setText(item.getContent());
            uiniHolder.tv_see.setOnClickListener(v -> {
                Intent intent = new Intent(context, UiniMapActivity.class);
                intent.putExtra("uid","");
                context.startActivity(intent);
            });
        } else if (holder instanceof XingQuHolder) {
            // Type 1 rows reuse the post layout without the text: content and the fold button are
            // always hidden, every image goes to nine_photo_one whatever the count, and there is
            // no video or link bar.
            XingQuHolder xingQuHolder = (XingQuHolder) holder;
            int myUid = Integer.parseInt(shared.getSharedPreference("uid","").toString());
            SpaceBean bean = list.get(position);
            xingQuHolder.tv_name.setText(bean.getNickname());
            xingQuHolder.content.setVisibility(View.GONE);
            xingQuHolder.expandOrFold.setVisibility(View.GONE);
            if (bean.getSex() == 0) {
                xingQuHolder.iv_sex.setImageResource(R.drawable.iv_women);
            } else {
                xingQuHolder.iv_sex.setImageResource(R.drawable.iv_man);
            }
            if (bean.getVip().equals("1")) {
                xingQuHolder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                xingQuHolder.iv_vip.setVisibility(View.GONE);
            }

            if (bean.getUid()==1) {
                xingQuHolder.iv_guanfang.setVisibility(View.VISIBLE);
            } else {
                xingQuHolder.iv_guanfang.setVisibility(View.GONE);
            }

            if (bean.getLiked() == 1) {
                xingQuHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            } else {
                xingQuHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }
            if (bean.getUid() == myUid) {
                xingQuHolder.iv_more.setVisibility(View.GONE);
                xingQuHolder.tv_chat.setVisibility(View.GONE);
            } else {
                xingQuHolder.iv_more.setVisibility(View.VISIBLE);
                xingQuHolder.tv_chat.setVisibility(View.VISIBLE);

            }
            if (bean.getGifted() == 0) {
                xingQuHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
            } else {
                xingQuHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
            }
            xingQuHolder.tv_age.setText(bean.getAge());
            xingQuHolder.tv_xingzuo.setText(bean.getConstellation());
            xingQuHolder.tv_date.setText(bean.getTimeDesc());

            if (bean.getLocationEnable() == 0) {
                xingQuHolder.tv_address.setVisibility(View.GONE);
                xingQuHolder.iv_address.setVisibility(View.GONE);
            } else if (bean.getAddress().length() > 14) {
                xingQuHolder.tv_address.setVisibility(View.VISIBLE);
                xingQuHolder.iv_address.setVisibility(View.VISIBLE);
                xingQuHolder.tv_address.setText(bean.getAddress().substring(0,8)+"..."+bean.getAddress().substring(bean.getAddress().length()-7,bean.getAddress().length()));
            } else {
                xingQuHolder.tv_address.setVisibility(View.VISIBLE);
                xingQuHolder.iv_address.setVisibility(View.VISIBLE);
                xingQuHolder.tv_address.setText(bean.getAddress());
            }
            xingQuHolder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            xingQuHolder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            xingQuHolder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            xingQuHolder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(xingQuHolder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(xingQuHolder.iv_head_gua);

            // All image URLs go to nine_photo_one, and nine_photo is hidden in every case.
            if (!bean.getImgVideoUrl().isEmpty()) {
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                    xingQuHolder.nine_photo_one.setVisibility(View.VISIBLE);
                    xingQuHolder.nine_photo_one.setData(list);
            } else {
                xingQuHolder.nine_photo_one.setVisibility(View.GONE);
               }
            xingQuHolder.nine_photo.setVisibility(View.GONE);

            //开始配置九宫格
            xingQuHolder.nine_photo_one.setDelegate(fragment);
            xingQuHolder.nine_photo_one.setTag(position);

            //开始渲染话题标签
            xingQuHolder.lv.setLabels(bean.getTopicList(), (label, index, data) -> "# " + data.getName());
            xingQuHolder.lv.setOnLabelClickListener((label, data, index) ->
                    ARouter.getInstance().build("/topic/detail")
                            .withString("type", "2")
                            .withString("id", "" + bean.getTopicList().get(index).getTopicId())
                            .navigation()
            );
            xingQuHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getUid()==1) {
                        return;
                    }
                    if (bean.getUid() == myUid) {
                        ARouter.getInstance().build("/my/myself").navigation();
                    } else {
                        if (bean.getPubAuthority()==1) {
                            return;
                        }
                        ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                    }
                }
            });
            xingQuHolder.tv_name.setOnClickListener(v -> {
                if (bean.getUid()==1) {
                    return;
                }
                if (bean.getUid() != myUid) {
                    if (bean.getPubAuthority()==1) {
                        return;
                    }
                    MyApplication.buildFrom = "4";
                    ARouter.getInstance().build("/space/my_space").withString("id", "" + bean.getUid()).navigation();
                }
            });
            // Only in this row type does a tap on the address open the "/pinglun/pinglun" route.
            xingQuHolder.tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   ARouter.getInstance().build("/pinglun/pinglun").navigation();
                }
            });
            xingQuHolder.tv_chat.setOnClickListener(v -> {
                MyApplication.buildFrom = "4";
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", bean);
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), bundle);
            });
            xingQuHolder.iv_more.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onMoreClick(v, position);
            });

            xingQuHolder.ll_pinglun.setOnClickListener(v ->
                    ARouter.getInstance().build("/comment/comment")
                            .withString("mesgId", "")
                            .withInt("type", 0)
                            .withInt("source", 0)
                            .withInt("position", position)
                            .withString("json", "")
                            .withInt("id", bean.getDynamicId())
                            .navigation()
            );

            xingQuHolder.ll_share.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onShareClick(v, position);
            });

            xingQuHolder.ll_aixin.setOnClickListener(v -> setAiXin(bean, position));
            xingQuHolder.ll_xingxing.setOnClickListener(v -> {
                if (bean.getUid() == myUid) {
                    showDialog();
                    return;
                } else {
                    fragment.dialog_gift(position);
                }
            });

        }
    }

    /**
     * An empty list always maps to NULL_VIEW, which getItemCount pairs with one row. Bean types 0,
     * 1 and 3 map to their own views, and any other value, such as 2 or 4, maps to MATCH_VIEW.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.size() == 0) {
            return NULL_VIEW;
        } else if (list.get(position).getType() == 0) {
            return COMMON_VIEW;
        } else if (list.get(position).getType() == 1) {
            return XINQING_VIEW;
        } else if (list.get(position).getType() == 3) {
            return UINI_VIEW;
        } else {
            return MATCH_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so that the item_null placeholder is shown.
        if (list.size() == 0) {
            return 1;
        }
        return list.size();
    }

    /**
     * Sends a like toggle: type -1 when the post is already liked, otherwise 1, together with the
     * dynamicId, the receiver uid and either the video cover or the image URL string as
     * dynamicImg.
     */
    public void setAiXin(SpaceBean bean, int position) {
        Map<String, Object> query = new HashMap<>();
        query.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) { //视频
            query.put("dynamicImg", bean.getVideoImg());
        } else { //图片
            query.put("dynamicImg", bean.getImgVideoUrl());
        }
        query.put("receiver", bean.getUid());
        if (bean.getLiked() == 1) {
            query.put("type", -1);
        } else {
            query.put("type", 1);
        }
        new UserModel().registerpost(context, query, MyApplication.path + "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object success) {
                // Only code "200" changes local state; any other code and the fail callback leave
                // the list unchanged. The response must be a JSON object with a "code" field.
                if (JSON.parseObject(success.toString()).getString("code").equals("200")) {
                    // The liked flag and likeC are flipped together. Example: liked 1 and likeC
                    // "12" become liked 0 and "11".
                    if (bean.getLiked() == 1) {
                        list.get(position).setLiked(0);
                        int likeC = Integer.parseInt(list.get(position).getLikeC());
                        likeC--;
                        list.get(position).setLikeC("" + likeC);
                    } else {
                        list.get(position).setLiked(1);
                        int likeC = Integer.parseInt(list.get(position).getLikeC());
                        likeC++;
                        list.get(position).setLikeC("" + likeC);
                    }
                    // notifyDataSetChanged rebinds every row, so the icon and count come from the
                    // patched bean.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void fail(HwMessage error) {
            }
        });
    }

    /**
     * Posts with pubAuthority 1 or 5 return at once, so nothing is sent and the share callback
     * never runs.
     */
    public void setShare(SpaceBean bean, int position, View v) {
        if (bean.getPubAuthority() == 1 || bean.getPubAuthority() == 5) {
            return;
        }
        Map<String, Object> query = new HashMap<>();
        query.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType() == 2) { //视频
            query.put("dynamicImg", bean.getVideoImg());
        } else { //图片
            query.put("dynamicImg", bean.getImgVideoUrl());
        }
        query.put("receiver", bean.getUid());
        // Type 6 marks this request as a share; it is posted to the addShare endpoint.
        query.put("type", 6);
        new UserModel().registerpost(context, query, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object success) {
                if (JSON.parseObject(success.toString()).getString("code").equals("200")) {
                    int shareC = Integer.parseInt(list.get(position).getShareC());
                    shareC++;
                    list.get(position).setShareC("" + shareC);
                    // The count is raised by one and the list refreshed before the share callback
                    // runs, so the callback fires only after the server accepts.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) onItemClickListener.onShareClick(v, position);
                }
            }

            @Override
            public void fail(HwMessage error) {
            }
        });
    }


    /**
     * Sends one star gift (giftId 1, type 2) for the post to the present endpoint.
     */
    public void setXingXing(SpaceBean bean, int position) {
        Map<String, Object> query = new HashMap<>();
        query.put("dynamicId", bean.getDynamicId());

        if (bean.getUrlType() == 2) { //视频
            query.put("dynamicImg", bean.getVideoImg());
        } else { //图片
            query.put("dynamicImg", bean.getImgVideoUrl());
        }
        query.put("giftId", 1);
        query.put("giftName", "星星");
        query.put("receiver", bean.getUid());
        query.put("type", 2);
        new UserModel().registerpost(context, query, MyApplication.path + "zone-provider/api/dynamic/present", new ViewCallback() {
            @Override
            public void success(Object success) {
                com.alibaba.fastjson.JSONObject result = JSON.parseObject(success.toString());
                if (result.getString("code").equals("200")) {
                    com.alibaba.fastjson.JSONObject data = result.getJSONObject("data");
                    // On success the post is marked as gifted and the server's starlightValue is
                    // added to starC. Example: starC "30" with starlightValue 5 becomes "35".
                    list.get(position).setGifted(1);
                    int starC = Integer.parseInt(list.get(position).getStarC());
                    starC = starC + data.getInteger("starlightValue");
                    list.get(position).setStarC("" + starC);
                    notifyDataSetChanged();
                } else {
                    // On a code other than "200" the server's "message" is shown as a toast and
                    // the list is left as it was.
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
     * Builds a new tip dialog with the Tips style on each call; its confirm button dismisses it.
     */
    public void showDialog() {

        Dialog dialog = new Dialog(context, R.style.Tips);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xingxing, null);
        TextView btnCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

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
        ImageView iv_more;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        /**
         * The field is named ll_pinglun while its view id is ll_pinlun; both names are used as
         * they stand.
         */
        @BindView(R.id.ll_pinlun)
        LinearLayout ll_pinglun;
        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;
        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;
        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.iv_address)
        ImageView iv_address;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;
        @BindView(R.id.webview_url)
        AutoLinearLayout webview_url;
        @BindView(R.id.webview_text)
        TextView webview_text;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 1 rows on the same layout as MyViewHolder; it has no fields for the video or
     * link bar views, so those stay as the layout sets them.
     */
    class XingQuHolder extends RecyclerView.ViewHolder {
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
        ImageView iv_more;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.ll_pinlun)
        LinearLayout ll_pinglun;
        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;
        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;
        @BindView(R.id.iv_address)
        ImageView iv_address;
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;


        public XingQuHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 3 rows on item_fouce, holding only the background, text and button.
     */
    class UiniHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView iv_bg;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_see)
        TextView tv_see;

         public UiniHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for match rows; it binds the same three ids from item_fouce as UiniHolder.
     */
    class MatchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView iv_bg;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_see)
        TextView tv_see;

        public MatchHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Placeholder holder for the empty-list row; it has no bound fields.
     */
    class NullHolder extends RecyclerView.ViewHolder {
        public NullHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
