/*
 * Supplies ViewPager pages that each show one banner image, loaded with Glide from the "imageurl"
 * entry of a list of string maps. The constructor stores the list and its size. instantiateItem
 * inflates a page, maps the position into the list and passes the URL to LoadImage. LoadImage
 * applies the fallback drawable and optional corner radius, so their setters affect only pages
 * created after they are called.
 */
package com.torsavel.uini.FengmianBanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.torsavel.uini.R;

import java.util.HashMap;
import java.util.List;

public class BannerPagercpAdapter extends PagerAdapter {

    private List<HashMap<String, String>> mList;
    private Context mContext;
    private int mMaxNumber;
    private int defaultImg = R.drawable.zwt;
    /**
     * -1 means no rounding; any other value is passed to RoundedCorners as the radius.
     */
    private int mRoundCorners = -1;
    private OnClickselectListener selectListener;

    public BannerPagercpAdapter(List<HashMap<String, String>> mList,Context context) {
        this.mContext = context;
        if (this.mList == null)
            this.mList = mList;
        // Size is captured once and used as the modulus in instantiateItem, so it does not follow
        // later changes to the list.
        this.mMaxNumber = mList.size();
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }


    public void setRoundCorners(int mRoundCorners) {
        this.mRoundCorners = mRoundCorners;
    }

    public interface OnClickImagesListener {
        void onImagesClick(int p);
    }

    public interface OnClickselectListener {
        void onselsectClick(int p);
    }

    private OnClickImagesListener mImagesListener;

    public void setOnClickImagesListener(OnClickImagesListener imagesListener) {
        mImagesListener = imagesListener;
    }
    public void setOnClickselectListener(OnClickselectListener listener) {
        selectListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Always rebuild pages when the data set changes
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_cp_layout,container,false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);


        // With 3 items, position 4 maps to item 1; since getCount equals the list size, positions
        // normally stay in range.
        int p = position % mMaxNumber;

        LoadImage(mList.get(p).get("imageurl"), imageView);
        // Added here so destroyItem can later remove the same returned view.
        container.addView(view);
        return view;
    }

    public void LoadImage(String imgurl, ImageView imageView) {


        // The branches differ only in the RoundedCorners transform.
        if (mRoundCorners == -1) {
            Glide.with(mContext)
                    .load(imgurl)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(defaultImg) // 在图片加载时显示loading
                    .error(defaultImg) // 在图片加载失败时显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
        } else {
            Glide.with(mContext)
                    .load(imgurl)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(defaultImg) // 在图片加载时显示loading
                    .error(defaultImg) // 在图片加载失败时显示的图片
                    .transform(new RoundedCorners(mRoundCorners))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
        }
    }

}
