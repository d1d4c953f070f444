/*
 * Builds an image banner. initBanner inflates a layout that holds a ViewPager and a row of
 * indicator dots, puts an adapter over the item list, and reports each page selection to the
 * registered listener as a raw pager position. The add* methods then adjust that layout. They must
 * run after initBanner, because they use the pager, adapter and indicator row it creates.
 * finishConfig attaches the layout to this view. addStartTimer starts a handler-driven runnable
 * that moves one page per period and repaints the dots, while touches on the pager pause it and
 * restart the countdown on release.
 */
package com.torsavel.uini.FengmianBanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.torsavel.uini.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BannerViewPagerCP extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private BannerPagercpAdapter mPagerAdapter;
    /**
     * Only the two-argument constructor fills this, and it casts the context to Activity, so the
     * banner must be inflated from XML inside an Activity for the inflation, dp conversion and dot
     * creation below to work.
     */
    private Activity mContext;
    /**
     * Set by the first initBanner call; mMaxNumber caches its size and is the divisor for every
     * position-to-dot mapping.
     */
    private List<HashMap<String, String>> mList;
    private View mLayout;
    private ViewPager mViewPager;
    private LinearLayout mLineIndicator;
    /**
     * One dot view per list item, indexed like the list; addPoint and addPointMargin build a new
     * array each time.
     */
    private ImageView[] mPointViews;
    private int mMaxNumber;
    private int currentIndex = 0;//控制高亮显示的球球索引
    /**
     * Seed for the first highlighted dot: with 3 items, 2000 % 3 gives dot 2.
     */
    private int startCurrentIndex = 2000;
    private long secondTime = 0;
    private long firstTime = 0;
    /**
     * Set when a touch on the pager ends, so the next run only reschedules instead of advancing.
     */
    private boolean isSlide = false;
    private Handler mHandler = null;
    private AutoRollRunnable mAutoRollRunnable = null;
    /**
     * Multiplied by 1000 before posting, so it is read as seconds; addStartTimer always overwrites
     * it before the runnable is first posted.
     */
    private int mRollTime = 5000;
    private int pointResId, pointPressedResId;
    /**
     * True only after addPoint; setImageBackground repaints dots only while it is true.
     */
    private boolean isPoint = false;
    private OnClickBannerListener mBannerListener;

    public BannerViewPagerCP(Context context) {
        super(context);
    }

    public BannerViewPagerCP(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
    }

    public BannerViewPagerCP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerViewPagerCP addBannerListener(OnClickBannerListener mBannerListener) {
        this.mBannerListener = mBannerListener;
        return this;
    }

    public BannerViewPagerCP initBanner(List<HashMap<String, String>> mList, boolean hasZoom, int selectPosition) {
        // Rejects null and empty lists first, so the modulo below never divides by zero.
        checkException(mList);//异常检测
        // A later call keeps the first list and its count; only the views and adapter are rebuilt.
        if (this.mList == null) {
            this.mList = mList;
            mMaxNumber = mList.size();
        }
        // Inflated without a parent, so it stays detached until finishConfig adds it.
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.banner_view_layout, null);
        mViewPager = (ViewPager) mLayout.findViewById(R.id.viewPager);
        mLineIndicator = (LinearLayout) mLayout.findViewById(R.id.lineIndicator);
        currentIndex = startCurrentIndex % mMaxNumber;//计算当前图片
        mPagerAdapter = new BannerPagercpAdapter(this.mList, mContext);
        mViewPager.setAdapter(mPagerAdapter);
        if (hasZoom) {
            // Passing true draws pages in reverse order; the transformer scales and fades the
            // neighbouring pages.
            mViewPager.setPageTransformer(true, new ZoomPageTransformer());
        }
        mViewPager.setCurrentItem(selectPosition);
        // Keeps two pages on each side of the current one instantiated, so zoomed neighbours are
        // ready while scrolling.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the raw pager position, not a list index; mBannerListener has no null
                // check here, so addBannerListener must be called before any page changes.
                mBannerListener.onBannerClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return this;
    }

    public BannerViewPagerCP addDefaultImg(int defaultImg) {
        // Needs the adapter created by initBanner, so it must follow that call.
        mPagerAdapter.setDefaultImg(defaultImg);
        return this;
    }

    public BannerViewPagerCP addRoundCorners(int roundCorners) {
        mPagerAdapter.setRoundCorners(roundCorners);
        return this;
    }

    public BannerViewPagerCP addPageMargin(int pageMargin, int leftRight) {
        // Page margin is the gap between adjacent pages, and the side margins narrow the pager;
        // both are given in dp and converted.
        mViewPager.setPageMargin(dip2px(pageMargin));
        // Replaces the pager's layout params entirely: full width, and a height that wraps the
        // content.
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pagerLayoutParams.setMargins(dip2px(leftRight), 0, dip2px(leftRight), 0);
        mViewPager.setLayoutParams(pagerLayoutParams);
        return this;
    }

    public BannerViewPagerCP addPointMargin(int pointMargin) {
        // Clears isPoint, so setImageBackground won't repaint these dots on page changes.
        isPoint = false;
        mPointViews = new ImageView[mMaxNumber];
        for (int i = 0; i < mMaxNumber; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Half of the converted margin goes on each side, so neighbouring dots end up one full
            // margin apart: 10dp at density 2 gives 10px per side and 20px between dots.
            layoutParams.setMargins(dip2px(pointMargin) / 2, 0, dip2px(pointMargin) / 2, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == currentIndex) {
                //显示高亮数字图片
                imageView.setImageResource(pointPressedResId);
            } else {
                //显示默认数字图片
                imageView.setImageResource(pointResId);
            }
            mPointViews[i] = imageView;
            // Appends to the indicator row without clearing it first.
            mLineIndicator.addView(mPointViews[i]);
        }
        return this;
    }

    public BannerViewPagerCP addPoint(int pointMargin, int pointPressedResId, int pointResId) {
        // Turns on repainting for page changes and stores both drawables before the dots below are
        // built with them.
        isPoint = true;
        this.pointPressedResId = pointPressedResId;
        this.pointResId = pointResId;
        mPointViews = new ImageView[mMaxNumber];
        for (int i = 0; i < mMaxNumber; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dip2px(pointMargin) / 2, 0, dip2px(pointMargin) / 2, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == currentIndex) {
                //显示高亮数字图片
                imageView.setImageResource(pointPressedResId);
            } else {
                //显示默认数字图片
                imageView.setImageResource(pointResId);
            }
            mPointViews[i] = imageView;
            mLineIndicator.addView(mPointViews[i]);
        }
        return this;
    }

    public BannerViewPagerCP addPointBottom(int padding) {
        // setPadding replaces all four sides, so any left, top or right padding the row had is
        // cleared.
        mLineIndicator.setPadding(0, 0, 0, dip2px(padding));
        return this;
    }

    public BannerViewPagerCP finishConfig() {
        // Attaches the inflated layout to this RelativeLayout; until then nothing built by
        // initBanner is on screen.
        addView(mLayout);
        return this;
    }

    public BannerViewPagerCP addStartTimer(int time) {
        mRollTime = time;
        if (mHandler == null)
            mHandler = new Handler();
        if (mAutoRollRunnable == null)
            mAutoRollRunnable = new AutoRollRunnable();
        // Reuses one runnable: a second call only changes mRollTime, which takes effect when run
        // next reschedules.
        mAutoRollRunnable.start();
        return this;
    }

    public void stopTimer() {
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.stop();
        }
    }

    public int dip2px(float dpValue) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Adds 0.5 before truncating to round to the nearest pixel: 8dp at density 2.75 is 22.0 +
        // 0.5, giving 22; 3dp at 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dpValue * dm.density + 0.5f);
    }

    private void setImageBackground(int selectedIndex) {
        // Does nothing unless addPoint set isPoint; only the dot whose index equals selectedIndex
        // gets the pressed drawable.
        if (isPoint) {
            for (int i = 0; i < mPointViews.length; i++) {
                if (i == selectedIndex) {
                    mPointViews[i].setImageResource(pointPressedResId);
                } else {
                    mPointViews[i].setImageResource(pointResId);
                }
            }
        }
    }

    private void checkException(List<HashMap<String, String>> mList) {
        // A null list throws NullPointerException with this message; an empty one throws
        // ArithmeticException.
        Objects.requireNonNull(mList, "The array is null at initBanner function");
        if (mList.size() == 0) throw new ArithmeticException("Your array size is 0");
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps a raw pager position to a list index: position 7 with 3 items selects dot 1.
        currentIndex = position % mMaxNumber;
        setImageBackground(currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private class AutoRollRunnable implements Runnable {
        /**
         * Lets start ignore repeat calls, and keeps run from advancing after stop.
         */
        boolean isRunning = false;

        @Override
        public void run() {
            if (isRunning) {
                // Skipped right after a touch, so releasing a swipe doesn't also jump a page.
                if (!isSlide) {
                    // Advances from whatever page the pager shows, so a manual swipe is kept: item
                    // 5 with 3 items goes to item 6 and lights dot 0.
                    int currentItem = mViewPager.getCurrentItem() + 1;
                    mViewPager.setCurrentItem(currentItem);
                    currentIndex = currentItem % mMaxNumber;
                    setImageBackground(currentIndex);
                    // Reschedules itself, so a single post keeps the banner rolling until stop
                    // removes it.
                    mHandler.postDelayed(this, mRollTime * 1000);
                }
            }
            // After a touch release this restarts a full period and clears the flag, so the next
            // run advances normally.
            if (isSlide) {
                mHandler.postDelayed(this, mRollTime * 1000);
                isSlide = false;
            }
            // Installed on every run, replacing the previous listener, so touch pausing only takes
            // effect once the first period has passed.
            mViewPager.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                        // Pressing or dragging removes the pending post, pausing the roll while
                        // the finger is down.
                        case MotionEvent.ACTION_DOWN:
                            mHandler.removeCallbacks(mAutoRollRunnable);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Posting at once on release lets run see isSlide and reschedule a
                            // full period starting now.
                            isSlide = true;
                            mHandler.post(mAutoRollRunnable);
                            break;
                    }
                    // Returning false leaves the touch to the ViewPager, so swiping still works.
                    return false;
                }
            });
        }

        public void start() {
            if (!isRunning) {
                isRunning = false;
                // Clears any pending post before scheduling the first tick one period out.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, mRollTime * 1000);
                isRunning = true;
            }
        }

        public void stop() {
            if (isRunning) {
                // Removes the pending post; a later start schedules a fresh period.
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }
    }
}
