/*
 * An edit text that shows a "length/max" counter in a filled box at its bottom right.
 * getCompoundPaddingBottom enlarges the bottom padding so the typed text leaves room for the box,
 * and onDraw paints the box and counter into that room. A watcher added in onFinishInflate cuts
 * longer text to the maximum and notifies the listener. Each of these steps checks mMaxCount and
 * does nothing when it is zero or less.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.brirador.delegate.R;

/**
 * class description：计数文本框
 */
public class CountEditText extends AppCompatEditText {

    //画笔
    private Paint mCetPaint;
    //计数文本区域
    private Rect mCetRect;
    //计数文本Bound区域
    private Rect mCetTextRect;
    //宽高
    private int mWidth,mHeight;
    //最大长度
    private int mMaxCount = -1;
    //文本大小，颜色，背景色
    private int mCetTextSize = 0;
    private int mCetTextColor = Color.BLACK;
    private int mCetBackgroundColor = Color.WHITE;
    private int mCetMargin = 0;
    //回调接口
    private OnTextReachThresholdListener onTextReachThresholdListener;

    public CountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CountEditText);
        mMaxCount = ta.getInt(R.styleable.CountEditText_cetMaxCount,mMaxCount);
        mCetTextSize = ta.getDimensionPixelSize(R.styleable.CountEditText_cetTextSize,mCetTextSize);
        mCetTextColor = ta.getColor(R.styleable.CountEditText_cetTextColor,mCetTextColor);
        mCetBackgroundColor = ta.getColor(R.styleable.CountEditText_cetBackgroundColor,mCetBackgroundColor);
        mCetMargin = ta.getDimensionPixelSize(R.styleable.CountEditText_cetTextMargin,mCetMargin);
        ta.recycle();
        init();
    }

    private void init() {
        mCetPaint = new Paint();
        mCetPaint.setColor(mCetTextColor);
        mCetPaint.setTextSize(mCetTextSize);
        mCetPaint.setAntiAlias(true);
        mCetPaint.setDither(true);
        //由于绘制方式以文字中心为参考，所以需要指定文字的起始中心和左右两边的中心
        mCetPaint.setTextAlign(Paint.Align.CENTER);
        mCetTextRect = new Rect();
        mCetRect = new Rect();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //超出最大长度时截断文本并回调

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With max 10, text reaching 12 characters is replaced by its first 10, the cursor
                // moves to 10 and the listener gets 10; setText fires this watcher again, but at
                // 10 characters the check fails.
                if(mMaxCount <= 0) return;
                if(charSequence.toString().length() > mMaxCount){
                    setText(charSequence.subSequence(0,mMaxCount));
                    setSelection(mMaxCount);
                    if(onTextReachThresholdListener != null) {
                        onTextReachThresholdListener.onTextReachThreshold(mMaxCount);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //用来获取宽高信息，进行下一步操作
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //可视化宽高
        mWidth = w;
        mHeight = h;
    }

    //底部留出计数文本的空间
    public int getCompoundPaddingBottom() {
        // TextView uses this when placing and drawing its text, so content stops above the counter
        // strip. Example: a counter "3/100" measuring 20 px high with a 4 px margin adds 28 px.
        if(mMaxCount > 0) {
            String cetText = this.getText().toString().length() + "/" + mMaxCount;
            //获得计数测量尺寸
            mCetPaint.getTextBounds(cetText,0,cetText.length(),mCetTextRect);
            //多余bottom部分侵占给mCetRect
            return super.getCompoundPaddingBottom() + mCetTextRect.height()
                    + mCetMargin * 2;
        }
        return super.getCompoundPaddingBottom();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mMaxCount <= 0) return;
        String cetText = this.getText().toString().length() + "/" + mMaxCount;
        //获得计数测量尺寸
        mCetPaint.getTextBounds(cetText,0,cetText.length(),mCetTextRect);
        // One paint serves both the box and the text color. The box's right edge is the inner
        // right padding, its top the top of the enlarged padding, and its bottom works out to the
        // height minus the original bottom padding. Scroll offsets are added because the canvas is
        // already translated by the scroll, which keeps the box fixed while the text scrolls.
        mCetPaint.setColor(mCetBackgroundColor);
        //画矩形底
        mCetRect.set(mWidth - getCompoundPaddingRight() - mCetTextRect.width() - mCetMargin * 2 + getScrollX(),
                mHeight - getCompoundPaddingBottom() + getScrollY(),
                mWidth - getCompoundPaddingRight() + getScrollX(),
                mHeight - getCompoundPaddingBottom() + mCetTextRect.height() + mCetMargin * 2 + getScrollY());
        canvas.drawRect(mCetRect,mCetPaint);
        //画计数文本
        mCetPaint.setColor(mCetTextColor);
        mCetPaint.setTextSize(mCetTextSize);
        Paint.FontMetrics fontMetrics = mCetPaint.getFontMetrics();
        // The box's vertical center is its bottom minus half the text height minus the margin;
        // adding half of |ascent + descent| turns that center into a baseline.
        int baseLine = (int) (mCetRect.bottom - mCetTextRect.height()/2
                - mCetMargin + Math.abs(fontMetrics.ascent + fontMetrics.descent) / 2);
        canvas.drawText(cetText,mCetRect.right - mCetTextRect.width()/2 - mCetMargin,baseLine,mCetPaint);
    }

    /*对外接口*/
    //设置最大长度
    public void setMaxCount(int maxCount) {
        // Only invalidates: the new maximum shows at once, but text already longer is cut only
        // when it next changes.
        this.mMaxCount = maxCount;
        invalidate();
    }

    //接口回调
    public interface OnTextReachThresholdListener {
        void onTextReachThreshold(int mThreshold);
    }
    public void setTextReachThresholdListener(OnTextReachThresholdListener onTextReachThresholdListener) {
        this.onTextReachThresholdListener = onTextReachThresholdListener;
    }

}
