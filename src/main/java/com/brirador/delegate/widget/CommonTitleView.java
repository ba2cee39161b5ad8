/*
 * Builds a page title bar. The constructor only copies styled attributes into fields.
 * onFinishInflate inflates common_title_layout into this frame, finds the back button, title,
 * right text and right image views, wires the back button and applies the stored values. The
 * chainable setters then change those child views directly and return this. The child views exist
 * only after onFinishInflate, which runs when the view is inflated from XML, so the setters need
 * that step first; before it the child fields are null.
 */
package com.brirador.delegate.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.globle.AppManager;

/**
 * class description：页面通用标题
 */
public class CommonTitleView extends FrameLayout {
    private String mTitle = "";   //标题
    private String mRightText = "";    //右边的文字按钮

    private RelativeLayout rlContainer;
    private TextView tvPageTitle;    //标题
    private TextView tvPageRight;  //右侧txt
    private RelativeLayout rlPageRight;
    private ImageView ivPageRight;
    private FrameLayout flPageBack;
    private ImageView ivPageBack;

    /**
     * -1 marks "not set" for the style and size, and later code skips either field still at -1.
     * The right text color is marked as set by mHasRightTextColor instead.
     */
    private int mTitleStyleIndex = -1;
    /**
     * -1 is also the int for opaque white (0xFFFFFFFF), so it cannot double as a "not set" marker
     * for a color; mHasRightTextColor carries that instead.
     */
    private int mRightTextColor = -1;
    private boolean mHasRightTextColor;
    private int mRightTextSize = -1;
    // 标题
    private ColorStateList mTitleColor;
    /**
     * Zero when not given; it is applied only when above zero, in pixels.
     */
    private int mTitleSize;
    private int mTitleDrawablePadding;
    private Drawable mTitleDrawableLeft;
    private Drawable mTitleDrawableRight;
    private Drawable mSrcDrawable;
    private Drawable mSrcBackground;

    public CommonTitleView(Context context) {
        // Reads no attributes; a view built in code this way gets no onFinishInflate call from an
        // inflater, so the child views stay null.
        super(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        if (ta.hasValue(R.styleable.CommonTitleView_ctTitle)) {
            mTitle = ta.getString(R.styleable.CommonTitleView_ctTitle);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_ctRightTitle)) {
            mRightText = ta.getString(R.styleable.CommonTitleView_ctRightTitle);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_ctRightTextColor)) {
            mRightTextColor = ta.getColor(R.styleable.CommonTitleView_ctRightTextColor, mRightTextColor);
            mHasRightTextColor = true;
        }
        if (ta.hasValue(R.styleable.CommonTitleView_ctRightTextSize)) {
            mRightTextSize = ta.getDimensionPixelSize(R.styleable.CommonTitleView_ctRightTextSize, mRightTextSize);
        }
        // Read after ctTitle, so when both are given android:text wins.
        if (ta.hasValue(R.styleable.CommonTitleView_android_text)) {
            mTitle = ta.getString(R.styleable.CommonTitleView_android_text);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_android_textColor)) {
            mTitleColor = ta.getColorStateList(R.styleable.CommonTitleView_android_textColor);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_android_textSize)) {
            mTitleSize = ta.getDimensionPixelSize(R.styleable.CommonTitleView_android_textSize, mTitleSize);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_android_textStyle)) {
            mTitleStyleIndex = ta.getInt(R.styleable.CommonTitleView_android_textStyle, mTitleStyleIndex);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_android_drawableLeft)) {
            mTitleDrawableLeft = ta.getDrawable(R.styleable.CommonTitleView_android_drawableLeft);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_android_drawableRight)) {
            mTitleDrawableRight = ta.getDrawable(R.styleable.CommonTitleView_android_drawableRight);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_android_drawablePadding)) {
            mTitleDrawablePadding = ta.getDimensionPixelSize(R.styleable.CommonTitleView_android_drawablePadding, mTitleDrawablePadding);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_android_src)) {
            mSrcDrawable = ta.getDrawable(R.styleable.CommonTitleView_android_src);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_srcBackground)) {
            mSrcBackground = ta.getDrawable(R.styleable.CommonTitleView_srcBackground);
        }
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rlContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.common_title_layout, this, false);
        // 设置背景色,可以在使用时设置背景色来改变标题栏背景色
        if (getBackground() != null) {
            // When this view has its own background, the inflated container is made transparent so
            // that background shows through instead of the layout's.
            rlContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        addView(rlContainer);
        // 找到里面的子控件
        flPageBack = (FrameLayout) rlContainer.findViewById(R.id.fl_page_back);
        ivPageBack = (ImageView) rlContainer.findViewById(R.id.iv_page_back);
        tvPageTitle = (TextView) rlContainer.findViewById(R.id.tv_page_title);
        tvPageRight = (TextView) rlContainer.findViewById(R.id.tv_page_right);
        rlPageRight = (RelativeLayout) rlContainer.findViewById(R.id.rl_page_right);
        ivPageRight = (ImageView) rlContainer.findViewById(R.id.iv_page_right);
        flPageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the hosting Activity when the context is one; otherwise falls back to
                // AppManager to detach the last activity.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });
        if (!TextUtils.isEmpty(mTitle)) {
            tvPageTitle.setText(mTitle);
        }
        if (mTitleColor != null) {
            tvPageTitle.setTextColor(mTitleColor);
        }
        if (mTitleSize > 0) {
            tvPageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }
        // The textStyle int is mapped to a Typeface style by getTypeface, for example 1 to BOLD,
        // and applied to the typeface taken from tvPageRight.
        if (mTitleStyleIndex != -1) { // 如果有指定样式就指定
            tvPageTitle.setTypeface(tvPageRight.getTypeface(), getTypeface(mTitleStyleIndex));
        }
        if (mTitleDrawablePadding > 0) {
            tvPageTitle.setCompoundDrawablePadding(mTitleDrawablePadding);
        }

        // getCompoundDrawables returns left, top, right and bottom in that order, so only slots 0
        // and 2 are replaced and top and bottom from the layout are kept. setCompoundDrawables
        // uses each drawable's current bounds, so each gets its intrinsic size first; with empty
        // bounds it would not show.
        Drawable[] ds = tvPageTitle.getCompoundDrawables();
        if (mTitleDrawableRight != null) {
            mTitleDrawableRight.setBounds(0, 0, mTitleDrawableRight.getIntrinsicWidth(),
                    mTitleDrawableRight.getIntrinsicHeight());
            ds[2] = mTitleDrawableRight;
        }
        if (mTitleDrawableLeft != null) {
            mTitleDrawableLeft.setBounds(0, 0, mTitleDrawableLeft.getIntrinsicWidth(),
                    mTitleDrawableLeft.getIntrinsicHeight());
            ds[0] = mTitleDrawableLeft;
        }
        tvPageTitle.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);

        if (mSrcDrawable != null) {
            ivPageBack.setImageDrawable(mSrcDrawable);
        }
        if (mSrcBackground != null) {
            flPageBack.setBackgroundDrawable(mSrcBackground);
        }

        if (!TextUtils.isEmpty(mRightText)) {
            tvPageRight.setVisibility(View.VISIBLE);
            tvPageRight.setText(mRightText);
        }
        // -1 means no ctRightTextSize was given; the value is in pixels, hence COMPLEX_UNIT_PX.
        if (mRightTextSize != -1) {
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        }
        if (mHasRightTextColor) {
            tvPageRight.setTextColor(mRightTextColor);
        }
        // Runs after the attribute values, so the right text stays hidden whenever its text is
        // blank after trimming, whether the text came from attributes or from the layout.
        if (TextUtils.isEmpty(tvPageRight.getText().toString().trim())) {
            tvPageRight.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other setters, this works on the child views found in onFinishInflate and returns
     * this for chaining.
     */
    public CommonTitleView setTitle(CharSequence title) {
        tvPageTitle.setText(title);
        return this;
    }

    public CommonTitleView setTitleColor(@ColorRes int color) {
        // Takes a color resource id, resolved through UIUtil.getColor, not a color value.
        tvPageTitle.setTextColor(UIUtil.getColor(color));
        return this;
    }

    public CommonTitleView setTitleTypeface(Typeface typeface){
        tvPageTitle.setTypeface(typeface);
        return this;
    }

    /**
     * Returns the title trimmed, so leading and trailing spaces set through setTitle are not
     * returned.
     */
    public String getTitle() {
        return tvPageTitle.getText().toString().trim();
    }

    public CommonTitleView setTitleClickListener(OnClickListener listener) {
        tvPageTitle.setOnClickListener(listener);
        return this;
    }

    /**
     * Replaces only the right slot and keeps the left, top and bottom drawables; a resource that
     * resolves to null leaves the title unchanged.
     */
    public CommonTitleView setTitleDrawableRight(@DrawableRes int drawable) {
        Drawable right = ContextCompat.getDrawable(getContext(), drawable);
        if (right != null) {
            right.setBounds(0, 0, right.getIntrinsicWidth(),
                    right.getIntrinsicHeight());
            Drawable[] ds = tvPageTitle.getCompoundDrawables();
            ds[2] = right;
            tvPageTitle.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        }
        return this;
    }
    /**
     * Same as setTitleDrawableRight, but for the left slot, index 0.
     */
    public CommonTitleView setTitleDrawableLeft(@DrawableRes int drawable) {
        Drawable left = ContextCompat.getDrawable(getContext(), drawable);
        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(),
                    left.getIntrinsicHeight());
            Drawable[] ds = tvPageTitle.getCompoundDrawables();
            ds[0] = left;
            tvPageTitle.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        }
        return this;
    }

    /**
     * Hides the view for empty text and picks a size by length, overriding any ctRightTextSize:
     * "Save" has 4 characters and gets 12sp, "OK" gets 14sp. rightText must not be null, since its
     * length is read.
     */
    public CommonTitleView setRightText(CharSequence rightText) {
        tvPageRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        tvPageRight.setText(rightText);
        if(rightText.length() >= 3){
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }else {
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
        return this;
    }

    public CommonTitleView setRightTextClickListener(OnClickListener listener) {
        tvPageRight.setOnClickListener(listener);
        return this;
    }

    /**
     * Hides the right text until setRightText is called with non-empty text.
     */
    public CommonTitleView hintRightText() {
        tvPageRight.setVisibility(GONE);
        return this;
    }

    public CommonTitleView showBack(boolean show) {
        // INVISIBLE rather than GONE keeps the back button's space, so the other children are laid
        // out as if it were there.
        flPageBack.setVisibility(show ? VISIBLE : INVISIBLE);
        return this;
    }

    public CommonTitleView setBackIcon(@DrawableRes int resid) {
        ivPageBack.setImageResource(resid);
        return this;
    }

    /**
     * Color resource overload, resolved through UIUtil.getColor; the Drawable overload below sets
     * the drawable as is.
     */
    public CommonTitleView setBackBackground(@ColorRes int backBackground) {
        flPageBack.setBackgroundColor(UIUtil.getColor(backBackground));
        return this;
    }

    public CommonTitleView setBackBackground(Drawable backBackground) {
        flPageBack.setBackground(backBackground);
        return this;
    }

    public CommonTitleView setRightImage(@DrawableRes int resId) {
        ivPageRight.setImageResource(resId);
        return this;
    }

    /**
     * Also sets rlPageRight to VISIBLE, so attaching a listener is what shows the right image
     * area; setRightImage only changes the picture.
     */
    public CommonTitleView setRightImageClickListener(OnClickListener listener) {
        rlPageRight.setVisibility(VISIBLE);
        rlPageRight.setOnClickListener(listener);
        return this;
    }

    /**
     * Hides the right image area; a later setRightImageClickListener shows it again.
     */
    public CommonTitleView hintRightImage() {
        rlPageRight.setVisibility(GONE);
        return this;
    }

    /**
     * Maps the android:textStyle value to a Typeface style: 1 is bold, 2 italic, 3 bold and
     * italic, and 0 or any other value gives NORMAL.
     */
    private int getTypeface(int index) {
        int style = Typeface.NORMAL;
        switch (index) {
            case 1: // bold
                style = Typeface.BOLD;
                break;
            case 2: // italic
                style = Typeface.ITALIC;
                break;
            case 3:
                style = Typeface.BOLD_ITALIC;
                break;
        }
        return style;
    }
}
