/*
 * Stand-in of CardStack (com.wenchao.cardstack): shows the adapter's items as a pile of up to
 * four cards, each an inflated setContentResource layout handed to adapter.getView as its
 * convertView. The top card follows the finger; on release the listener's swipeEnd decides
 * whether it is thrown away, and discarded(index, direction) reports it. discardTop(direction)
 * throws the top card away without a swipe. A tap without movement reports topCardTapped.
 *
 * Sections and directions are the quadrant of the movement: 0 up-left, 1 up-right,
 * 2 down-left, 3 down-right. The index given to discarded() is the stack's top index at the
 * moment of the report: after a swipe the stack has already moved on (index = thrown card + 1);
 * discardTop reports before moving on (index = thrown card).
 */
package com.wenchao.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CardStack extends FrameLayout {

    public interface CardEventListener {
        boolean swipeEnd(int section, float distance);

        boolean swipeStart(int section, float distance);

        boolean swipeContinue(int section, float distanceX, float distanceY);

        void discarded(int index, int direction);

        void topCardTapped();
    }

    private static final int STACK_SIZE = 4;
    private static final long THROW_MS = 250;

    private int mContentResource;
    private ArrayAdapter<?> mAdapter;
    private CardEventListener mListener;
    /** Adapter position of the top card. */
    private int mIndex;
    /** Card containers, top card first. */
    private final List<FrameLayout> mCards = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindCards();
        }

        @Override
        public void onInvalidated() {
            bindCards();
        }
    };
    private float mDownX, mDownY;
    private boolean mSwiping;
    private final int mTouchSlop;

    public CardStack(Context context) {
        this(context, null);
    }

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentResource(int res) {
        mContentResource = res;
    }

    public void setListener(CardEventListener listener) {
        mListener = listener;
    }

    public ArrayAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mIndex = 0;
        removeAllViews();
        mCards.clear();
        for (int i = 0; i < STACK_SIZE; i++) {
            FrameLayout card = new FrameLayout(getContext());
            mCards.add(card);
            addView(card, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        bindCards();
    }

    /** Fills the card containers from the adapter, starting at the top index. */
    private void bindCards() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < mCards.size(); i++) {
            FrameLayout card = mCards.get(i);
            card.animate().cancel();
            card.setTranslationX(0);
            card.setTranslationY(0);
            card.setRotation(0);
            int position = mIndex + i;
            if (position >= count) {
                card.setVisibility(GONE);
                continue;
            }
            card.setVisibility(VISIBLE);
            View content = card.getChildCount() > 0 ? card.getChildAt(0)
                    : LayoutInflater.from(getContext()).inflate(mContentResource, card, false);
            View shown = mAdapter.getView(position, content, card);
            if (shown.getParent() != card) {
                card.removeAllViews();
                card.addView(shown);
            }
            float scale = 1f - 0.04f * i;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(i * 12 * getResources().getDisplayMetrics().density);
        }
    }

    private FrameLayout topCard() {
        if (mAdapter == null || mCards.isEmpty() || mIndex >= mAdapter.getCount()) {
            return null;
        }
        return mCards.get(0);
    }

    /** Throws the top card away towards direction (see the file comment) and reports it. */
    public void discardTop(int direction) {
        FrameLayout top = topCard();
        if (top == null) {
            return;
        }
        int thrown = mIndex;
        if (mListener != null) {
            mListener.discarded(mIndex, direction);
        }
        throwCard(top, direction, thrown, false);
    }

    private void throwCard(FrameLayout card, int direction, int thrown, boolean reportAfter) {
        float w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        float dx = (direction & 1) != 0 ? 2 * w : -2 * w;
        float dy = (direction & 2) != 0 ? h / 2 : -h / 2;
        card.animate().translationX(dx).translationY(dy).setDuration(THROW_MS).withEndAction(() -> {
            if (mIndex != thrown) {
                return;
            }
            mIndex = thrown + 1;
            // The thrown container goes to the bottom of the pile and is refilled.
            mCards.remove(card);
            mCards.add(card);
            removeView(card);
            addView(card, 0);
            bindCards();
            if (reportAfter && mListener != null) {
                mListener.discarded(mIndex, direction);
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                if (!mSwiping && Math.hypot(dx, dy) > mTouchSlop && topCard() != null) {
                    mSwiping = mListener == null || mListener.swipeStart(section(dx, dy), (float) Math.hypot(dx, dy));
                }
                return mSwiping;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FrameLayout top = topCard();
        if (top == null) {
            return false;
        }
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && Math.hypot(dx, dy) > mTouchSlop) {
                    mSwiping = mListener == null || mListener.swipeStart(section(dx, dy), (float) Math.hypot(dx, dy));
                }
                if (mSwiping && (mListener == null || mListener.swipeContinue(section(dx, dy), dx, dy))) {
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    top.setRotation(dx / 20f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mSwiping) {
                    if (mListener != null) {
                        mListener.topCardTapped();
                    }
                    return true;
                }
                mSwiping = false;
                int section = section(dx, dy);
                float distance = (float) Math.hypot(dx, dy);
                // With no listener set, a released swipe always springs back, whereas the real
                // CardStack installs a default event listener that discards a card dragged past a
                // distance threshold.
                if (mListener != null && mListener.swipeEnd(section, distance)) {
                    throwCard(top, section, mIndex, true);
                } else {
                    top.animate().translationX(0).translationY(0).rotation(0).setDuration(THROW_MS).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                top.animate().translationX(0).translationY(0).rotation(0).setDuration(THROW_MS).start();
                return true;
            default:
                return true;
        }
    }

    private static int section(float dx, float dy) {
        return (dx >= 0 ? 1 : 0) | (dy >= 0 ? 2 : 0);
    }
}
