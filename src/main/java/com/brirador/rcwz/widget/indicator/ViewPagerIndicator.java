/*
 * A text view that draws one label per adapter item in equal slots, with separators between them.
 * It then redraws the labels in a cover color, clipped to a slot-wide window, and draws a slider
 * line inside that window. The window follows the bound ViewPager: the listener added by
 * bindViewPager stores the scroll position and offset and invalidates the view, then forwards each
 * event to the optional OnPageChangeListener. A tap maps x to a slot index and, on release, moves
 * the pager to that page. setAdapter registers an observer so that adapter notifications
 * invalidate the view. Item width and baseline are recomputed only in onDraw, so touch mapping
 * uses the values from the last draw.
 */
package com.brirador.rcwz.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brirador.rcwz.R;

/**
 *
 * ViewPagerIndicator
 *
 */
@SuppressWarnings("unused")
public class ViewPagerIndicator extends AppCompatTextView {

    /**
     * Set in onSizeChanged; both are zero until the first layout.
     */
    private int mWidth;
    private int mHeight;

    /**
     * 遮罩文字颜色
     */
    private int mCoverColor;
    /**
     * 滑块宽度（小于0时为Title宽度）
     */
    private int mSliderWidth;
    /**
     * 滑块高度
     */
    private int mSliderHeight;

    /**
     * Page index and fraction reported by onPageScrolled. The cover window starts at (position +
     * offset) * item width, so position 1 with offset 0.5 and a width of 100 gives 150.
     */
    private int mSliderPosition;
    private float mOffset;
    /**
     * Slot index from ACTION_DOWN, or -1 when the press was outside the view's height.
     */
    private int mTouchPosition;
    /**
     * The selected page. Tapping the slot of this page does not call setCurrentItem.
     */
    private int mCurrPosition;
    /**
     * Width of one slot. It is written in onDraw and read by checkTouchPosition.
     */
    private int mItemWidth;
    private int mBaseLine;

    /**
     * Reused on every draw instead of being allocated per frame.
     */
    private Rect mCoverRect = new Rect();
    /**
     * Separator height as a fraction of view height. With the default of 0, and the default width
     * of 0, separators have no area.
     */
    private float mSeparatorHeightRatio = 0f;
    private int mSeparatorWidth = 0;
    private Rect mSeparatorRect = new Rect();

    private Paint mSliderPaint;

    private ViewPager mViewPager;
    private OnPageChangeListener mOnPageChangeListener;

    private ViewPagerIndicatorObserver mIndicatorObserver;
    private IndicatorAdapter mAdapter;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unset attributes keep the field defaults. The cover color falls back to the text color.
     * Slider size and separator width fall back to 0, and the separator ratio falls back to 0.
     */
    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // -1 marks "no valid press" for the ACTION_UP check.
        mTouchPosition = -1;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        mCoverColor = typedArray.getColor(R.styleable.ViewPagerIndicator_vpiCoverColor
                , getTextColors().getDefaultColor());
        mSliderWidth = typedArray.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiSliderWidth, mSliderWidth);
        mSliderHeight = typedArray.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiSliderHeight, mSliderHeight);
        mSeparatorHeightRatio = typedArray.getFloat(R.styleable.ViewPagerIndicator_vpiSeparatorHeightRatio
                , mSeparatorHeightRatio);
        mSeparatorWidth = typedArray.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiSeparatorWidth
                , mSeparatorWidth);
        // Recycled only after every attribute has been read.
        typedArray.recycle();

        init();
    }

    private void init() {
        // Centered alignment makes the x passed to drawText the middle of each label.
        getPaint().setTextAlign(Paint.Align.CENTER);
        getPaint().setColor(getTextColors().getDefaultColor());

        mSliderPaint = new Paint();
        mSliderPaint.setDither(true);
        mSliderPaint.setAntiAlias(true);
        mSliderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mSliderPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width equals the slider height. The line is drawn at mHeight - sliderHeight/2
        // - paddingBottom, so its lower edge sits on the bottom padding.
        mSliderPaint.setStrokeWidth(mSliderHeight);

        // A clickable view returns true from super.onTouchEvent on ACTION_DOWN, which keeps the
        // rest of the gesture, including ACTION_UP, coming here.
        setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchPosition = checkTouchPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts only when press and release land in the same slot. Dragging to
                // another label cancels it.
                if (mTouchPosition != -1 && mTouchPosition == checkTouchPosition(event)) {
                    if (mTouchPosition != mCurrPosition && mViewPager != null) {
                        mViewPager.setCurrentItem(mTouchPosition);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private int checkTouchPosition(MotionEvent event) {
        // Rejects touches above or below the view. Inside it, with a width of 300 and 3 items
        // (item width 100), x = 250 gives slot 2.
        if (event.getY() < 0 || event.getY() > mHeight) {
            return -1;
        }
        return (int) (event.getX() / mItemWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for a missing or empty adapter, and mItemWidth keeps its previous
        // value.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Integer division, so a width of 301 with 3 items gives 100 per slot and leaves 1 pixel
        // unused at the right.
        mItemWidth = mWidth / mAdapter.getCount();
        // Centers text vertically. For example, ascent -30 and descent 8 give |(-22)|/2 = 11, so a
        // height of 100 puts the baseline at 61.
        mBaseLine = mHeight / 2 + calculateBaseLine();

        // draw UnderText
        drawUnder(canvas);
        // draw CoverText
        drawCover(canvas);
    }

    /**
     * The clip confines the cover-colored labels and the slider to the window. Only the parts of
     * labels under the window change color.
     */
    private void drawCover(Canvas canvas) {
        mSliderPaint.setColor(mCoverColor);
        Paint paint = getPaint();
        paint.setColor(mCoverColor);
        // The left and right insets keep the window off the separators. With item width 100,
        // position 1, offset 0.5 and separator width 4: left = 150 + 2 + 2 = 154, right = 154 +
        // 100 - 4 - 2 = 248.
        mCoverRect.left = (int) (mSliderPosition * mItemWidth + mOffset * mItemWidth) + mSeparatorWidth / 2 + 2;
        mCoverRect.right = mCoverRect.left + mItemWidth - mSeparatorWidth - 2;
        mCoverRect.top = 0;
        mCoverRect.bottom = mCoverRect.top + mHeight;
        // save and the later restore keep the clip from leaking into later drawing on this canvas.
        canvas.save();
        canvas.clipRect(mCoverRect);
        drawText(canvas, paint);
        // Centers the slider on left + itemWidth/2. With left 154, item width 100 and slider width
        // 40, the line runs from 184 to 224.
        float start = (mCoverRect.left + mItemWidth / 2) - mSliderWidth / 2;
        float stop = start + mSliderWidth;
        // A negative slider width stretches the line across the whole cover window.
        if (mSliderWidth < 0) {
            start = mCoverRect.left;
            stop = mCoverRect.right;
        }
        canvas.drawLine(start, mHeight - mSliderHeight / 2 - getPaddingBottom(), stop,
                mHeight - mSliderHeight / 2 - getPaddingBottom(), mSliderPaint);
        canvas.restore();
    }

    /**
     * Must run before drawCover. It paints every label and separator in the default text color,
     * and the cover pass then paints over part of them.
     */
    private void drawUnder(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getTextColors().getDefaultColor());
        drawText(canvas, paint);
    }

    /**
     * Separators use the same paint as the text, so their color follows whichever pass is drawing.
     * A separator is drawn after every slot except the last.
     */
    private void drawText(Canvas canvas, Paint paint) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            String text = mAdapter.getIndicator(mAdapter.getItem(i), i);
            canvas.drawText(text, mItemWidth * i + mItemWidth / 2, mBaseLine, paint);
            if (i < mAdapter.getCount() - 1) {
                // Centered on the slot boundary. With item width 100 and separator width 4, slot 0
                // gives left 98 and right 102.
                mSeparatorRect.left = mItemWidth * i + mItemWidth - mSeparatorWidth / 2;
                mSeparatorRect.right = mSeparatorRect.left + mSeparatorWidth;
                // Vertically centered. A height of 100 with ratio 0.6 gives top 20 and bottom 80.
                mSeparatorRect.top = (mHeight - (int) (mHeight * mSeparatorHeightRatio)) / 2;
                mSeparatorRect.bottom = (mHeight + (int) (mHeight * mSeparatorHeightRatio)) / 2;
                canvas.drawRect(mSeparatorRect, paint);
            }
        }
    }

    private int calculateBaseLine() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return (int) (Math.abs(fm.ascent + fm.descent) / 2);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, taps no longer change pages until bindViewPager is called again.
        if (mViewPager != null) {
            mViewPager = null;
        }
    }

    /**
     * Null is ignored. The slider and selected position are synced to the pager's current item and
     * redrawn right away, before any scroll event arrives.
     */
    public void bindViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        mViewPager = viewPager;
        mSliderPosition = mCurrPosition = viewPager.getCurrentItem();
        mOffset = 0;
        invalidate();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position is the leftmost visible page, and the offset runs from 0 up to 1
                // toward the next page. Together they drive the cover window on the next draw.
                mSliderPosition = position;
                mOffset = positionOffset;
                invalidate();
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Until a page is selected mCurrPosition holds the pager's item at binding time.
                mCurrPosition = position;
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null stops forwarding. Events
     * reach it after the indicator has updated its own state.
     */
    public void setOnPageChangeListener(final OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * Only invalidates. onDraw then recomputes the slot width from the adapter's current count.
     */
    private void notifyDataChanged() {
        invalidate();
    }

    /**
     * Null is ignored and the current adapter is kept. The observer is removed from the old
     * adapter before the new one is attached, so the old adapter's notifications stop redrawing
     * this view.
     */
    public <T> void setAdapter(IndicatorAdapter<T> adapter) {
        if (adapter == null) {
            return;
        }
        if (mAdapter != null) {
            if (mIndicatorObserver != null) {
                mAdapter.unregisterDataSetObserver(mIndicatorObserver);
                mIndicatorObserver = null;
            }
        }
        mAdapter = adapter;

        invalidate();

        mIndicatorObserver = new ViewPagerIndicatorObserver();
        mAdapter.registerDataSetObserver(mIndicatorObserver);
    }

    public IndicatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Forwards adapter notifications to the enclosing view's redraw.
     */
    private class ViewPagerIndicatorObserver implements IndicatorObserver {

        @Override
        public void notifyDataChanged() {
            ViewPagerIndicator.this.notifyDataChanged();
        }
    }

    /**
     * Mirrors the pager's listener methods, so callers can watch page changes through the
     * indicator.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
