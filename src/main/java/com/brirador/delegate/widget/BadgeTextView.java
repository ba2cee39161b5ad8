/*
 * Shows a short count as a badge: the view is widened to at least its own height, the background
 * becomes a shape with corner radius half the height, and the text is drawn centered by hand. With
 * an upper limit on, setText turns any integer above mUpperValue into the marker "-2", which
 * onDraw paints as "···". It hides the view for "0" or for any text containing "-".
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirador.delegate.R;

/**
 * class desc : 徽章TextView，一维小数字显示0~9，二维显示10~99，当值大于99显示“···”，
 */
public class BadgeTextView extends AppCompatTextView {
    //宽高
    private int mWidth, mHeight;
    private boolean hasUpperLimit = true;
    private int mUpperValue = 99;

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView);
        //是否给定义上限
        hasUpperLimit = ta.getBoolean(R.styleable.BadgeTextView_btvHasUpperLimit, hasUpperLimit);
        //上限值
        mUpperValue = ta.getInt(R.styleable.BadgeTextView_btvUpperValue, mUpperValue);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //重新设置测量后的宽高
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Widening to the height keeps the badge at least as wide as it is tall, so with width
        // equal to height the h/2 radius gives a circle.
        int width = measuredWidth < measuredHeight ? measuredHeight : measuredWidth;

        setMeasuredDimension(width, measuredHeight);
    }

    //用来获取宽高信息，进行下一步操作（背景形状绘制需要，TextView画值需要）
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //可视化宽高
        mWidth = w;
        mHeight = h;

        //按照背景颜色设置背景形状
        Drawable background = getBackground();
        GradientDrawable shape = new GradientDrawable();
        // Only a ColorDrawable's color is carried into the new shape; any other background leaves
        // the shape with no fill color set.
        if (background instanceof ColorDrawable) {
            shape.setColor(((ColorDrawable) background).getColor());
        }
        //矩形四角弧度等于矩形高度一半时成为一个“椭圆”，我们就用这个做背景啦~
        shape.setCornerRadius(mHeight / 2);
        setBackground(shape);
    }

    //超过上限的值以"-2"保存，值为0或负数时隐藏徽章
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // While the superclass constructor runs, field initializers have not run yet, so
        // hasUpperLimit is still false and any text set then goes straight to super.
        if (hasUpperLimit) {
            // Text that is not an integer, like "abc", throws in valueOf; the exception is
            // swallowed and the text passes through unchanged. With limit 99, "150" becomes "-2",
            // while "-5" and "0" hide the badge.
            boolean hide = text.toString().trim().equals("0") || text.toString().contains("-");
            try {
                int value = Integer.valueOf(text.toString().trim());
                if (value > mUpperValue) {
                    text = "-2";
                }
            } catch (Exception e) {
            }

            super.setText(text, type);
            // Judged on the text given, so the "-2" over-limit marker stays visible (drawn "···").
            if (hide) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            super.setText(text, type);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置Text画笔
        Paint paint = getPaint();
        //设置前景色
        paint.setColor(getTextColors().getDefaultColor());
        //设置文本对齐方式
        paint.setTextAlign(Paint.Align.CENTER);
        //要显示的text
        String t = getText().toString().trim();
        if (hasUpperLimit) {
            try {
                if (t.equals("-2")) {
                    t = "···";
                }
            } catch (Exception e) {
            }
        }

        // super.onDraw is not called, so this is the only text painted. x is the view's center
        // because the paint aligns text to its center.
        canvas.drawText(t, mWidth / 2, getBaseline(), paint);
    }
}
