/*
 * Draws a pill-shaped on/off switch on top of a check box whose own button drawable is removed.
 * onSizeChanged builds the pill outline and the knob radius from the view size. onDraw paints both
 * from the shared percent value, 0 for off and 1 for on. A check change goes through the internal
 * listener, which notifies the OnSwitchListener and runs the animator from one end to the other;
 * each frame writes percent and redraws. While the animator runs, setChecked calls and touch
 * events are dropped, so the knob cannot be reversed mid-travel.
 */
package com.brirador.delegate.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;

import com.brirador.delegate.R;

/**
 * 开关控件
 */
public class OnOffView extends AppCompatCheckBox {

    private int mWidth, mHeight;

    /**
     * The default is a raw pixel count; a value from oovInnerMargin replaces it, and onSizeChanged
     * subtracts it from half the height to get the knob radius.
     */
    private int mInnerMargin = 10;//里面小圆与大圆之间的间隔
    private int mInnerRadius;
    private int mInnerColor = Color.WHITE;//里面小圆的颜色
    private int mBorderSize = 1;//边框大小
    private int mBorderColor = Color.WHITE;//边框颜色
    private int mOnColor = Color.GREEN;//打开状态下的颜色
    private int mOffColor = Color.WHITE;//关闭状态下的颜色
    /**
     * Knob position and colour blend factor, 0 at the off end and 1 at the on end; the animator
     * writes it and onDraw reads it.
     */
    private float percent = 0;//位置比例
    /**
     * Milliseconds; oovDuration can override it.
     */
    private int mDuration = 200;//动画时长

    private Paint mPaint, mCirclePaint;//绘制大圆、小圆
    private Path mPath;//绘制大圆的路径
    private ValueAnimator mAnimator;

    public OnOffView(Context context) {
        this(context, null);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public OnOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);//去除系统样式
        setBackgroundColor(Color.TRANSPARENT);

        // Each attribute falls back to its field's initial value when the layout does not set it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OnOffView);
        mInnerColor = array.getColor(R.styleable.OnOffView_oovInnerColor, mInnerColor);
        mInnerMargin = array.getDimensionPixelSize(R.styleable.OnOffView_oovInnerMargin, mInnerMargin);
        mBorderSize = array.getDimensionPixelSize(R.styleable.OnOffView_oovBorderSize, mBorderSize);
        mBorderColor = array.getColor(R.styleable.OnOffView_oovBorderColor, mBorderColor);

        mOnColor = array.getColor(R.styleable.OnOffView_oovOnColor, mOnColor);
        mOffColor = array.getColor(R.styleable.OnOffView_oovOffColor, mOffColor);
        mDuration = array.getInt(R.styleable.OnOffView_oovDuration, mDuration);
        array.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // Copied before the fill colour is set, so the knob paint takes only the anti-alias and
        // dither flags.
        mCirclePaint = new Paint(mPaint);

        mPaint.setColor(isChecked() ? mOnColor : mOffColor);

        mPath = new Path();

        mAnimator = new ValueAnimator();
        if (isChecked()) {
            mAnimator.setFloatValues(0f, 1.0f);
        } else {
            mAnimator.setFloatValues(1.0f, 0f);
        }
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.end();
        // The switch relies on this listener for its animation, so outside code should register
        // through setOnSwitchListener; calling setOnCheckedChangeListener would replace it, and
        // the knob would no longer move.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onSwitchListener != null) {
                    onSwitchListener.onCheckedChanged(buttonView, isChecked);
                }
                // The range is reset on every change so the run goes from the old end to the new
                // one, e.g. 0 to 1 when turning on.
                if (isChecked) {
                    mAnimator.setFloatValues(0f, 1.0f);
                } else {
                    mAnimator.setFloatValues(1.0f, 0f);
                }
                mAnimator.start();
            }
        });
        // Sets the resting position straight from the current state, so a switch that starts
        // checked draws its knob at the on end without animating.
        percent = isChecked() ? 1.0f : 0f;
    }

    // 禁止动画时更改状态
    @Override
    public void setChecked(boolean checked) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        super.setChecked(checked);
    }

    /**
     * Returning false while the knob is moving swallows the whole gesture, so taps during the
     * animation change nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mPath.reset();

        // Worked example with height 60 and border 2: radius is 29. The top edge runs from (29,1)
        // to (width-29,1), and the right arc uses the oval from width-61 to width-1 across y
        // 1..59, sweeping from -90 to 90 degrees. The bottom edge returns to (29,59), and the left
        // arc over x 1..59 closes the pill, with half the border inset on each side.
        int radius = (mHeight / 2 - mBorderSize / 2);
        mPath.moveTo(radius, mBorderSize/2);
        mPath.lineTo(mWidth - radius, mBorderSize/2);
        RectF oval = new RectF();
        oval.left = mWidth - mHeight - mBorderSize/2;
        oval.top = mBorderSize/2;
        oval.right = mWidth - mBorderSize/2;
        oval.bottom = mHeight - mBorderSize/2;
        mPath.arcTo(oval, -90, 180, false);
        mPath.lineTo(radius, mHeight - mBorderSize/2);
        oval.left = mBorderSize/2;
        oval.right = mHeight - mBorderSize/2;
        mPath.arcTo(oval, 90, 180, false);

        // With the default margin of 10 and a height of 60, the knob radius is 20.
        mInnerRadius = mHeight / 2 - mInnerMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Blends from the off colour to the on colour by percent; at rest, with percent at 0 or 1
        // and the animator stopped, the colour is taken straight from isChecked.
        int color = calculateColor(percent, mOffColor, mOnColor);
        if ((percent == 0f || percent == 1.0f) && !mAnimator.isRunning()) {
            color = isChecked() ? mOnColor : mOffColor;
        }
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(mPath, mPaint);

        // The border is stroked only in the off state; when checked, the fill alone shows.
        if (!isChecked()) {
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderSize);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
        }

        // The knob centre travels from height/2 to width-height/2; with width 120 and height 60 it
        // sits at x 30 when off, 90 when on and 60 halfway.
        int x = (int) (percent * (mWidth - mHeight) + mHeight / 2);
        int y = mHeight / 2;
        mCirclePaint.setColor(mInnerColor);
        // A blurred shadow in the border colour is drawn under the knob only when unchecked.
        mCirclePaint.setShadowLayer(isChecked() ? 0 : 10, 0, 0, mBorderColor);
        canvas.drawCircle(x, y, mInnerRadius, mCirclePaint);
    }

    //动态计算颜色
    private int calculateColor(float fraction, int startValue, int endValue) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        return (Integer) argbEvaluator.evaluate(fraction, startValue, endValue);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This finishes the animation so the knob rests at its end position once detached.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
    }

    private OnSwitchListener onSwitchListener;

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public interface OnSwitchListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
