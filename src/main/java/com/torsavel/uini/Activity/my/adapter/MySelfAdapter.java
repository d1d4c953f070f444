/*
 * Fills a RecyclerView whose first row is a profile header built from a UserBean and whose later
 * rows are posts built from SpaceBean objects, all taken from the one list the caller passes in.
 * getItemViewType and getItemCount together choose between the header, a post, or a single
 * placeholder row when the list holds only the header. onBindViewHolder fills each holder and
 * keeps each post's expand/collapse state in a SparseArray keyed by dynamic id, so the state
 * survives view recycling. Clicks go to the outside onItemClickListener, to ARouter routes or to
 * WebviewActivity pages. setAiXin and setShare post to the server and, on a "200" code, change the
 * bean in the shared list and redraw every row.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.app.Dialog;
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
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.interest.ShowInterestActivity;
import com.torsavel.uini.Activity.my.MySelfActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.bean.UserBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Index 0 of the list must be a UserBean and every other index a SpaceBean, because
 * onBindViewHolder casts each one without checking its type.
 */
public class MySelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> list;
    private Context context;
    /**
     * Preference store "uini": its "uid" entry is read during post binding, and its "accessToken"
     * entry is appended to the query of the web pages opened from the header.
     */
    private SharedPreferencesHelper shared;



    /**
     * Content that lays out to more lines than this starts collapsed to this many lines and shows
     * the toggle; for example, 6 laid-out lines are clipped to 4.
     */
    private final int MAX_LINE_COUNT = 4;   // 最大显示行数
    private final int STATE_UNKNOW = -1;    // 未知状态
    private final int STATE_NOT_OVERFLOW = 1;   // 文本行数无需展示展开/收起
    private final int STATE_COLLAPSED = 2;  // 文本折叠状态
    private final int STATE_EXPANDED = 3;   // 文本展开状态
    /**
     * Keyed by dynamic id rather than by adapter position, so a post keeps its measured or toggled
     * state when its holder is recycled or rows shift; a missing key reads as STATE_UNKNOW, which
     * starts a new measurement.
     */
    private SparseArray<Integer> mTextStateList; // 保存文本状态容器

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than HEAD_VIEW or NULL_VIEW inflates a post row.
     */
    private final int HEAD_VIEW = 1;
    private final int COMMON_VIEW = 2;
    private final int NULL_VIEW = 3;

    /**
     * The new ArrayList is replaced at once by the caller's list, so the adapter and the caller
     * share one list, and the like and share counters changed here are visible to the caller.
     */
    public MySelfAdapter(Context context, List<Object> list) {
        this.list = new ArrayList<Object>();
        this.context = context;
        this.list = list;
        mTextStateList = new SparseArray<>();
        shared = new SharedPreferencesHelper(context, "uini");

    }

    /**
     * Host callbacks, each given the adapter position: onItemClick for a tap on any row,
     * onHeadClick from the header avatar, onMoreClick from a post's more icon and onShareClick
     * from a post's share area.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);      //item点击

        void onHeadClick(View view, int position);
        void onMoreClick(View view, int position);
        void onShareClick(View view, int position);


    }


    private onItemClickListener onItemClickListener;


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEAD_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_space, parent, false);
            HeadViewHolder viewHolder = new HeadViewHolder(view);
            return viewHolder;
        } else if (viewType == NULL_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_null, parent, false);
            NullHolder viewHolder = new NullHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_list_my, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row listener is attached only when a host listener exists, and it reports the
        // position captured at this bind.
        if (onItemClickListener != null) {//判空，避免对外引起的空指针
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(holder.itemView, position));
        }
        if (holder instanceof MyViewHolder) {//要求我们需要强转对应的holder
            MyViewHolder myHolder = (MyViewHolder) holder;

            Integer.parseInt(shared.getSharedPreference("uid", "").toString());

            // The position indexes the list directly, because the header is stored at index 0 of
            // the same list.
            SpaceBean bean = (SpaceBean) list.get(position);


            // A top value of 1 shows the pinned marker; any other value hides it, which also
            // clears a marker left by a recycled holder.
            if (bean.getTop() == 1) {
                myHolder.ll_zhiding.setVisibility(View.VISIBLE);
            } else {
                myHolder.ll_zhiding.setVisibility(View.GONE);
            }

            // The state is read before the text is set, so a recycled holder can be restored from
            // the map without waiting for a layout pass.
            int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
            if (bean.getContent().isEmpty()) {
                myHolder.content.setVisibility(View.GONE);
            } else {
                myHolder.content.setVisibility(View.VISIBLE);
            }

            // On the first bind of a post, all lines are allowed and the text is set; the pre-draw
            // listener then runs after layout, so getLineCount sees the full text before the first
            // frame is drawn.
            if (state == STATE_UNKNOW) {
                // 第一次展示时
                myHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 只需判断一次，此处移除监听
                        myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        // For example, 7 lines are clipped to 4, the toggle shows its collapsed
                        // label and COLLAPSED is stored, while 3 lines hide the toggle and store
                        // NOT_OVERFLOW; returning true lets this frame draw with the new limit.
                        if (myHolder.content.getLineCount() > MAX_LINE_COUNT) {
                            // 大于指定展示行数
                            myHolder.content.setMaxLines(MAX_LINE_COUNT);// 设置最大展示行数
                            myHolder.expandOrFold.setVisibility(View.VISIBLE);   // 设置展开Or收起细节
                            myHolder.expandOrFold.setText("全文");             // 设置当前收起状态
                            mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);    // 存储当前状态
                        } else {
                            // 无需展开/收起效果
                            myHolder.expandOrFold.setVisibility(View.GONE);   // 设置展开Or收起细节
                            mTextStateList.put(bean.getDynamicId(), STATE_NOT_OVERFLOW); // 存储当前状态
                        }
                        return true;
                    }
                });
                myHolder.content.setMaxLines(Integer.MAX_VALUE);       // 设置能展示的最大行数
                myHolder.content.setText(bean.getContent());             // 设置文本展示细节
            } else {
                // 非第一次展示时（即由recyclerView缓存复用时）
                switch (state) {
                    case STATE_NOT_OVERFLOW:

                        // 无需展开/收起效果
                        myHolder.expandOrFold.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        // 收起状态
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("全文");

                        break;
                    case STATE_EXPANDED:
                        // 展开状态
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("收起");
                        break;
                }
                myHolder.content.setText(bean.getContent());        // 设置文本展示细节
            }

            // The toggle reads the state from the map at click time and only switches between
            // COLLAPSED and EXPANDED; for any other state a click does nothing. Each switch
            // changes this holder and is stored so the next bind repeats it.
            myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        // 收起状态下，更新为全部展示，并刻画文本最新细节
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        myHolder.expandOrFold.setText("收起");
                        mTextStateList.put(bean.getDynamicId(), STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        // 展开状态下，更新为最大展示规定行数，并刻画文本最新细节
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        myHolder.expandOrFold.setText("全文");
                        mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                    }
                }
            });

            myHolder.tv_name.setText(bean.getNickname());

            // A liked value of 1 picks the filled heart; a gifted value of 0 picks the empty star,
            // and any other value picks the filled star.
            if (bean.getLiked() == 1) {
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            } else {
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }
            myHolder.tv_chat.setText(bean.getPubAuthorityDesc());
            if (bean.getGifted() == 0) {
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
            } else {
                myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
            }
            myHolder.tv_age.setText(bean.getPubTimeDesc());
            myHolder.tv_date.setText(bean.getTimeDesc());

            //判断是否显示位置之类的 等于0不显示
            if (bean.getLocationEnable() == 0) {
                myHolder.tv_address.setVisibility(View.GONE);
                myHolder.iv_address.setVisibility(View.GONE);
            } else {
                //显示要判断长度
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

            //转发收到的星星喜欢和评论
            myHolder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            myHolder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            myHolder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            myHolder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));

            //头像
            Glide.with(context)
                    .load(bean.getAvatar())
                    .apply(new RequestOptions().bitmapTransform(new CenterCrop()))
                    .into(myHolder.iv_head);

            //头像挂件
            Glide.with(context)
                    .load(bean.getPendantImage())
                    .apply(new RequestOptions().bitmapTransform(new CenterCrop()))
                    .into(myHolder.iv_head_gua);

            //2为视频，1为图片
            if (bean.getUrlType() == 2) {
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(bean.getVideoImg())
                        .apply(new RequestOptions().bitmapTransform(new CenterCrop()))
                        .into(myHolder.iv_video);

            } else {

                // For images, the comma-separated imgVideoUrl is split. More than 4 entries, or
                // exactly 3, use nine_photo; 1, 2 or 4 entries use nine_photo_one; for example,
                // "a,b" gives 2 entries and uses nine_photo_one. An empty string hides both
                // layouts.
                if (bean.getUrlType() == 1) {
                    myHolder.rl_video.setVisibility(View.GONE);
                    if (!bean.getImgVideoUrl().isEmpty()) {
                        ArrayList<String> imgList = new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                        if (imgList.size() > 4) {
                            myHolder.nine_photo_one.setVisibility(View.GONE);
                            myHolder.nine_photo.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setData(imgList);
                        } else {
                            if (imgList.size() == 3) {
                                myHolder.nine_photo_one.setVisibility(View.GONE);
                                myHolder.nine_photo.setVisibility(View.VISIBLE);
                                myHolder.nine_photo.setData(imgList);
                            } else {
                                myHolder.nine_photo_one.setVisibility(View.VISIBLE);
                                myHolder.nine_photo.setVisibility(View.GONE);
                                myHolder.nine_photo_one.setData(imgList);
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

            }


            // Both photo layouts report to the host activity, so the context must be a
            // MySelfActivity or this cast throws ClassCastException; each layout's tag is set to
            // the adapter position.
            myHolder.nine_photo_one.setDelegate((MySelfActivity)context);
            myHolder.nine_photo.setDelegate((MySelfActivity)context);

            myHolder.nine_photo.setTag(position);
            myHolder.nine_photo_one.setTag(position);

            // Topic labels are shown as "# " plus the name; tapping one opens /topic/detail with
            // type "5" and the id of the topic at that label's index in the same topicList.
            myHolder.lv.setLabels(bean.getTopicList(), (LabelsView.LabelTextProvider<SpaceBean.TopicListBean>) (label, position2, data) -> "# " + data.getName());

            myHolder.lv.setOnLabelClickListener((label, labelData, position2) -> ARouter.getInstance().build("/topic/detail").withString("type", "5").withString("id", "" + bean.getTopicList().get(position2).getTopicId()).navigation());

            myHolder.iv_more.setOnClickListener(view -> onItemClickListener.onMoreClick(view, position));
            myHolder.iv_head.setOnClickListener(view -> {
                ARouter.getInstance().build("/space/my_space").navigation();
            });

            // A tap on the like area goes through setAiXin with this bean and position; a tap on
            // the star area only opens showDialog.
            myHolder.ll_aixin.setOnClickListener(view -> setAiXin(bean,position));

            myHolder.ll_xingxing.setOnClickListener(view -> showDialog());

            // Both the comment area and the content open /comment/comment for this dynamic id with
            // type 0, source 1, the row position, and empty json and mesgId strings.
            myHolder.ll_pinglun.setOnClickListener(view -> ARouter.getInstance().build("/comment/comment")
                    .withInt("type",0)
                    .withInt("source",1)
                    .withInt("id",bean.getDynamicId())
                    .withInt("position",position)
                    .withString("json","")
                    .withString("mesgId","")
                    .navigation());

            myHolder.content.setOnClickListener(view -> ARouter.getInstance().build("/comment/comment")
                    .withInt("type",0)
                    .withInt("source",1)
                    .withInt("position",position)
                    .withString("json","")
                    .withInt("id",bean.getDynamicId())
                    .withString("mesgId","")
                    .navigation());

            // A tap on the video opens /my/video with imgVideoUrl as url, the dynamic id as a
            // string and the row position.
            myHolder.rl_video.setOnClickListener(view -> ARouter.getInstance().build("/my/video")
                    .withString("url",bean.getImgVideoUrl())
                    .withString("id",""+bean.getDynamicId())
                    .withInt("position",position)
                    .navigation());

            // The share area only forwards the tap to the host listener; no request is sent from
            // here.
            myHolder.ll_share.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onShareClick(v, position);
                }
            });


        } else if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;

            // The header row reads the UserBean stored at index 0.
            UserBean userBean = (UserBean) list.get(position);
            //0 没有违规
            if (userBean.getViolation() == 0) {
                headHolder.rl_num.setVisibility(View.GONE);
            } else {
                headHolder.rl_num.setVisibility(View.VISIBLE);
                // The violation count is shown as a raw number, and a tap on rl_num opens
                // /my/check.
                headHolder.tv_num.setText(userBean.getViolation() + "");
            }

            //0代表女
            if (userBean.getSex() == 0) {
                headHolder.iv_sex.setImageResource(R.drawable.iv_women);

            } else {
                headHolder.iv_sex.setImageResource(R.drawable.iv_man);
            }
            headHolder.tv_name.setText(userBean.getNickname() + "");

            headHolder.iv_head.setOnClickListener(view -> onItemClickListener.onHeadClick(view, position));

            //头像
            Glide.with(context)
                    .load(userBean.getAvatar())
                    .apply(new RequestOptions().bitmapTransform(new CenterCrop()))
                    .into(headHolder.iv_head);

            //头像挂件
            Glide.with(context)
                    .load(userBean.getStarImage())
                    .apply(new RequestOptions().bitmapTransform(new CenterCrop()))
                    .into(headHolder.iv_head_gua);


            // The date line joins the constellation label and the birthday label with a space.
            headHolder.tv_date.setText(userBean.getConstellationLabel() + " " + userBean.getBirthdayLabel());

            headHolder.tv_sign.setText(userBean.getPersonalSign());

            headHolder.ll_edit.setOnClickListener(view -> ARouter.getInstance().build("/setting/sign").withString("sign",userBean.getPersonalSign()).navigation());

            //喜欢我
            if (userBean.getLikeMeNum() > 0) {
                headHolder.likeMeNum.setVisibility(View.VISIBLE);
                //大于99显示99+
                if (userBean.getLikeMeNum() > 99) {
                    headHolder.likeMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao_1));
                    headHolder.likeMeNum.setText("99+");
                } else {
                    headHolder.likeMeNum.setText(userBean.getLikeMeNum() + "");
                    headHolder.likeMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao));
                }

            } else {
                headHolder.likeMeNum.setVisibility(View.GONE);
            }

            //看过我
            if (userBean.getLookMeNum() > 0) {
                headHolder.lookMeNum.setVisibility(View.VISIBLE);
                //大于99显示99+
                if (userBean.getLookMeNum() > 99) {
                    headHolder.lookMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao_1));
                    headHolder.lookMeNum.setText("99+");
                } else {
                    headHolder.lookMeNum.setText(userBean.getLookMeNum() + "");
                    headHolder.lookMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao));
                }

            } else {
                headHolder.lookMeNum.setVisibility(View.GONE);
            }


            // An isVip value of 1 shows the vip icon and hides recharge; any other value does the
            // reverse.
            if (userBean.getIsVip() == 1) {
                //vip显示
                headHolder.iv_vip.setVisibility(View.VISIBLE);
                headHolder.iv_recharge.setVisibility(View.GONE);
            } else {
                //不是vip 显示 充值
                headHolder.iv_vip.setVisibility(View.GONE);
                headHolder.iv_recharge.setVisibility(View.VISIBLE);
            }

            headHolder.iv_recharge.setOnClickListener(view -> {
                ARouter.getInstance().build("/myaccount/vip").navigation();
            });


            // Each web entry is guarded by AppUtil.isFastClick. It opens WebviewActivity with
            // MyApplication.pathh5 plus a page path, with the isformal flag and the stored
            // accessToken as query parameters, and a page title.
            headHolder.loveme.setOnClickListener(view -> {
                if(AppUtil.isFastClick()){
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewActivity.class);
                    intent.putExtra("url",MyApplication.pathh5+"/app/guanzhu?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken",""));
                    intent.putExtra("title","喜欢我");
                    context.startActivity(intent);
                }
            });

            headHolder.ll_dong.setOnClickListener(view -> {
                if(AppUtil.isFastClick()){
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewActivity.class);
                    intent.putExtra("url",MyApplication.pathh5+"/app/hudong?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken",""));
                    intent.putExtra("title","互动");
                    context.startActivity(intent);
                }
            });

            headHolder.ll_see.setOnClickListener(view -> {
                if(AppUtil.isFastClick()){
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewActivity.class);
                    intent.putExtra("url",MyApplication.pathh5+"/app/history?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken",""));
                    intent.putExtra("title","看过我");
                    context.startActivity(intent);
                }
            });

            headHolder.rl_num.setOnClickListener(view -> ARouter.getInstance().build("/my/check").navigation());

            //背景图
            Glide.with(context)
                    .load(userBean.getBackground())
                    .apply(new RequestOptions().bitmapTransform(new CenterCrop()))
                    .into(headHolder.iv_bg);

            // Each label inflates tag_interest_small. A colour that starts with "#" and is 7 or 9
            // characters long is parsed; any other colour uses #FFCB62. The corner radius of 54
            // is in pixels.
            headHolder.flow.setAdapter(new TagAdapter<UserBean.LabelBean>(userBean.getLabel()) {
                @Override
                public View getView(FlowLayout parent, int position, UserBean.LabelBean interestBean) {
                    View view = LayoutInflater.from(context).inflate(R.layout.tag_interest_small, null);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(interestBean.getLabelName());
                    GradientDrawable background=new GradientDrawable();
                    if(interestBean.getLabelColor().startsWith("#")&&(interestBean.getLabelColor().length()==7||interestBean.getLabelColor().length()==9)){
                        background.setColor(Color.parseColor(interestBean.getLabelColor()));
                    }else{
                        background.setColor(Color.parseColor("#FFCB62"));
                    }

                    background.setCornerRadius(54);
                    view.setBackground(background);
                    return view;
                }
            });

            headHolder.iv_tag_add.setOnClickListener(view -> ARouter.getInstance().build("/interest/tag").navigation());

            headHolder.iv_tag_see.setOnClickListener(view -> {
                Intent intent = new Intent(context, ShowInterestActivity.class);
                // The whole label list goes in as a Serializable extra, so getLabel must return a
                // list that is Serializable.
                intent.putExtra("list", (Serializable) userBean.getLabel());
                context.startActivity(intent);
            });

            headHolder.iv_bg.setOnClickListener(view -> ARouter.getInstance().build("/setting/bg").navigation());

            //个人音频
            if(userBean.getPersonalAudioSeconds()==0){
                headHolder.tv_sound.setText("");
            }else{
                headHolder.tv_sound.setText(userBean.getPersonalAudioSeconds()+"s");
            }

            headHolder.ll_sound.setOnClickListener(view -> {
                if(userBean.getPersonalAudioSeconds()==0){
                    ARouter.getInstance().build("/interest/yuyin").withString("type","2").navigation();
                }else{
                    ARouter.getInstance().build("/interest/sound").navigation();
                }
            });


        } else if (holder instanceof NullHolder) {
            // The placeholder row reads nothing from the list, so it can sit at position 1 even
            // when the list holds only the header.
            NullHolder nullHolder = (NullHolder) holder;
            nullHolder.tv.setText("还没有发布过动态");

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. When the list holds only the header, position 1 is the
        // placeholder; otherwise every later position is a post.
        if (position == 0) {
            return HEAD_VIEW;
        } else {
            if(list.size()==1){
                return NULL_VIEW;
            }else{
                return COMMON_VIEW;
            }

        }
    }

    @Override
    public int getItemCount() {
        // A list holding just the header reports 2 rows so the placeholder can follow it;
        // otherwise the count equals the list size, and an empty list reports 0.
        if(list.size()==1){
            return list.size()+1;
        }else{
            return list.size();
        }

    }

    //喜欢点击
    public void setAiXin(SpaceBean bean,int position){
        // The request sends the opposite of the current like state: type -1 when liked is 1,
        // otherwise 1. It includes the dynamic id, the receiver uid, and as dynamicImg either the
        // video cover (urlType 2) or the image string.
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId",bean.getDynamicId());

        if(bean.getUrlType()==2){
            params.put("dynamicImg",bean.getVideoImg());
        }else{
            params.put("dynamicImg",bean.getImgVideoUrl());
        }

        params.put("receiver",bean.getUid());
        if(bean.getLiked()==1){
            //取消喜欢
            params.put("type",-1);
        }else{
            //喜欢
            params.put("type",1);
        }
        UserModel userModel=new UserModel();
        userModel.registerpost(context, params, MyApplication.path + "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject json = JSON.parseObject(response.toString());

                // On code "200", liked is flipped and likeC at this position moves by one, for
                // example "12" to "13", and every row is redrawn; any other code shows the server
                // message as a toast, and a failure changes nothing.
                if (json.getString("code").equals("200")) {
                    //修改喜欢状态
                    if(bean.getLiked()==1){
                        ((SpaceBean) list.get(position)).setLiked(0);
                        int likeCount= Integer.parseInt(((SpaceBean) list.get(position)).getLikeC());
                        likeCount=likeCount-1;
                        ((SpaceBean) list.get(position)).setLikeC(likeCount+"");
                        notifyDataSetChanged();
                    }else{
                        ((SpaceBean) list.get(position)).setLiked(1);
                        int likeCount= Integer.parseInt(((SpaceBean) list.get(position)).getLikeC());
                        likeCount=likeCount+1;
                        ((SpaceBean) list.get(position)).setLikeC(likeCount+"");
                        notifyDataSetChanged();
                    }


                } else {
                    CustomToast.INSTANCE.showToast(context, json.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage msg) {

            }
        });

    }

    //转发点击
    public void setShare(SpaceBean bean, int position, View view){
        // Returns without a request when pubAuthority is 1 or 5. Otherwise it posts type 6 to
        // addShare with the same dynamicId, dynamicImg and receiver fields as setAiXin.
        if(bean.getPubAuthority()==1||bean.getPubAuthority()==5){
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId",bean.getDynamicId());

        if(bean.getUrlType()==2){
            params.put("dynamicImg",bean.getVideoImg());
        }else{
            params.put("dynamicImg",bean.getImgVideoUrl());
        }

        params.put("receiver",bean.getUid());

        params.put("type",6);

        UserModel userModel=new UserModel();
        userModel.registerpost(context, params, MyApplication.path + "zone-provider/api/dynamic/addShare", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject json = JSON.parseObject(response.toString());

                // On code "200", shareC at this position rises by one, for example "4" to "5", and
                // every row is redrawn; other codes and failures leave the data as it was.
                if (json.getString("code").equals("200")) {
                    //转发数加一
                    int shareCount= Integer.parseInt(((SpaceBean) list.get(position)).getShareC());
                    shareCount=shareCount+1;
                    ((SpaceBean) list.get(position)).setShareC(shareCount+"");
                    notifyDataSetChanged();



                }
            }
            @Override
            public void fail(HwMessage msg) {

            }
        });
    }

    //五角星
    public void showDialog(){
        // Shows dialog_xingxing in the Tips style; only tv_confirm gets a listener, and that
        // listener dismisses the dialog.
        Dialog dialog = new Dialog(context, R.style.Tips);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_xingxing, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Placeholder row holder; ButterKnife binds tv from id textvv.
     */
    class NullHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textvv)
        TextView tv;
        public NullHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Post row holder bound by ButterKnife in its constructor; some fields differ from their ids:
     * tv_name comes from tv_user_name and ll_pinglun comes from ll_pinlun.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;

        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;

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

        @BindView(R.id.labelsView)
        LabelsView lv;

        @BindView(R.id.tv_age)
        TextView tv_age;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.tv_address)
        TextView tv_address;

        @BindView(R.id.tv_content)
        TextView content;

        @BindView(R.id.tv_expand_or_fold)
        TextView expandOrFold;

        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;

        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;

        @BindView(R.id.ll_zhiding)
        LinearLayout ll_zhiding;

        @BindView(R.id.rl_video)
        RelativeLayout rl_video;

        @BindView(R.id.iv_video)
        ImageView iv_video;

        @BindView(R.id.iv_address)
        ImageView iv_address;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header row holder; rl_num is bound from id rl_num_one.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView iv_head;

        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;




        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.iv_sex)
        ImageView iv_sex;

        @BindView(R.id.tv_sign)
        TextView tv_sign;

        @BindView(R.id.iv_vip)
        ImageView iv_vip;

        @BindView(R.id.iv_recharge)
        ImageView iv_recharge;

        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        @BindView(R.id.flow)
        TagFlowLayout flow;

        @BindView(R.id.loveme)
        AutoRelativeLayout loveme;

        @BindView(R.id.rl_num_one)
        RelativeLayout rl_num;


        @BindView(R.id.tv_num)
        TextView tv_num;

        @BindView(R.id.iv_tag_add)
        ImageView iv_tag_add;

        @BindView(R.id.iv_tag_see)
        ImageView iv_tag_see;

        @BindView(R.id.ll_see)
        AutoRelativeLayout ll_see;

        @BindView(R.id.ll_dong)
        LinearLayout ll_dong;

        @BindView(R.id.ll_edit)
        LinearLayout ll_edit;

        @BindView(R.id.tv_sound)
        TextView tv_sound;

        @BindView(R.id.ll_sound)
        LinearLayout ll_sound;

        @BindView(R.id.likeMeNum)
        TextView likeMeNum;

        @BindView(R.id.lookMeNum)
        TextView lookMeNum;




        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
