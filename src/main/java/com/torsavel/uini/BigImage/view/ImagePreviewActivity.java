/*
 * Full-screen pager over the pictures handed to ImagePreview, starting at its index. The top bar
 * has the close button, the "n/total" indicator (and a save button when asked for); a tap on a
 * picture goes to the OnBigImageClickListener with the top bar (ll) and the bottom bar (ll_one),
 * or closes the screen when click-close is on. For a post (an id was set) the bottom bar shows its
 * author, text and counters, loaded from zone-provider/api/dynamic/detail: the heart likes or
 * unlikes it, the author opens the profile, comments, stars, sharing and "more" open the post's
 * detail screen, and "聊聊" opens the chat once the author is followed. Closing hands the post back
 * with SingleRushEvent at backPosition, so the list it came from shows the new counters.
 * ImageviewActivity is the same screen for plain pictures without a post.
 * The layout is built here; the ids are those the _ViewBinding looks up.
 */
package com.torsavel.uini.BigImage.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.BigImage.ImagePreview;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.NumUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.SpaceBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

/**
 * Everything is read from options, the copy stored under the intent's key; this screen never
 * touches ImagePreview.getInstance().
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * 正文折叠时显示的行数
     */
    private static final int MAX_LINE_COUNT = 2;

    /**
     * These ids exist only because buildLayout assigns them. If any bound id were missing from the
     * built tree, ButterKnife.bind would throw when it looks the view up.
     */
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_content)
    TextView content;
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
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_pinlun)
    LinearLayout ll_pinglun;
    @BindView(R.id.iv_bt)
    ImageView iv_bt;
    @BindView(R.id.ll)
    AutoLinearLayout ll;
    @BindView(R.id.ll_one)
    AutoLinearLayout ll_one;
    @BindView(R.id.iv_comment)
    ImageView iv_cooment;
    @BindView(R.id.autocontent)
    AutoRelativeLayout autocontent;

    private Unbinder unbinder;
    /**
     * 0 when the extra is missing. 0 is never issued as a key, so getOptions returns null and
     * onCreate finishes.
     */
    private int optionsKey;
    /**
     * The same object that is stored in OPENED; onDestroy releases that entry.
     */
    private ImagePreview options;
    private List<String> imageList;
    private ViewPager viewPager;
    private TextView tvIndicator;
    private LinearLayout llActions;
    /**
     * Updated by onPageSelected. The indicator text and the save button read it.
     */
    private int currentPosition;

    /**
     * 动态详情，加载成功前为 null
     */
    private SpaceBean bean;
    /**
     * Not reset by initDetail, so refreshing the bar after a like keeps the text expanded or
     * collapsed as the user left it.
     */
    private boolean textExpanded;
    /**
     * Read only for the logged-in "uid" in isMine.
     */
    private SharedPreferencesHelper shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing early still leads to onDestroy, which skips the null unbinder and releases
        // this key.
        optionsKey = getIntent().getIntExtra(ImagePreview.EXTRA_OPTIONS_KEY, 0);
        options = ImagePreview.getOptions(optionsKey);
        if (options == null || options.getImageList().isEmpty()) {
            finish();
            return;
        }
        imageList = options.getImageList();
        // Clamped into the list. For example, index 5 with three pictures becomes 2, and -1
        // becomes 0.
        currentPosition = Math.max(0, Math.min(imageList.size() - 1, options.getIndex()));
        shared = new SharedPreferencesHelper(this, "uini");

        // Window features must be requested before setContentView, so this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(buildLayout());
        // ButterKnife looks the views up in the window's content, so binding has to follow
        // setContentView.
        unbinder = ButterKnife.bind(this);

        initPager();
        initBars();
        // Post details are fetched only for the post screen and only when an id was given;
        // otherwise the author and action bars stay hidden.
        if (showsPost() && !TextUtils.isEmpty(options.getId())) {
            getData();
        }
    }

    /**
     * 是否显示动态的作者和操作栏（ImageviewActivity 只看图片）
     */
    protected boolean showsPost() {
        // A subclass returning false keeps the post bars hidden and installs none of their click
        // handlers.
        return true;
    }

    /**
     * Converts dp to pixels and truncates. For example, 600dp at density 3 gives 1800 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView whiteText(int id, float sp) {
        TextView textView = new TextView(this);
        // 0 leaves the id unset; the indicator and save button are built this way because nothing
        // binds them.
        if (id != 0) {
            textView.setId(id);
        }
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    private ImageView icon(int id, int size) {
        ImageView imageView = new ImageView(this);
        imageView.setId(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Square size in dp. Callers may replace these params when they add the view with their
        // own, as the toggle does.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(size), dp(size)));
        return imageView;
    }

    /**
     * 操作按钮：图标加数字
     */
    private LinearLayout action(int layoutId, ImageView image, TextView count) {
        LinearLayout layout = new LinearLayout(this);
        layout.setId(layoutId);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(image);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(4);
        layout.addView(count, lp);
        // Zero width with weight 1 lets the four action buttons share the row equally.
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, dp(44), 1f));
        return layout;
    }

    private View buildLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(this);
        // The pager gets a runtime id that cannot clash with the resource ids assigned below.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 顶部栏：关闭、指示器、保存、更多
        AutoLinearLayout top = new AutoLinearLayout(this);
        top.setId(R.id.ll);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(dp(12), dp(8), dp(12), dp(8));
        // Translucent black, so the picture stays visible behind the bar.
        top.setBackgroundColor(Color.parseColor("#66000000"));
        ImageView close = new ImageView(this);
        close.setImageResource(R.drawable.iv_whtie_back);
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Closing goes through finish(), which hands the post back before the screen closes.
        close.setOnClickListener(v -> close());
        close.setVisibility(options.isShowCloseButton() ? View.VISIBLE : View.GONE);
        top.addView(close, new LinearLayout.LayoutParams(dp(36), dp(36)));
        tvIndicator = whiteText(0, 16);
        tvIndicator.setGravity(Gravity.CENTER);
        top.addView(tvIndicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView save = whiteText(0, 14);
        save.setText("保存");
        save.setPadding(dp(8), dp(4), dp(8), dp(4));
        save.setVisibility(options.isShowDownButton() ? View.VISIBLE : View.GONE);
        save.setOnClickListener(this::onDownloadClick);
        top.addView(save);
        // Starts visible here, but initBars hides it until a post has loaded.
        ImageView more = icon(R.id.iv_more, 36);
        more.setImageResource(R.drawable.iv_white_more);
        top.addView(more);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // 底部栏：作者、正文、操作
        AutoLinearLayout bottom = new AutoLinearLayout(this);
        bottom.setId(R.id.ll_one);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(dp(12), dp(8), dp(12), dp(8));
        bottom.setBackgroundColor(Color.parseColor("#66000000"));

        AutoRelativeLayout info = new AutoRelativeLayout(this);
        info.setId(R.id.autocontent);
        LinearLayout author = new LinearLayout(this);
        // Needs an id because the text and the toggle below are positioned BELOW it in the
        // RelativeLayout.
        author.setId(View.generateViewId());
        author.setOrientation(LinearLayout.HORIZONTAL);
        author.setGravity(Gravity.CENTER_VERTICAL);
        ImageView head = icon(R.id.iv_head, 40);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        author.addView(head);
        LinearLayout names = new LinearLayout(this);
        names.setOrientation(LinearLayout.VERTICAL);
        LinearLayout nameRow = new LinearLayout(this);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameRow.addView(whiteText(R.id.tv_user_name, 15));
        nameRow.addView(icon(R.id.iv_sex, 16));
        ImageView vip = icon(R.id.iv_vip, 16);
        vip.setImageResource(android.R.drawable.btn_star_big_on);
        // Both the VIP and the official badges use platform drawables and stay hidden until
        // initDetail decides.
        vip.setVisibility(View.GONE);
        nameRow.addView(vip);
        ImageView official = icon(R.id.iv_guanfang, 16);
        official.setImageResource(android.R.drawable.ic_dialog_info);
        official.setVisibility(View.GONE);
        nameRow.addView(official);
        names.addView(nameRow);
        LinearLayout subRow = new LinearLayout(this);
        subRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView age = whiteText(R.id.tv_age, 12);
        subRow.addView(age);
        TextView sign = whiteText(R.id.tv_xingzuo, 12);
        LinearLayout.LayoutParams signLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        signLp.leftMargin = dp(8);
        subRow.addView(sign, signLp);
        names.addView(subRow);
        LinearLayout.LayoutParams namesLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        namesLp.leftMargin = dp(8);
        author.addView(names, namesLp);
        TextView chat = whiteText(R.id.tv_chat, 13);
        chat.setPadding(dp(12), dp(4), dp(12), dp(4));
        chat.setVisibility(View.GONE);
        author.addView(chat);
        info.addView(author, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = whiteText(R.id.tv_content, 14);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.addRule(RelativeLayout.BELOW, author.getId());
        textLp.topMargin = dp(6);
        // The right margin leaves room for the 24dp toggle aligned to the right edge of the same
        // row.
        textLp.rightMargin = dp(28);
        info.addView(text, textLp);
        ImageView toggle = icon(R.id.iv_bt, 24);
        toggle.setVisibility(View.GONE);
        RelativeLayout.LayoutParams toggleLp = new RelativeLayout.LayoutParams(dp(24), dp(24));
        toggleLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleLp.addRule(RelativeLayout.BELOW, author.getId());
        toggleLp.topMargin = dp(6);
        info.addView(toggle, toggleLp);
        bottom.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        llActions = new LinearLayout(this);
        llActions.setOrientation(LinearLayout.HORIZONTAL);
        ImageView heart = icon(R.id.iv_aixin, 22);
        heart.setImageResource(R.drawable.iv_aixin);
        llActions.addView(action(R.id.ll_aixin, heart, whiteText(R.id.tv_aixin, 13)));
        ImageView star = icon(R.id.iv_xingxing, 22);
        star.setImageResource(R.drawable.iv_xingxing);
        llActions.addView(action(R.id.ll_xingxing, star, whiteText(R.id.tv_xingxing, 13)));
        ImageView comment = icon(R.id.iv_comment, 22);
        comment.setImageResource(android.R.drawable.sym_action_chat);
        llActions.addView(action(R.id.ll_pinlun, comment, whiteText(R.id.tv_pinglun, 13)));
        // The share icon gets a generated id because nothing binds it.
        ImageView share = icon(View.generateViewId(), 22);
        share.setImageResource(android.R.drawable.ic_menu_share);
        llActions.addView(action(R.id.ll_share, share, whiteText(R.id.tv_share, 13)));
        bottom.addView(llActions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private void initBars() {
        // INVISIBLE rather than GONE keeps the indicator's weighted space, so the save button
        // stays at the right edge when there is only one picture.
        tvIndicator.setVisibility(options.isShowIndicator() && imageList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        applyIndicatorBackground(options.getIndicatorShapeResId());
        updateIndicator();
        // 加载到动态之前不显示作者和操作栏
        autocontent.setVisibility(View.GONE);
        llActions.setVisibility(View.GONE);
        iv_more.setVisibility(View.GONE);
        if (!showsPost()) {
            return;
        }
        // Every handler below goes through a method that returns early while bean is null, so taps
        // before the load finishes do nothing.
        ll_aixin.setOnClickListener(v -> setAiXin());
        ll_xingxing.setOnClickListener(v -> openDetail());
        ll_pinglun.setOnClickListener(v -> openDetail());
        iv_cooment.setOnClickListener(v -> openDetail());
        ll_share.setOnClickListener(v -> openDetail());
        iv_more.setOnClickListener(v -> openDetail());
        iv_head.setOnClickListener(v -> openAuthor());
        tv_chat.setOnClickListener(v -> chat());
        iv_bt.setOnClickListener(v -> {
            textExpanded = !textExpanded;
            showText();
        });
    }

    /**
     * 指示器背景：drawable 资源或颜色值
     */
    private void applyIndicatorBackground(int value) {
        // 0 means no background was requested.
        if (value == 0) {
            return;
        }
        try {
            // getResourceTypeName throws for a value that is not a resource id; the exception is
            // caught and the value is used as a colour. For example, Color.WHITE (-1) is not a
            // resource id, so the indicator gets a white background.
            if ("drawable".equals(getResources().getResourceTypeName(value))) {
                tvIndicator.setBackgroundResource(value);
                return;
            }
        } catch (Exception ignored) {
            // 不是资源 id，按颜色处理
        }
        tvIndicator.setBackgroundColor(value);
    }

    private void updateIndicator() {
        // For example, position 0 of three pictures shows "1/3".
        tvIndicator.setText((currentPosition + 1) + "/" + imageList.size());
    }

    private void initPager() {
        viewPager.setAdapter(new ImagePagerAdapter());
        // false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (options.getBigImagePageChangeListener() != null) {
                    options.getBigImagePageChangeListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The position is recorded and the indicator updated before the caller's listener
                // is called, so the listener sees the screen already on the new page.
                currentPosition = position;
                updateIndicator();
                if (options.getBigImagePageChangeListener() != null) {
                    options.getBigImagePageChangeListener().onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (options.getBigImagePageChangeListener() != null) {
                    options.getBigImagePageChangeListener().onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 一页一张图：居中显示，加载中显示自定义进度布局
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the page's own view, as instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(ImagePreviewActivity.this);
            final ImageView image = new ImageView(ImagePreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A progress layout is inflated only when an id was set, and the listener is told 0 as
            // soon as it is added.
            View progress = null;
            if (options.getProgressLayoutId() != -1) {
                progress = LayoutInflater.from(ImagePreviewActivity.this).inflate(options.getProgressLayoutId(), page, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                page.addView(progress, lp);
                if (options.getProgressListener() != null) {
                    options.getProgressListener().progress(progress, 0);
                }
            }
            final View progressView = progress;

            final GestureDetector detector = new GestureDetector(ImagePreviewActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown is what makes the detector receive the rest of
                    // the gesture; otherwise the touch listener would report the touch as
                    // unhandled and no tap or fling would follow.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onImageClick(image, position);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (options.getBigImageLongClickListener() != null) {
                        options.getBigImageLongClickListener().onLongClick(ImagePreviewActivity.this, image, position);
                    }
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // 下滑/上滑关闭
                    if (Math.abs(velocityY) > Math.abs(velocityX) * 2 && Math.abs(velocityY) > dp(600)) {
                        if ((velocityY > 0 && options.isEnableDragClose()) || (velocityY < 0 && options.isEnableUpDragClose())) {
                            close();
                            return true;
                        }
                    }
                    return false;
                }
            });
            // The detector's result is returned as the touch result; because onDown returns true,
            // the image takes the touch, while the ViewPager can still intercept horizontal
            // swipes.
            image.setOnTouchListener((v, event) -> detector.onTouchEvent(event));

            // Crossfade length is clamped so a negative setting becomes 0.
            RequestBuilder<Drawable> request = Glide.with(ImagePreviewActivity.this)
                    .load(imageList.get(position))
                    .transition(DrawableTransitionOptions.withCrossFade(Math.max(0, options.getZoomTransitionDuration())))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadFinished(progressView);
                            if (options.isShowErrorToast()) {
                                Toast.makeText(ImagePreviewActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                            }
                            // Returning false lets Glide go on to show the error drawable, if one
                            // is set.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Reports 100 before hiding; there is no progress between 0 and 100.
                            if (progressView != null && options.getProgressListener() != null) {
                                options.getProgressListener().progress(progressView, 100);
                            }
                            loadFinished(progressView);
                            // Returning false lets Glide put the loaded drawable into the
                            // ImageView as usual.
                            return false;
                        }
                    });
            if (options.getErrorPlaceHolder() != 0) {
                request = request.error(options.getErrorPlaceHolder());
            }
            request.into(image);

            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Tells the listener the load finished, then hides the view; this does nothing when the page
     * has no progress layout.
     */
    private void loadFinished(View progressView) {
        if (progressView == null) {
            return;
        }
        if (options.getProgressListener() != null) {
            options.getProgressListener().finish(progressView);
        }
        progressView.setVisibility(View.GONE);
    }

    private void onImageClick(View view, int position) {
        if (options.getBigImageClickListener() != null) {
            // The listener receives both bars so it can show or hide them. If click-close is also
            // on, the screen closes after the listener returns.
            options.getBigImageClickListener().onClick(this, view, position, ll, ll_one);
        }
        if (options.isEnableClickClose()) {
            close();
        }
    }

    /**
     * 保存当前图片到 Pictures/folderName
     */
    private void onDownloadClick(View view) {
        // The caller's listener runs first; when it reports isInterceptDownload, the built-in save
        // is skipped.
        if (options.getDownloadClickListener() != null) {
            options.getDownloadClickListener().onClick(this, view, currentPosition);
            if (options.getDownloadClickListener().isInterceptDownload()) {
                return;
            }
        }
        // The URL is read on the UI thread when the save button is tapped, so swiping pages during
        // the save does not change which picture is written.
        final String url = imageList.get(currentPosition);
        final File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), options.getFolderName());
        new Thread(() -> {
            boolean ok = false;
            try {
                // submit().get() blocks until Glide has the file, which is why this runs on its
                // own thread.
                File source = Glide.with(getApplicationContext()).asFile().load(url).submit().get();
                if (dir.exists() || dir.mkdirs()) {
                    // The file name is the last path segment without its query. For example, a URL
                    // ending in "/b.jpg?w=1" gives "b.jpg", while one ending in "/" gives an empty
                    // name and a timestamp name is used instead. An existing file with the same
                    // name is overwritten.
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int query = name.indexOf('?');
                    if (query >= 0) {
                        name = name.substring(0, query);
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = System.currentTimeMillis() + ".jpg";
                    }
                    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(dir, name))) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at the end of the stream, and with a non-empty buffer it
                        // does not return 0, so the loop copies until end of file.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    ok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean saved = ok;
            // Toasts must be shown on the UI thread, so the result is posted back to it.
            runOnUiThread(() -> Toast.makeText(ImagePreviewActivity.this,
                    saved ? "已保存到" + dir.getAbsolutePath() : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("detailType", 0);
        params.put("dynamicId", options.getId());
        new UserModel().registerget(this, params, MyApplication.path + "zone-provider/api/dynamic/detail", new ViewCallback() {
            @Override
            public void success(Object object) {
                // The reply can arrive after the screen is closing or destroyed; onDestroy sets
                // unbinder to null, and then the result is dropped.
                if (isFinishing() || unbinder == null) {
                    return;
                }
                JSONObject json = JSON.parseObject(object.toString());
                if ("200".equals(json.getString("code"))) {
                    // The loaded post replaces bean; finish() later hands this object back to the
                    // list.
                    bean = json.getObject("data", SpaceBean.class);
                    if (bean == null) {
                        return;
                    }
                    // The nickname is changed on bean itself, so the replacement also goes back
                    // with SingleRushEvent.
                    String name = BlackDao.getInstance(ImagePreviewActivity.this).select(bean.getUid() + "");
                    // 备注名代替昵称（匿名发布除外）
                    if (!TextUtils.isEmpty(name) && bean.getPubAuthority() != 1) {
                        bean.setNickname(name);
                    }
                    initDetail();
                } else {
                    // A non-200 reply shows the server's message, and the bars stay hidden.
                    CustomToast.INSTANCE.showToast(ImagePreviewActivity.this, json.getString("message"));
                }
            }

            // On failure nothing is shown and the bars stay hidden.
            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    private boolean isMine() {
        // Both sides are compared as strings, so the stored uid matches however it was saved. bean
        // must not be null here.
        return String.valueOf(shared.getSharedPreference("uid", "")).equals(bean.getUid() + "");
    }

    /**
     * Sets every view from bean, so it can run again after a like and produce the same result from
     * the updated bean.
     */
    private void initDetail() {
        autocontent.setVisibility(View.VISIBLE);
        llActions.setVisibility(View.VISIBLE);
        iv_more.setVisibility(View.VISIBLE);
        tv_name.setText(bean.getNickname());
        // Sex 0 shows the women's icon; any other value shows the men's icon.
        iv_sex.setImageResource(bean.getSex() == 0 ? R.drawable.iv_women : R.drawable.iv_man);
        iv_vip.setVisibility("1".equals(bean.getVip()) ? View.VISIBLE : View.GONE);
        if (iv_guanfang != null) {
            // uid 1 是官方账号
            iv_guanfang.setVisibility(bean.getUid() != null && bean.getUid() == 1 ? View.VISIBLE : View.GONE);
        }
        // liked 1 means selected. For the star it is the reverse: gifted 0 means unselected and
        // any other value means selected.
        iv_aixin.setImageResource(bean.getLiked() == 1 ? R.drawable.iv_aixin_select : R.drawable.iv_aixin);
        iv_xingxing.setImageResource(bean.getGifted() == 0 ? R.drawable.iv_xingxing : R.drawable.iv_xingxing_select);
        tv_age.setText(bean.getTimeDesc());
        tv_xingzuo.setText(bean.getConstellation());
        tv_share.setText(NumUtils.setShareWan(bean.getShareC()));
        tv_xingxing.setText(NumUtils.setXingWan(bean.getStarC()));
        tv_pinglun.setText(NumUtils.setPinWan(bean.getCommentC()));
        tv_aixin.setText(NumUtils.setZanWan(bean.getLikeC()));
        Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);
        // Anonymous posts (pubAuthority 1) and the user's own posts get no chat button. Otherwise
        // an unfollowed author shows "+关注" and a followed one "聊聊", matching what chat() does on
        // tap.
        if (bean.getPubAuthority() == 1 || isMine()) {
            tv_chat.setVisibility(View.GONE);
        } else {
            if (bean.getAttentioned() == 0) {
                tv_chat.setText("+关注");
                tv_chat.setBackgroundResource(R.drawable.btn_bg_green);
                tv_chat.setTextColor(Color.parseColor("#333333"));
            } else {
                tv_chat.setText("聊聊");
                tv_chat.setBackgroundResource(R.drawable.btn_bg_blue);
                tv_chat.setTextColor(Color.parseColor("#ffffff"));
            }
            tv_chat.setVisibility(View.VISIBLE);
        }
        content.setText(bean.getContent());
        content.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        // Posted so the line count is read after the text has been laid out, not before.
        content.post(this::showText);
    }

    /**
     * 正文超过 MAX_LINE_COUNT 行时折叠，iv_bt 展开/收起
     */
    private void showText() {
        if (content == null) {
            return;
        }
        // Lines are counted with the limit lifted, and the limit goes back to MAX_LINE_COUNT only
        // while collapsed. For example, five lines collapsed show 2 with the down arrow, five
        // lines expanded show all 5 with the up arrow, and two lines hide the toggle.
        content.setMaxLines(Integer.MAX_VALUE);
        int lines = content.getLineCount();
        if (lines > MAX_LINE_COUNT) {
            iv_bt.setVisibility(View.VISIBLE);
            if (textExpanded) {
                iv_bt.setImageResource(R.drawable.iv_shang);
            } else {
                content.setMaxLines(MAX_LINE_COUNT);
                iv_bt.setImageResource(R.drawable.iv_xia);
            }
        } else {
            iv_bt.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞/取消点赞
     */
    private void setAiXin() {
        if (bean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getDynamicId());
        // A urlType of 2 sends the video's cover image; any other value, or null, sends
        // imgVideoUrl.
        if (bean.getUrlType() != null && bean.getUrlType() == 2) {
            params.put("dynamicImg", bean.getVideoImg());
        } else {
            params.put("dynamicImg", bean.getImgVideoUrl());
        }
        params.put("receiver", bean.getUid());
        // Sends -1 to remove an existing like and 1 to add one, based on the state before the tap.
        params.put("type", bean.getLiked() == 1 ? -1 : 1);
        new UserModel().registerpost(this, params, MyApplication.path + "zone-provider/api/dynamic/addLike", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                if ("200".equals(json.getString("code"))) {
                    if (bean == null) {
                        return;
                    }
                    // The count is changed locally only after the server accepts. For example,
                    // likeC "9" while liked becomes liked 0 and "8".
                    int count = Integer.parseInt(bean.getLikeC());
                    if (bean.getLiked() == 1) {
                        bean.setLiked(0);
                        count--;
                    } else {
                        bean.setLiked(1);
                        count++;
                    }
                    bean.setLikeC(count + "");
                    // The views are refreshed only while still bound, but bean is updated either
                    // way, so finish() hands back the new count.
                    if (unbinder != null) {
                        initDetail();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(ImagePreviewActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    /**
     * 打开动态详情页（评论、送星、分享、更多都在那里）
     */
    private void openDetail() {
        if (bean == null) {
            return;
        }
        // The detail screen receives the post id and the list position this viewer came from.
        ARouter.getInstance().build("/comment/comment")
                .withInt("type", 0)
                .withInt("source", 0)
                .withInt("id", bean.getDynamicId())
                .withString("mesgId", "")
                .withInt("position", options.getBackPosition())
                .withString("json", "")
                .navigation();
    }

    private void openAuthor() {
        // Anonymous posts do not open the author's page.
        if (bean == null || bean.getPubAuthority() == 1) {
            return;
        }
        // The user's own post opens their own page instead of the public profile.
        if (isMine()) {
            ARouter.getInstance().build("/my/myself").navigation();
            return;
        }
        ARouter.getInstance().build("/space/my_space").withString("id", bean.getUid() + "").navigation();
    }

    private void chat() {
        if (bean == null) {
            return;
        }
        if (bean.getAttentioned() == 0) {
            // 关注在详情页进行
            openDetail();
            return;
        }
        MyApplication.buildFrom = "4";
        Bundle b = new Bundle();
        // The whole post is passed to the conversation screen as a Serializable in the bundle.
        b.putSerializable("key", bean);
        RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, bean.getUid().toString(), b);
    }

    private void close() {
        finish();
    }

    @Override
    public void finish() {
        // 把最新的动态交回列表
        if (bean != null && options != null && options.getBackPosition() >= 0) {
            // bean is set to null after posting, so a second finish() call does not send the post
            // again; a backPosition of -1 sends nothing.
            EventBus.getDefault().post(new SingleRushEvent(options.getBackPosition(), bean));
            bean = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Runs even after an early finish in onCreate, removing this screen's options and the
        // listener references they hold.
        ImagePreview.releaseOptions(optionsKey);
        super.onDestroy();
    }
}
