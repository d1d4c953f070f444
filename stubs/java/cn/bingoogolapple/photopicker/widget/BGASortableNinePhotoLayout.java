/*
 * Stand-in of BGAPhotoPicker 2.x API (cn.bingoogolapple.photopicker.widget): an editable grid of
 * up to nine chosen pictures in three columns, each with a "×" delete mark, followed by a "+" add
 * cell while there is room. Taps on the add cell, a delete mark or a picture go to the Delegate.
 * To reorder, long-press a picture and then tap the place it should move to; the move is reported
 * with onNinePhotoItemExchanged.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Extends ViewGroup and builds each cell by hand, whereas the library's class is a RecyclerView,
 * so RecyclerView methods such as setLayoutManager or getAdapter are not available on it.
 */
public class BGASortableNinePhotoLayout extends ViewGroup {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private static final int MAX_ITEM_COUNT = 9;
    private static final int COLUMNS = 3;

    private final ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private final int mSpace;
    private int mMoving = -1;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to super: this stub reads none of the bga_snpl_* XML attributes that the
     * library uses for column count, maximum count and editing, so the grid is always three
     * columns of at most nine pictures.
     */
    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (4 * getResources().getDisplayMetrics().density);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        mData.clear();
        if (photos != null) {
            mData.addAll(photos);
        }
        rebuild();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            for (String p : photos) {
                if (mData.size() < MAX_ITEM_COUNT) {
                    mData.add(p);
                }
            }
        }
        rebuild();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            rebuild();
        }
    }

    public int getItemCount() {
        return mData.size();
    }

    /**
     * Always nine here, whereas in the library the maximum can be changed with setMaxItemCount or
     * an XML attribute.
     */
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    private void rebuild() {
        mMoving = -1;
        removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(mData.get(i)).into(image);
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setGravity(Gravity.CENTER);
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            round.setColor(0x99000000);
            delete.setBackground(round);
            int s = (int) (20 * d);
            cell.addView(delete, new FrameLayout.LayoutParams(s, s, Gravity.TOP | Gravity.END));
            delete.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickDeleteNinePhotoItem(this, v, position, mData.get(position), new ArrayList<>(mData));
                }
            });
            cell.setOnLongClickListener(v -> {
                mMoving = position;
                v.setAlpha(0.5f);
                return true;
            });
            cell.setOnClickListener(v -> {
                if (mMoving >= 0) {
                    int from = mMoving;
                    if (from != position) {
                        mData.add(position, mData.remove(from));
                        ArrayList<String> models = new ArrayList<>(mData);
                        rebuild();
                        if (mDelegate != null) {
                            mDelegate.onNinePhotoItemExchanged(this, from, position, models);
                        }
                    } else {
                        mMoving = -1;
                        v.setAlpha(1f);
                    }
                    return;
                }
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), new ArrayList<>(mData));
                }
            });
            addView(cell);
        }
        if (mData.size() < MAX_ITEM_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#F5F5F5"));
            final int position = mData.size();
            add.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickAddNinePhotoItem(this, v, position, new ArrayList<>(mData));
                }
            });
            addView(add);
        }
        requestLayout();
    }

    private int cellSize(int inner) {
        return Math.max(0, (inner - (COLUMNS - 1) * mSpace) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int size = cellSize(width - getPaddingLeft() - getPaddingRight());
        int n = getChildCount();
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (n + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * mSpace;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % COLUMNS) * (size + mSpace);
            int y = getPaddingTop() + (i / COLUMNS) * (size + mSpace);
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }
}
