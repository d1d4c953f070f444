/*
 * Renders a list of SpaceBean posts, each row showing author, text, timestamps, an optional
 * address, media, topic labels and the review result (fail reason and check time).
 * onBindViewHolder fills a recycled MyViewHolder from the bean at that position. On every branch
 * it sets the visibility of each media view, so a reused row never keeps another post's layout.
 * Row taps and the more icon are reported through onItemClickListener, which must be set before
 * rows are bound for the row tap to be wired. Topic label taps navigate directly with ARouter.
 */
package com.torsavel.uini.Activity.my.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.SpaceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so the adapter reads the caller's
     * own list object. Changes the caller makes to it show only after a notify call.
     */
    private List<SpaceBean> list = new ArrayList<>();
    private Context context;

    public MyCheckAdapter(Context context, List<SpaceBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Stays null until setOnItemClickListener is called. While it is null, onBindViewHolder
     * attaches no row click listener.
     */
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyCheckAdapter.onItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_square_list_check,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is read at bind time, so setting it later affects only rows bound after
        // that.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the row was bound, not the holder's
                    // current adapter position.
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
        // onCreateViewHolder only ever creates MyViewHolder, so this check always passes.
        if (holder instanceof MyViewHolder){
            MyViewHolder bindingHolder = (MyViewHolder) holder;
            SpaceBean bean = list.get(position);
            bindingHolder.content.setText(bean.getContent());
            bindingHolder.tv_name.setText(bean.getNickname());
            bindingHolder.tv_chat.setText(bean.getPubAuthorityDesc());
            bindingHolder.tv_date.setText(bean.getTimeDesc());
            // A locationEnable of 0 hides both the address text and its icon. Any other value
            // shows them.
            if (bean.getLocationEnable() == 0){
                bindingHolder.tv_address.setVisibility(View.GONE);
                bindingHolder.iv_address.setVisibility(View.GONE);
            }else {
                // Addresses longer than 14 characters keep the first 8 and the last 7 characters
                // around "...". A 20-character address shows characters 0–7, "...", then
                // characters 13–19, which is 18 characters.
                if (bean.getAddress().length() > 14) {
                    bindingHolder.tv_address.setVisibility(View.VISIBLE);
                    bindingHolder.iv_address.setVisibility(View.VISIBLE);
                    bindingHolder.tv_address.setText(bean.getAddress().substring(0,8)  + "..." + bean.getAddress().substring(bean.getAddress().length()-7,bean.getAddress().length()));
                }else {
                    bindingHolder.tv_address.setVisibility(View.VISIBLE);
                    bindingHolder.iv_address.setVisibility(View.VISIBLE);
                    bindingHolder.tv_address.setText(bean.getAddress());
                }
            }
            bindingHolder.tv_reason.setText("审核未通过原因：" + bean.getFailReason());
            bindingHolder.tv_pub_date.setText("审核时间：" + bean.getCheckTime());
            bindingHolder.tv_age.setText(bean.getPubTimeDesc());
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(bindingHolder.iv_head);
            // urlType 2 shows the video cover and hides both photo grids, and urlType 1 shows
            // images. Any other value hides all three media views.
            if (bean.getUrlType() == 2){
                bindingHolder.nine_photo_one.setVisibility(View.GONE);
                bindingHolder.nine_photo.setVisibility(View.GONE);
                bindingHolder.rl_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getVideoImg()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(bindingHolder.iv_video);
            }else if (bean.getUrlType() == 1){
                bindingHolder.rl_video.setVisibility(View.GONE);
                // imgVideoUrl is a comma-separated URL string. A non-empty string always splits
                // into at least one entry.
                if (!bean.getImgVideoUrl().isEmpty()) {
                    ArrayList<String> photos = new ArrayList<>(Arrays.asList(bean.getImgVideoUrl().split(",")));
                    // Exactly 3 photos, or more than 4, use nine_photo. 1, 2 or 4 photos use
                    // nine_photo_one. For example, "a,b,c" goes to nine_photo and "a,b,c,d" goes
                    // to nine_photo_one.
                    if (photos.size() <= 4) {
                        if (photos.size() == 3) {
                            bindingHolder.nine_photo_one.setVisibility(View.GONE);
                            bindingHolder.nine_photo.setVisibility(View.VISIBLE);
                            bindingHolder.nine_photo.setData(photos);
                        }else {
                            bindingHolder.nine_photo_one.setVisibility(View.VISIBLE);
                            bindingHolder.nine_photo.setVisibility(View.GONE);
                            bindingHolder.nine_photo_one.setData(photos);
                        }
                    } else {
                        bindingHolder.nine_photo_one.setVisibility(View.GONE);
                        bindingHolder.nine_photo.setVisibility(View.VISIBLE);
                        bindingHolder.nine_photo.setData(photos);
                    }
                }else {
                    bindingHolder.nine_photo_one.setVisibility(View.GONE);
                    bindingHolder.nine_photo.setVisibility(View.GONE);
                }
            }else {
                bindingHolder.nine_photo_one.setVisibility(View.GONE);
                bindingHolder.nine_photo.setVisibility(View.GONE);
                bindingHolder.rl_video.setVisibility(View.GONE);
            }
            // Each topic is shown as "# " followed by its name.
            bindingHolder.lv.setLabels(bean.getTopicList(), (label, position1, data) -> "# "+ data.getName());
            // The label index picks the topic from this bean's topic list, and its topicId is
            // passed as the "id" string to /topic/detail with type "2".
            bindingHolder.lv.setOnLabelClickListener((label, data, position1) -> ARouter.getInstance().build("/topic/detail").withString("type","2")
                    .withString("id",""+bean.getTopicList().get(position1).getTopicId()).navigation());
            // Sends the clicked icon and the bind-time position to onMoreClick.
            bindingHolder.iv_more.setOnClickListener(view -> onItemClickListener.onMoreClick(view,position));
            bindingHolder.iv_head.setOnClickListener(view -> {
            });
            bindingHolder.tv_address.setOnClickListener(view -> {
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds a new Tips-styled dialog on every call from dialog_xingxing. The confirm button only
     * dismisses it.
     */
    public void showDialog(){
        final Dialog dialog = new Dialog(context, R.style.Tips);
        // The root is null because the view becomes the dialog's content, not a child of a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xingxing, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the generated
     * MyCheckAdapter$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_user_name)
        TextView tv_name;
        @BindView(R.id.nine_photo)
        BGANinePhotoLayout nine_photo;
        @BindView(R.id.nine_photo_one)
        BGANinePhotoLayout nine_photo_one;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.labelsView)
        LabelsView lv;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_chat)
        TextView tv_chat;
        @BindView(R.id.iv_address)
        ImageView iv_address;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.ll_zhiding)
        LinearLayout ll_zhiding;
        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_reason)
        TextView tv_reason;
        @BindView(R.id.tv_pub_date)
        TextView tv_pub_date;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * Implemented by the host to receive row taps and more-icon taps. Each call carries the view
     * and the position captured at bind time.
     */
    public interface onItemClickListener{
        void onItemClick(View view, int position);
        void onMoreClick(View view, int position);
    }
}
