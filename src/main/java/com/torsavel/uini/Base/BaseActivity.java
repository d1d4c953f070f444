/*
 * Base class for the app's activities. On a fresh start, onCreate inflates the subclass layout,
 * locks portrait, binds ButterKnife views and opens the "uini" preferences before handing off to
 * init. A restore from saved state is never rebuilt; the whole app is relaunched instead.
 * onDestroy cancels the toast, clears both Glide caches, unbinds views, unregisters from EventBus
 * and hands this activity to Model.cancelokhttp. The remaining methods are standalone helpers for
 * navigation, pull-to-refresh setup, window dimming, keyboard hiding, error pages, image
 * compression, QQ detection and clipboard copy, plus the shared input filter, status bar and view
 * heights, and the running-service, destroyed-activity and app-in-foreground checks.
 */
package com.torsavel.uini.Base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.torsavel.uini.Model.Model;
import com.torsavel.uini.Presenter.Okhttp.OkHttp3;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.ISLoadMoreFooterView;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WindmillHeader;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <P> @description：Activity的基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Preferences helper for the file "uini". It is assigned only on a fresh onCreate, so it stays
     * null when the app is relaunched instead.
     */
    public SharedPreferencesHelper shared;

    /**
     * 去除空格和换行（限制输入特殊字符）：单独输入的空格或换行被丢弃
     */
    public InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    /**
     * Called last in onCreate, after views are bound and shared exists. Its argument is always
     * null, because restored instances never reach it.
     */
    protected abstract void init(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start builds the screen. setContentView must run before ButterKnife.bind so
        // that the bound views already exist.
        if (savedInstanceState == null) {
            setContentView(getLayoutId());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ButterKnife.bind(this);
            shared = new SharedPreferencesHelper(this, "uini");
            init(savedInstanceState);
        } else {
            // 被系统回收后恢复时重启应用
            AppUtils.relaunchApp(true);
        }
    }
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }
    /**
     * A null bundle starts the target activity with no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The same header object is both the header view and a UI handler, so it receives pull
     * progress. The footer starts hidden, and it is skipped when the container is null.
     */
    public void integralUseDefaultHeader(PtrFrameLayout mPtrFrame, LoadMoreListViewContainer loadMoreListViewContainer) {
        WindmillHeader header = new WindmillHeader(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        //默认视图
        if (loadMoreListViewContainer != null) {
            ISLoadMoreFooterView footerView = new ISLoadMoreFooterView(this);
            footerView.setVisibility(View.GONE);
            loadMoreListViewContainer.setLoadMoreView(footerView);
            loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        }
    }

    /*
 *  设置屏幕的背景透明度
 * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
 */
    public void backgroundAlpha(float bgAlpha) {
        // Edits the window's attribute object and writes it back; the new alpha only takes effect
        // after setAttributes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;

        getWindow().setAttributes(layoutParams);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomToast.INSTANCE.cancelToast();
        // Glide requires disk-cache clearing off the main thread, hence the new thread; memory
        // clearing stays on the main thread.
        new Thread(() -> Glide.get(this).clearDiskCache()).start();
        Glide.get(this).clearMemory();//清理内存缓存  可以在UI主线程中进行
        ButterKnife.bind(this).unbind();
        EventBus.getDefault().unregister(this);
        Model.cancelokhttp(OkHttp3.getClient(),this);
    }

    public int getNavigationBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension named status_bar_height and returns its pixel size, or 0
        // when no such resource id exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and in that case nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if(null != v){
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }




    /**
     * Process-wide cache for isAllScreenDevice. The first call computes the answer and every later
     * call returns the stored value.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * 判断是否是全面屏
     *
     * @param context
     * @return
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The checked flag is set before measuring, so the early false returned below API 21 is
        // cached as well.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float shortSize = 0, longSize = 0;
            // Sorting the sides makes the ratio independent of rotation. For example, 1080x2340
            // gives about 2.17, which is at least 1.97, so true; 1080x1920 gives about 1.78, so
            // false.
            if (point.x < point.y) {
                shortSize = point.x;
                longSize = point.y;
            } else {
                shortSize = point.y;
                longSize = point.x;
            }
            if (longSize / shortSize >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }


    /**
     * 显示错误页面
     * @param errorView
     * @param listener
     * @param errorCode
     * @param msg
     */
    public void showErrorLayout(View errorView, View.OnClickListener listener, String errorCode, String detailStr,String msg,int icon) {
        // A null errorCode throws NullPointerException in this String switch. "0" leaves the view
        // unchanged. "-1" shows the network-failure image with an empty message. Any other code
        // shows the caller's icon, detailStr and msg.
        switch (errorCode) {
            case "0":
                break;
            case "-1":
                setErrorLayout(errorView, R.drawable.iv_http, "网络加载失败", "",listener);
                break;
            default:
                setErrorLayout(errorView, icon, detailStr, msg, null);
                break;
        }
    }

    private void setErrorLayout(View errorView, int errorImg, String detailStr,String msg, View.OnClickListener listener) {
        ImageView imageView = (ImageView) errorView.findViewById(R.id.errorImageView);
        imageView.setImageResource(errorImg);
        TextView detailTextView = (TextView) errorView.findViewById(R.id.detailTextView);
        detailTextView.setText(detailStr);
        // msg must be non-null. Only this exact text turns textvv grey; any other message keeps
        // the view's current color.
        if (msg.equals("没有找到您想要的内容呢，试试搜索别的关键词吧～")) {
            ((TextView) errorView.findViewById(R.id.textvv)).setTextColor(Color.parseColor("#999999"));
        }
        ((TextView) errorView.findViewById(R.id.textvv)).setText(msg);
        if (listener != null) {
            errorView.setOnClickListener(listener);
        }

    }
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first attempt is lossless PNG, and if it already fits within maxSize those PNG bytes
        // are returned.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // 循环判断压缩后图片是否大于maxSize,大于继续压缩        
        while (baos.toByteArray().length > maxSize&&options!=10) {
            baos.reset();// 重置baos即清空baos        
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中        
            options -= 10;// 每次都减少10        
        }
        return baos.toByteArray();
    }
    /**
     * 完美隐藏输入法
     * 同时保留光标在聊天输入框
     * @param inputEditText
     */
    public void hintKeyBoard(EditText inputEditText) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && inputEditText.getWindowToken() != null) {
            //拿到view的token 不为空
            //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }



    /**
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Checks every package the system lists to this app for an exact name match; a null list
        // gives false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Replaces the current primary clip with an unlabeled plain-text clip holding content.
     */
    public void copy(String content) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData myClip = ClipData.newPlainText(null, content);
// 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(myClip);
    }

    /**
     * 状态栏高度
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
     * 测量控件高度（未布局时也能取到）
     */
    public int getViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * 判断服务是否在运行
     * @param serviceName 服务的完整类名
     */
    public boolean isServiceRunning(String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServiceInfos == null || runningServiceInfos.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (serviceName.equals(serviceInfo.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 判断Activity是否已销毁（null 也算销毁）
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
