/*
 * Stand-in of BGAPhotoPicker 2.x API (cn.bingoogolapple.photopicker.widget): shows up to nine
 * pictures (URLs or paths, loaded with Glide): one picture large, four in two columns, otherwise
 * three columns. With more than nine, the ninth cell shows "+n" and a tap on it reports
 * onClickExpand; a tap on any other picture reports onClickNinePhotoItem.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Square cells are sized from the measured width, with a fixed 4dp gap, and the attrs argument is
 * only passed on to ViewGroup. The library's view instead reads its own XML attributes for
 * spacing, span count and placeholder.
 */
public class BGANinePhotoLayout extends ViewGroup {

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private static final int MAX_SHOWN = 9;

    private final List<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private final int mSpace;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(List<String> photos) {
        mData.clear();
        if (photos != null) {
            mData.addAll(photos);
        }
        removeAllViews();
        int shown = Math.min(MAX_SHOWN, mData.size());
        for (int i = 0; i < shown; i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(mData.get(i)).into(image);
            boolean expand = i == MAX_SHOWN - 1 && mData.size() > MAX_SHOWN;
            if (expand) {
                TextView more = new TextView(getContext());
                more.setText("+" + (mData.size() - MAX_SHOWN));
                more.setTextColor(Color.WHITE);
                more.setTextSize(20);
                more.setGravity(Gravity.CENTER);
                more.setBackgroundColor(0x66000000);
                cell.addView(more, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            cell.setOnClickListener(v -> {
                if (mDelegate == null) {
                    return;
                }
                if (expand) {
                    mDelegate.onClickExpand(this, v, position, mData.get(position), new ArrayList<>(mData));
                } else {
                    mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), new ArrayList<>(mData));
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    private int columns() {
        int n = getChildCount();
        return n == 1 ? 1 : n == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int third = (width - 2 * mSpace) / 3;
        return getChildCount() == 1 ? third * 2 + mSpace : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int n = getChildCount();
        int size = cellSize(inner);
        int cols = columns();
        int rows = n == 0 ? 0 : (n + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * mSpace;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int size = cellSize(inner);
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % cols) * (size + mSpace);
            int y = getPaddingTop() + (i / cols) * (size + mSpace);
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }
}
