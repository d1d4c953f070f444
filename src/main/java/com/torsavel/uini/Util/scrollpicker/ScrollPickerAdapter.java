/*
 * Adapter of the wheel picker (ScrollPickerView). It shows the data list with blank rows before
 * and after it, so that the first and the last value can reach the selected row
 * (selectedItemOffset rows from the top of visibleItemNumber rows). Rows are made and restyled
 * by the IViewProvider; the picker tells the OnScrollListener which row settled in the selected
 * place. Built with ScrollPickerAdapterBuilder.
 */
package com.torsavel.uini.Util.scrollpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every row in mDataList, which build() fills as mSelectedItemOffset nulls, then the data,
 * then visibleItemNumber minus offset minus 1 nulls. A null entry is a blank padding row:
 * onBindViewHolder hides it, isDataPosition rejects it and updateView skips it. ScrollPickerView
 * reads the visible count, offset and line colour through IPickerViewOperation, restyles each
 * child through updateView, and calls onSelected when the value in the selected place changes;
 * onSelected forwards to the listener. The builder writes the adapter's fields directly, and
 * build() has to come last because only it fills the list.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<ScrollPickerAdapter.ScrollPickerAdapterHolder> implements IPickerViewOperation {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private int mSelectedItemOffset;
    private int mVisibleItemNum = 3;
    private int mLineColor = Color.TRANSPARENT;
    private IViewProvider mViewProvider;
    private OnScrollListener mOnScrollListener;

    private ScrollPickerAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ScrollPickerAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mViewProvider.resLayout(), parent, false);
        return new ScrollPickerAdapterHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ScrollPickerAdapterHolder holder, int position) {
        // Padding rows are stored as null, so a null value inside the caller's list is also shown
        // as a blank row and can never be selected.
        T data = mDataList.get(position);
        if (data == null) {
            // 补位的空白行
            holder.itemView.setTag(null);
            // INVISIBLE keeps the row's height, so blank rows still take up slots, and updateView
            // later recognises them by this visibility.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            mViewProvider.onBindView(holder.itemView, data);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** 位置上是否是数据（不是补位的空白行） */
    boolean isDataPosition(int position) {
        // The range check covers the NO_POSITION (-1) that RecyclerView reports for a child that
        // is being removed.
        return position >= 0 && position < mDataList.size() && mDataList.get(position) != null;
    }

    /** 选中行停在了 view 上 */
    void onSelected(View view) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolled(view);
        }
    }

    @Override
    public int getVisibleItemNumber() {
        return mVisibleItemNum;
    }

    @Override
    public int getSelectedItemOffset() {
        return mSelectedItemOffset;
    }

    @Override
    public int getLineColor() {
        return mLineColor;
    }

    @Override
    public void updateView(View itemView, boolean isSelected) {
        // Only visible rows reach the provider, so blank padding rows are never restyled.
        if (itemView.getVisibility() == View.VISIBLE) {
            mViewProvider.updateView(itemView, isSelected);
        }
    }

    static class ScrollPickerAdapterHolder extends RecyclerView.ViewHolder {
        ScrollPickerAdapterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** 选中的行变化 */
    public interface OnScrollListener {
        void onScrolled(View currentView);
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private final ScrollPickerAdapter<T> mAdapter;
        private List<T> mData = new ArrayList<>();

        public ScrollPickerAdapterBuilder(Context context) {
            mAdapter = new ScrollPickerAdapter<>(context);
        }

        /** 数据；之后的构建按数据的类型进行 */
        @SuppressWarnings("unchecked")
        public <E> ScrollPickerAdapterBuilder<E> setDataList(List<E> list) {
            // The same builder object is returned under the new element type, so settings made
            // before setDataList are kept. A null list becomes empty, and build() then yields
            // padding rows only.
            ScrollPickerAdapterBuilder<E> builder = (ScrollPickerAdapterBuilder<E>) this;
            builder.mData = list == null ? new ArrayList<>() : list;
            return builder;
        }

        /** 选中行距顶部的行数 */
        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            mAdapter.mSelectedItemOffset = offset;
            return this;
        }

        /** 可见行数 */
        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int num) {
            mAdapter.mVisibleItemNum = num;
            return this;
        }

        /** 选中行上下分割线颜色，如 "#333333" */
        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            mAdapter.mLineColor = Color.parseColor(color);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setItemViewProvider(IViewProvider viewProvider) {
            mAdapter.mViewProvider = viewProvider;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnScrolledListener(OnScrollListener listener) {
            mAdapter.mOnScrollListener = listener;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            if (mAdapter.mViewProvider == null) {
                mAdapter.mViewProvider = new DefaultItemViewProvider();
            }
            // The offset is capped so the selected row stays among the visible rows; for example,
            // 3 visible rows with offset 5 gives offset 2.
            if (mAdapter.mSelectedItemOffset >= mAdapter.mVisibleItemNum) {
                mAdapter.mSelectedItemOffset = mAdapter.mVisibleItemNum - 1;
            }
            // Clearing first means a second build() does not add the padding and data again.
            mAdapter.mDataList.clear();
            for (int i = 0; i < mAdapter.mSelectedItemOffset; i++) {
                mAdapter.mDataList.add(null);
            }
            mAdapter.mDataList.addAll(mData);
            // With 5 visible rows, offset 2 and 3 values, the list is 2 nulls, 3 values, 2 nulls
            // (7 rows), so even the last value can settle in row 2 with two blanks below it.
            for (int i = 0; i < mAdapter.mVisibleItemNum - mAdapter.mSelectedItemOffset - 1; i++) {
                mAdapter.mDataList.add(null);
            }
            return mAdapter;
        }
    }
}
