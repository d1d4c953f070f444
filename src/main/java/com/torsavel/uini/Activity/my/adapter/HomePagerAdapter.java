/*
 * Binds a profile page list in which position 0 is a header built from a UserBean and every later
 * position is a post built from a SpaceBean. When the list holds only the header, one extra
 * placeholder row is added. Binding fills the views and attaches click handlers. These handlers
 * call the registered onItemClickListener, navigate through ARouter routes, or open
 * WebviewActivity with URLs that carry the stored access token. The expand or collapse state of
 * each post's text is kept in mTextStateList, keyed by dynamic ID: it is set by a measurement
 * before drawing and toggled by the fold label. setAiXin and setShare post to the server and, on
 * code "200", update the counts in the list and rebind every row.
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
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Fragment.MyFragment;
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

//我的空间
public class HomePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Text states are stored per dynamic ID in mTextStateList. UNKNOW means not yet measured,
     * NOT_OVERFLOW means the text fits within MAX_LINE_COUNT lines, and COLLAPSED and EXPANDED are
     * the two states of a longer text. MAX_LINE_COUNT of 4 is the line cap while collapsed.
     */
    private final int MAX_LINE_COUNT = 4;  //默认最大显示行数
    private final int STATE_UNKNOW = -1;  //未知
    private final int STATE_NOT_OVERFLOW = 1; //文本行数小于最大可显示行数
    private final int STATE_COLLAPSED = 2;  //折叠
    private final int STATE_EXPANDED = 3;   //打开
    //用于保存文本状态的集合
    private SparseArray<Integer> mTextStateList;
    /**
     * Mixed item list: index 0 is read as a UserBean and every later index as a SpaceBean. The
     * constructor replaces this initial list with the caller's instance by reference, so the
     * caller's later changes show up after a notify call.
     */
    private List<Object> list=new ArrayList<>();
    private Context context;
    /**
     * Preferences file "uini", read at click time for the accessToken that is appended to the
     * header's web page URLs.
     */
    private SharedPreferencesHelper shared;
    /**
     * Passed to both photo layouts of every post row as their delegate.
     */
    private MyFragment fragment;

    //第一行的头部view布局
    private final int HEAD_VIEW = 1;
    /**
     * Values returned by getItemViewType: HEAD_VIEW for position 0, NULL_VIEW for the placeholder
     * row when there are no posts, and COMMON_VIEW for posts.
     */
    private final int COMMON_VIEW = 2;
    private final int NULL_VIEW = 3;



    /**
     * Starts with no stored text states, so each post's text is measured the first time it is
     * bound.
     */
    public HomePagerAdapter(Context context, List<Object> list,MyFragment fragment) {
        this.context = context;
        this.list = list;
        mTextStateList = new SparseArray<>();
        shared = new SharedPreferencesHelper(context, "uini");
        this.fragment=fragment;
    }

    /**
     * Set through setOnItemClickListener. The row-click and share handlers check it for null, and
     * every callback gets the adapter position captured when the row was bound.
     */
    private onItemClickListener onItemClickListener;

    /**
     * Callbacks for taps on a whole row, a post's more icon, a post's share area and the header
     * avatar; each receives the tapped view and the adapter position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onMoreClick(View view, int position);

        void onShareClick(View view,int position);

        void onHeadClick(View view,int position);
    }

    public void setOnItemClickListener(com.torsavel.uini.Activity.my.adapter.HomePagerAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }




    /**
     * Inflates the header, placeholder or post layout by view type; any type other than HEAD_VIEW
     * and NULL_VIEW gets the post layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == HEAD_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_space, parent, false);
            return new HeadViewHolder(view);
        } else if(viewType == NULL_VIEW){
            View view = LayoutInflater.from(context).inflate(R.layout.item_null, parent, false);
            return new NullHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_list_my, parent, false);
            return new MyViewHolder(view);
        }


    }


    /**
     * Looks up the platform dimen resource named status_bar_height and returns its size in pixels.
     * It returns 0 when getIdentifier finds no such resource and gives 0.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Dispatches on holder type. Lambdas capture the position at bind time; setAiXin and setShare
     * call notifyDataSetChanged, which rebinds the rows and renews those captured positions.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.itemView, position));
        }
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Post rows start at index 1, so this cast relies on index 0 being the only UserBean
            // in the list.
            SpaceBean bean = (SpaceBean) list.get(position);

            // A top value of 1 shows the pinned marker and any other value hides it, which also
            // clears the marker left on a recycled row.
            if (bean.getTop() == 1) {
                myHolder.ll_zhiding.setVisibility(View.VISIBLE);
            } else {
                myHolder.ll_zhiding.setVisibility(View.GONE);
            }

            //获取当前position的文本状态
            int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
            // Empty content hides the text view, but the state lookup and measurement below still
            // run; getContent must not return null, or isEmpty throws.
            if (bean.getContent().isEmpty()){
                myHolder.content.setVisibility(View.GONE);
            }else{
                myHolder.content.setVisibility(View.VISIBLE);
            }
            // First bind of this post: the full text is measured once before drawing. Example: a
            // 6-line text gives 6 > 4, so the view is capped at 4 lines, the label reads 全文 and
            // COLLAPSED is stored. A 3-line text stores NOT_OVERFLOW and hides the label. Later
            // binds take the else branch and skip the measurement.
            if (state == STATE_UNKNOW) {
                //此处比较重要，设置TextView的行数为Integer.MAX_VALUE，不要用之前的固定值
                //否则在第一次绘制完成后TextView的高度会固定，无法实现折叠
                myHolder.content.setMaxLines(Integer.MAX_VALUE);
                //向ViewTreeObserver添加监听，来确认文本行数是否大于最大可显示行数
                myHolder.content.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            // Runs just before the next draw, after setText below has laid out the
                            // uncapped text, so getLineCount reports the real line count.
                            // Returning true lets that draw go ahead.
                            @Override
                            public boolean onPreDraw() {
                                //绘制完后立即移除监听，防止重复回调
                                myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                                //前面设置了Integer.MAX_VALUE，如果文本行数大于固定值，则表示文本行数大于最大限制的行数
                                if (myHolder.content.getLineCount() > MAX_LINE_COUNT) {
                                    //设置最大显示行数
                                    myHolder.content.setMaxLines(MAX_LINE_COUNT);
                                    myHolder.expandOrFold.setVisibility(View.VISIBLE);
                                    myHolder.expandOrFold.setText("全文");
                                    // Keying by dynamic ID rather than position lets the state
                                    // follow the post when rows shift or views are recycled.
                                    mTextStateList.put(bean.getDynamicId(), STATE_COLLAPSED);
                                } else {
                                    //如果行数小于最大可显示行数，则隐藏展开/折叠TextView
                                    myHolder.expandOrFold.setVisibility(View.GONE);
                                    mTextStateList.put(bean.getDynamicId(), STATE_NOT_OVERFLOW);
                                }
                                return true;
                            }

                        });

                myHolder.content.setText(bean.getContent());
            } else {
                // Known state is applied directly, because the recycled view may still carry the
                // max lines and label text of another post.
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        //文字行数小于最大可显示行数时要隐藏控件
                        myHolder.expandOrFold.setVisibility(View.GONE);
                        break;

                    case STATE_COLLAPSED:
                        //折叠状态时，将最大显示行数还原为固定值
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        //显示更多TextView
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("全文");
                        break;

                    case STATE_EXPANDED:
                        //展开状态时，将最大行数设置为Integer.MAX_VALUE
                        //这里绘制完成后就不必在添加取消监听了
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        //改变控件的显示
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("收起");
                        break;
                }

                myHolder.content.setText(bean.getContent());
            }

        // The state is read again at click time. Only COLLAPSED and EXPANDED toggle, so unmeasured
        // or NOT_OVERFLOW posts ignore the click. Expanding lifts the cap to Integer.MAX_VALUE and
        // shows 收起; collapsing returns to 4 lines and 全文.
        myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = mTextStateList.get(bean.getDynamicId(), STATE_UNKNOW);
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



            myHolder.tv_name.setText(bean.getNickname());
            // A liked value of 1 selects the filled heart and any other value the outline heart;
            // setAiXin uses the same flag to choose between like and unlike.
            if (bean.getLiked()==1){
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin_select);
            }else{
                myHolder.iv_aixin.setImageResource(R.drawable.iv_aixin);
            }
            myHolder.tv_chat.setText(bean.getPubAuthorityDesc());

            //点评星星的状态
           if (bean.getGifted()==0){
               // gifted 0 shows the plain star; any other value shows the selected star.
               myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing);
           }else{
               myHolder.iv_xingxing.setImageResource(R.drawable.iv_xingxing_select);
           }

            myHolder.tv_age.setText(bean.getPubTimeDesc());
            myHolder.tv_date.setText(bean.getTimeDesc());
            // locationEnable 0 hides both the address text and its icon; any other value shows
            // both.
            if (bean.getLocationEnable()==0){
                myHolder.tv_address.setVisibility(View.GONE);
                myHolder.iv_address.setVisibility(View.GONE);
            }else{
                //多于14个字符时只显示位置的前8个和后7个字符，中间用省略号
                if (bean.getAddress().length()>14){
                    // Addresses longer than 14 characters keep the first 8 and the last 7
                    // characters around "...". Example: a 20-character address shows characters
                    // 0–7, then "...", then characters 13–19. getAddress must not be null whenever
                    // locationEnable is not 0.
                    myHolder.tv_address.setVisibility(View.VISIBLE);
                    myHolder.iv_address.setVisibility(View.VISIBLE);
                    myHolder.tv_address.setText(bean.getAddress().substring(0, 8) + "..." + bean.getAddress().substring(bean.getAddress().length() - 7,bean.getAddress().length()));
                }else{
                    myHolder.tv_address.setVisibility(View.VISIBLE);
                    myHolder.iv_address.setVisibility(View.VISIBLE);
                    myHolder.tv_address.setText(bean.getAddress());
                }


            }
            // Counts are shown through the NumUtils formatters. setAiXin and setShare later parse
            // likeC and shareC with Integer.parseInt, so these strings must hold plain integers.
            myHolder.tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
            myHolder.tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
            myHolder.tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
            myHolder.tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));

            // Glide loads into recycled image views with center crop and replaces any request
            // still pending on the same view.
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform( new CenterCrop())).into(myHolder.iv_head);
            Glide.with(context).load(bean.getPendantImage()).apply(RequestOptions.bitmapTransform( new CenterCrop())).into(myHolder.iv_head_gua);


            // urlType 2 shows the video cover, 1 shows images from the comma-separated
            // imgVideoUrl, and any other value hides all media. Each branch sets the visibility of
            // every media view, so a recycled row keeps no media from another post.
            if (bean.getUrlType()==2){
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.VISIBLE);

                Glide.with(context).load(bean.getVideoImg()).apply(RequestOptions.bitmapTransform( new CenterCrop())).into(myHolder.iv_video);
            }else if(bean.getUrlType()==1){
                myHolder.rl_video.setVisibility(View.GONE);
                if (bean.getImgVideoUrl().isEmpty()){
                    myHolder.nine_photo_one.setVisibility(View.GONE);
                    myHolder.nine_photo.setVisibility(View.GONE);
                }else{
                    // Splitting on commas; a string with no comma yields a one-element list.
                    ArrayList<String> photos = new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));

                    // Exactly 3 images, or more than 4, go to nine_photo; 1, 2 or 4 go to
                    // nine_photo_one. Example: "a,b,c,d" gives 4 and uses nine_photo_one, while
                    // "a,b,c,d,e" gives 5 and uses nine_photo.
                    if(photos.size()<=4){
                        if(photos.size()==3){
                            myHolder.nine_photo_one.setVisibility(View.GONE);
                            myHolder.nine_photo.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setData(photos);
                        }else{
                            myHolder.nine_photo_one.setVisibility(View.VISIBLE);
                            myHolder.nine_photo.setVisibility(View.GONE);
                            myHolder.nine_photo_one.setData(photos);
                        }

                    }else{
                        myHolder.nine_photo_one.setVisibility(View.GONE);
                        myHolder.nine_photo.setVisibility(View.VISIBLE);
                        myHolder.nine_photo.setData(photos);
                    }
                }
            }else{  //仅文字
                myHolder.nine_photo_one.setVisibility(View.GONE);
                myHolder.nine_photo.setVisibility(View.GONE);
                myHolder.rl_video.setVisibility(View.GONE);
            }


            // Both photo layouts report to the fragment and carry the adapter position as their
            // tag, so a receiver given only the layout can read back its row.
            myHolder.nine_photo_one.setDelegate(fragment);
            myHolder.nine_photo.setDelegate(fragment);
            myHolder.nine_photo.setTag(position);
            myHolder.nine_photo_one.setTag(position);


            //话题
            myHolder.lv.setLabels(bean.getTopicList(), new LabelsView.LabelTextProvider<SpaceBean.TopicListBean>() {

                // Each topic label reads "# " followed by the topic name.
                @Override
                public CharSequence getLabelText(TextView label, int position, SpaceBean.TopicListBean data) {
                    return "# "+data.getName();
                }

            });

            // The tapped label index indexes getTopicList again for the topic ID, which is passed
            // as a string id with type "5" to the topic detail route.
            myHolder.lv.setOnLabelClickListener((label, data, position1) -> {
                        ARouter.getInstance().build("/topic/detail").withString("type", "5").withString("id", bean.getTopicList().get(position1).getTopicId() + "").navigation();
                    });




                myHolder.iv_more.setOnClickListener(v -> {
                    onItemClickListener.onMoreClick(v, position);
                });


            myHolder.iv_head.setOnClickListener(v->{
            });


            //是否赞
            myHolder.ll_aixin.setOnClickListener(v -> {
                // Sends a like or unlike for this post; see setAiXin.
                setAiXin(bean, position);
            });

            //点评
            myHolder.ll_xingxing.setOnClickListener(v -> {
                // Opens the dialog from showDialog, which uses none of this post's data.
                showDialog();
            });
            //评论
            myHolder.ll_pinglun.setOnClickListener(v -> {
                // Opens the comment route with this post's dynamic ID and position, plus fixed
                // extras: type 0, source 1, and blank json and mesgId.
                ARouter.getInstance().build("/comment/comment")
                        .withInt("type", 0)
                        .withInt("source",1)
                        .withInt("id", bean.getDynamicId()).withInt("position",position).withString("json", "").withString("mesgId","").navigation();
            });

            //点击内容进入评论页
            myHolder.content.setOnClickListener(v -> {
                // Tapping the text opens the same comment route with the same extras as the
                // comment area.
                ARouter.getInstance().build("/comment/comment")
                        .withInt("type", 0)
                        .withInt("source",1)
                        .withInt("position", position)
                        .withString("json", "")
                        .withInt("id", bean.getDynamicId()).withString("mesgId","").navigation();
            });

            //查看视频
            myHolder.rl_video.setOnClickListener(v -> {
                // The video route gets the raw imgVideoUrl string, the dynamic ID as a string, and
                // the position.
                ARouter.getInstance().build("/my/video").withString("url", bean.getImgVideoUrl()).withString("id", bean.getDynamicId() + "").withInt("position", position).navigation();
            });

            //分享
            myHolder.ll_share.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onShareClick(v,  position);
                }
            });

        }else if (holder instanceof HeadViewHolder){
            // Header row: index 0 is read as a UserBean.
            HeadViewHolder headHolder=(HeadViewHolder)holder;
            UserBean userBean=(UserBean) list.get(position);
            // The visitor count area is hidden on every bind.
            headHolder.rl_num.setVisibility(View.GONE);


            // Badge rules: a count of 0 or less hides the badge, 1 to 99 shows the number on the
            // jiaobiao background, and anything above 99 shows 99+ on jiaobiao_1. Example: 150
            // shows 99+ and 7 shows 7.
            if (userBean.getLikeMeNum()>0){
                headHolder.likeMeNum.setVisibility(View.VISIBLE);
                if (userBean.getLikeMeNum()>99){
                    headHolder.likeMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao_1));
                    headHolder.likeMeNum.setText("99+");
                }else {
                    headHolder.likeMeNum.setText(userBean.getLikeMeNum()+"");
                    headHolder.likeMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao));
                }
            }else{
                headHolder.likeMeNum.setVisibility(View.GONE);
            }
            // The look-me count follows the same badge rules as the like-me count.
            if (userBean.getLookMeNum()>0){
                headHolder.lookMeNum.setVisibility(View.VISIBLE);
                if (userBean.getLookMeNum()>99){
                    headHolder.lookMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao_1));
                    headHolder.lookMeNum.setText("99+");
                }else{
                    headHolder.lookMeNum.setText(userBean.getLookMeNum()+"");
                    headHolder.lookMeNum.setBackground(context.getResources().getDrawable(R.drawable.jiaobiao));
                }
            }else{
                headHolder.lookMeNum.setVisibility(View.GONE);
            }


            // sex 0 selects the women icon; every other value selects the man icon.
            if (userBean.getSex()==0){
                headHolder.iv_sex.setImageResource(R.drawable.iv_women);
            }else{
                headHolder.iv_sex.setImageResource(R.drawable.iv_man);
            }
            headHolder.tv_name.setText(userBean.getNickname()+"");

            // Avatar taps go to the listener's onHeadClick with the header position.
            headHolder.iv_head.setOnClickListener(v->{
                onItemClickListener.onHeadClick(v,position);
            });
            Glide.with(context).load(userBean.getAvatar()).apply(RequestOptions.bitmapTransform( new CenterCrop())).into(headHolder.iv_head);
            Glide.with(context).load(userBean.getStarImage()).apply(RequestOptions.bitmapTransform( new CenterCrop())).into(headHolder.iv_head_gua);

            headHolder.tv_date.setText(userBean.getConstellationLabel()+" "+userBean.getBirthdayLabel());
            headHolder.tv_sign.setText(userBean.getPersonalSign());

            headHolder.ll_edit.setOnClickListener(v->{
                ARouter.getInstance().build("/setting/sign").withString("sign", userBean.getPersonalSign()).navigation();
            });

            // isVip 1 shows the VIP badge and hides the recharge icon, and any other value does
            // the reverse; both icons open the same VIP route.
            if(userBean.getIsVip()==1){
                headHolder.iv_vip.setVisibility(View.VISIBLE);
                headHolder.iv_recharge.setVisibility(View.GONE);
            }else{
                headHolder.iv_vip.setVisibility(View.GONE);
                headHolder.iv_recharge.setVisibility(View.VISIBLE);
            }
            headHolder.iv_recharge.setOnClickListener(v->{
                ARouter.getInstance().build("/myaccount/vip").navigation();
            });
            // These three entries open WebviewActivity only when AppUtil.isFastClick returns true.
            // Each URL is built from MyApplication.pathh5, a page path, the isformal flag and the
            // accessToken, which is read from preferences at the moment of the click.
            headHolder.loveme.setOnClickListener(v->{
                if (AppUtil.isFastClick()){
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewActivity.class);
                    intent.putExtra("url",MyApplication.pathh5+"/app/guanzhu?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken",""));
                    intent.putExtra("title", "喜欢我");
                    context.startActivity(intent);
                }

            });
            headHolder.ll_dong.setOnClickListener(v->{
                if (AppUtil.isFastClick()){
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewActivity.class);
                    intent.putExtra("url",MyApplication.pathh5+"/app/hudong?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken",""));
                    intent.putExtra("title", "互动");
                    context.startActivity(intent);
                }

            });

            headHolder.ll_see.setOnClickListener(v->{
                if (AppUtil.isFastClick()){
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewActivity.class);
                    intent.putExtra("url",MyApplication.pathh5+"/app/history?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken",""));
                    intent.putExtra("title", "看过我");
                    context.startActivity(intent);
                }

            });

            //我的访客
            headHolder.rl_num.setOnClickListener(v -> {
                ARouter.getInstance().build("/my/check").navigation();
            });
            Glide.with(context).load(userBean.getBackground()).apply(RequestOptions.bitmapTransform( new CenterCrop())).into(headHolder.iv_bg);


            //标签流式布局
            headHolder.flow.setAdapter(new TagAdapter<UserBean.LabelBean>(userBean.getLabel()) {

                // One tag view is inflated per label. A new TagAdapter is created on every header
                // bind from the current label list.
                @Override
                public View getView(FlowLayout parent, int position, UserBean.LabelBean s) {
                    View view = LayoutInflater.from(HomePagerAdapter.this.context).inflate(R.layout.tag_interest_small, null);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(s.getLabelName());

                    //将背景设置成圆角
                    GradientDrawable drawable = new GradientDrawable();
                    // The label's own color is used only when it is 7 or 9 characters long and
                    // starts with "#"; otherwise the fixed fallback color is used. Example:
                    // "#3A8FEE" is used as given, while "blue" or "#FFFF" falls back.
                    if ((s.getLabelColor().length() == 7 || s.getLabelColor().length() == 9) && s.getLabelColor().substring(0, 1).equals("#")) {
                        drawable.setColor(Color.parseColor(s.getLabelColor()));
                    } else {
                        drawable.setColor(Color.parseColor("#FFCB62"));
                    }
                    // The 54-pixel radius is applied through a new GradientDrawable for each tag,
                    // so no two tags share a drawable.
                    drawable.setCornerRadius(54);
                    view.setBackground(drawable);
                    return view;
                }
            });

            headHolder.iv_tag_add.setOnClickListener(v->{
                ARouter.getInstance().build("/interest/tag").navigation();
            });
            headHolder.iv_tag_see.setOnClickListener(v->{
                Intent intent = new Intent(context, ShowInterestActivity.class);
                // The label list goes in as a Serializable extra, so the list returned by getLabel
                // must be serializable at runtime.
                intent.putExtra("list", (Serializable) userBean.getLabel());
                context.startActivity(intent);
            });

            headHolder.iv_bg.setOnClickListener(v->{
                ARouter.getInstance().build("/setting/bg").navigation();
            });


            // An audio length of 0 clears the text, and taps go to /interest/yuyin with type "2".
            // A positive length shows as seconds, so 12 becomes "12s", and taps go to
            // /interest/sound.
            if (userBean.getPersonalAudioSeconds()==0){
                headHolder.tv_sound.setText("");
            }else{
                headHolder.tv_sound.setText(userBean.getPersonalAudioSeconds()+"s");
            }
            headHolder.ll_sound.setOnClickListener(v->{
                if (userBean.getPersonalAudioSeconds()==0){
                    ARouter.getInstance().build("/interest/yuyin").withString("type", "2").navigation();
                }else{
                    ARouter.getInstance().build("/interest/sound").navigation();
                }
            });

            headHolder.iv_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/myaccount/vip").navigation();
                }
            });



        }else if(holder instanceof NullHolder){
            ((NullHolder)holder).tv.setText("还没有发布过动态");
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. If the list holds exactly one item, every other
        // position is the placeholder; otherwise every other position is a post.
        if (position == 0) {
            return HEAD_VIEW;
        }else if (list.size()==1){
            return  NULL_VIEW;
        }else{
            return COMMON_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // With only the header in the list, one placeholder row is added, giving 2. Otherwise the
        // count is the list size, so an empty list shows no rows.
        if (list.size()==1){
            return list.size()+1;
        }else{
            return list.size();
        }
    }

    //点赞
    public void setAiXin(SpaceBean bean, int position) {
        // Builds the like request. dynamicImg is the video cover for urlType 2 and the imgVideoUrl
        // string otherwise, receiver is the post's uid, and type is -1 when the post is already
        // liked or 1 when it is not.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getDynamicId());
        if (bean.getUrlType()==2){
            map.put("dynamicImg",bean.getVideoImg());
        }else{
            map.put("dynamicImg",bean.getImgVideoUrl());
        }
        map.put("receiver", bean.getUid());
        if (bean.getLiked() == 1) {
            map.put("type", -1);
        } else {
            map.put("type", 1);
        }

        // Posts to MyApplication.path plus the addLike endpoint; the callback parses the response
        // text as JSON.
        new UserModel().registerpost(context, map, MyApplication.path+"zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object obj) {
                JSONObject json = JSON.parseObject(obj.toString());
                // Only code "200" changes local state; any other code shows the server's message
                // in a toast.
                if (json.getString("code").equals("200")) {
                    // Flips liked and moves likeC by one on the item at the captured position.
                    // Example: liked 0 with likeC "12" becomes liked 1 with "13".
                    // notifyDataSetChanged then rebinds every row, so the heart and count refresh.
                    if (bean.getLiked() == 1) {
                        ((SpaceBean) list.get(position)).setLiked(0);
                        int likeC = (Integer.parseInt(((SpaceBean) list.get(position)).getLikeC()) - 1);
                        ((SpaceBean) list.get(position)).setLikeC(likeC + "");
                    } else {
                        ((SpaceBean) list.get(position)).setLiked(1);
                        int likeC = (Integer.parseInt(((SpaceBean) list.get(position)).getLikeC()) + 1);
                        ((SpaceBean) list.get(position)).setLikeC(likeC + "");
                    }
                    notifyDataSetChanged();
                } else {
                    CustomToast.INSTANCE.showToast(context, json.getString("message"));
                }
            }

            // A failed request changes nothing locally and shows no message.
            @Override
            public void fail(HwMessage msg) {
            }

        });

    }


    /**
     * Records a share only for posts whose pubAuthority is neither 1 nor 5; for those two values
     * nothing is sent. The request uses type 6 and picks dynamicImg the same way as setAiXin.
     */
    public void setShare(SpaceBean bean, int position,View v) {
        if (!(bean.getPubAuthority()==1 || bean.getPubAuthority()==5)) {
            Map<String, Object> map = new HashMap<>();
            map.put("dynamicId", bean.getDynamicId());
            if (bean.getUrlType()==2){
                map.put("dynamicImg",bean.getVideoImg());
            }else{
                map.put("dynamicImg",bean.getImgVideoUrl());
            }
            map.put("receiver", bean.getUid());
            map.put("type", 6);
            new UserModel().registerpost(context, map, MyApplication.path+"zone-provider/api/dynamic/addShare", new ViewCallback() {
                @Override
                public void success(Object obj) {
                    JSONObject json = JSON.parseObject(obj.toString());
                    if (json.getString("code").equals("200")) {
                        // On code "200" the share count at the captured position is parsed and
                        // raised by one, for example "4" to "5", and then all rows are rebound.
                        // Other codes and failures leave the count unchanged.
                        int shareC = (Integer.parseInt(((SpaceBean) list.get(position)).getShareC()) + 1);
                        ((SpaceBean) list.get(position)).setShareC(shareC + "");
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(HwMessage msg) {
                }

            });
        }

    }




    /**
     * Holder for the placeholder row; ButterKnife.bind fills its text view from textvv.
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
     * Holder for the header layout. ButterKnife.bind in the constructor fills every annotated
     * field, so each listed ID must exist in item_my_space.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_sign)
        TextView tv_sign;
        @BindView(R.id.ll_edit)
        LinearLayout ll_edit;
        @BindView(R.id.iv_recharge)
        ImageView iv_recharge;  //充值
        @BindView(R.id.iv_vip)
        ImageView iv_vip;  //V
        @BindView(R.id.iv_bg)
        ImageView iv_bg;  //背景图
        @BindView(R.id.flow)
        TagFlowLayout flow;   //标签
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
        @BindView(R.id.iv_head_gua)
        ImageView iv_head_gua;  //头像挂
        @BindView(R.id.tv_sound)
        TextView tv_sound;   //语音秒数
        @BindView(R.id.ll_sound)
        LinearLayout ll_sound;

        @BindView(R.id.likeMeNum)
        TextView likeMeNum;  //喜欢我的未读提醒
        @BindView(R.id.lookMeNum)
        TextView lookMeNum;
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Holder for a post row; every annotated ID must exist in item_square_list_my, or binding in
     * the constructor fails.
     */
    class MyViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.labelsView)
        LabelsView lv;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.ll_pinlun)
        LinearLayout ll_pinglun;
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

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }








    //点评
    public void showDialog() {

        // Shows a dialog in the Tips style with the dialog_xingxing layout; the confirm button
        // dismisses it.
        final Dialog dialog = new Dialog(context, R.style.Tips);


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xingxing, null);

        TextView tvcancel = view.findViewById(R.id.tv_cancel);
        TextView tvconfirm= view.findViewById(R.id.tv_confirm);
        tvconfirm.setOnClickListener(v -> {
            dialog.dismiss();


        });

        dialog.setContentView(view);
        dialog.show();

    }





}
