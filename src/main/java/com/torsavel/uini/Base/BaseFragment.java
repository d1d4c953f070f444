/*
 * Base class for the app's fragments, the fragment side of BaseActivity. onCreateView inflates the
 * subclass layout, binds ButterKnife views to it and then hands off to init; onDestroyView
 * unbinds them. The remaining methods are the same helpers as BaseActivity's (window dimming,
 * pull-to-refresh setup, error pages, status bar height, clipboard copy), working on the
 * host activity.
 */
package com.torsavel.uini.Base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsavel.uini.R;
import com.torsavel.uini.Util.ISLoadMoreFooterView;
import com.torsavel.uini.Util.WindmillHeader;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * <P> @description：Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView unbinds it and sets it to
     * null, so each new view hierarchy (for example after the fragment returns from the back
     * stack) gets a fresh binding.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Called last in onCreateView, after the views are bound.
     */
    protected abstract void init(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before init so that the subclass's @BindView fields are already set
        // when init runs.
        unbinder = ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the binding to null after unbinding makes a second onDestroyView call do nothing
        // and drops the reference to the destroyed views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 下拉刷新头部和加载更多底部
     */
    public void integralUseDefaultHeader(PtrFrameLayout mPtrFrame, LoadMoreListViewContainer loadMoreListViewContainer) {
        // The windmill header is both the header view and a registered UI handler, so it receives
        // the pull and refresh state changes and animates with them.
        WindmillHeader header = new WindmillHeader(getActivity());
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        //默认视图
        if (loadMoreListViewContainer != null) {
            // A null container sets up only the pull-to-refresh header; otherwise the footer
            // starts GONE and is both the load-more view and its UI handler.
            ISLoadMoreFooterView footerView = new ISLoadMoreFooterView(getActivity());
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
        // A fragment that is not attached has no activity, so the call returns without changing
        // anything.
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Window alpha dims the whole host window, content included; for example 0.5 makes it half
        // transparent, and 1.0 restores it.
        layoutParams.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it does not exist,
        // so the method then returns 0 rather than a size in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 显示错误页面
     */
    public void showErrorLayout(View errorView, View.OnClickListener listener, String errorCode, String detailStr, String msg, int icon) {
        // The code "0" leaves the error view untouched. The code "-1" uses a fixed network icon
        // and text, ignores detailStr, msg and icon, and is the only case that installs the retry
        // listener. Any other code shows the caller's icon and texts with no listener. A null
        // errorCode makes the String switch throw.
        switch (errorCode) {
            case "0":
                break;
            case "-1":
                setErrorLayout(errorView, R.drawable.iv_http, "网络加载失败", "", listener);
                break;
            default:
                setErrorLayout(errorView, icon, detailStr, msg, null);
                break;
        }
    }

    /**
     * errorView must contain errorImageView, detailTextView and textvv. The grey text colour is
     * applied only for the one search-empty message; for any other message the existing colour of
     * textvv is kept.
     */
    private void setErrorLayout(View errorView, int errorImg, String detailStr, String msg, View.OnClickListener listener) {
        ImageView imageView = (ImageView) errorView.findViewById(R.id.errorImageView);
        imageView.setImageResource(errorImg);
        TextView detailTextView = (TextView) errorView.findViewById(R.id.detailTextView);
        detailTextView.setText(detailStr);
        if (msg.equals("没有找到您想要的内容呢，试试搜索别的关键词吧～")) {
            ((TextView) errorView.findViewById(R.id.textvv)).setTextColor(Color.parseColor("#999999"));
        }
        ((TextView) errorView.findViewById(R.id.textvv)).setText(msg);
        // A null listener leaves whatever click listener the error view already has.
        if (listener != null) {
            errorView.setOnClickListener(listener);
        }
    }

    /**
     * 复制到剪贴板
     */
    public void copy(String content) {
        // Uses the host activity's clipboard service, so the fragment must be attached; the clip
        // has no label.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(null, content);
        cm.setPrimaryClip(myClip);
    }
}
