/*
 * A title bar: a FrameLayout that reads its text, colour, size and icon attributes in the
 * constructor. In onFinishInflate it inflates a RelativeLayout with a back area, a centre title,
 * right-hand text and a right-hand image, then applies to those children the attributes that
 * differ from their "not set" sentinels. By default the back area finishes the hosting Activity,
 * or otherwise calls AppManager.detachLastActivity. Each public setter works on the inflated
 * children and returns this so calls can be chained. Those setters may only be called after
 * inflation has finished; before that the child fields are still null.
 */
package com.brirador.rcwz.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import com.brirador.rcwz.R;
import com.brirador.rcwz.global.AppManager;

/**
 * 自定义通用titleView
 */
public class CommonTitleView extends FrameLayout {

    private ImageView ivPageBack;
    private FrameLayout flPageBack;
    private TextView tvPageTitle;
    private TextView tvPageRight;
    private RelativeLayout rlPageRight;
    private ImageView ivPageRight;

    private RelativeLayout rlContainer;

    /**
     * The back icon has a real default. The other fields use 0, -1 or "" as "not set" sentinels
     * that onFinishInflate checks before touching a child view.
     */
    private int mIconBack = R.drawable.wz_icon_delegate_title_back;
    private String mTitle = "";
    private int mTitleColor = 0x0;
    private int mTitleStyle = -1;
    private int mTitleSize = 0;
    private String mRightText = "";
    private int mRightTextColor = 0x0;
    private int mRightTextSize = 0;
    private int mRightTextDrawablePadding = 0;
    private int mRightTextDrawableLeft = -1;
    private int mRightTextDrawableRight = -1;

    public CommonTitleView(Context context) {
        super(context);
    }

    /**
     * Only this constructor and the two-argument one read attributes; the one-argument constructor
     * leaves every field at its default.
     */
    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        if (a.hasValue(R.styleable.CommonTitleView_ctTitleText))
            mTitle = a.getString(R.styleable.CommonTitleView_ctTitleText);
        mTitleColor = a.getColor(R.styleable.CommonTitleView_ctTitleTextColor, mTitleColor);
        mTitleSize = a.getDimensionPixelSize(R.styleable.CommonTitleView_ctTitleTextSize, mTitleSize);
        mTitleStyle = a.getInt(R.styleable.CommonTitleView_android_textStyle, mTitleStyle);
        if (a.hasValue(R.styleable.CommonTitleView_ctRightText))
            mRightText = a.getString(R.styleable.CommonTitleView_ctRightText);
        mRightTextSize = a.getDimensionPixelSize(R.styleable.CommonTitleView_ctRightTextSize, mRightTextSize);
        mRightTextColor = a.getColor(R.styleable.CommonTitleView_ctRightTextColor, mRightTextColor);
        mRightTextDrawablePadding = a.getDimensionPixelSize(R.styleable.CommonTitleView_ctRightTextDrawablePadding, mRightTextDrawablePadding);
        mRightTextDrawableLeft = a.getResourceId(R.styleable.CommonTitleView_ctRightTextDrawableLeft, mRightTextDrawableLeft);
        mRightTextDrawableRight = a.getResourceId(R.styleable.CommonTitleView_ctRightTextDrawableRight, mRightTextDrawableRight);
        if (a.hasValue(R.styleable.CommonTitleView_ctIconBack))
            mIconBack = a.getResourceId(R.styleable.CommonTitleView_ctIconBack, mIconBack);
        a.recycle();
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rlContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.wz_common_title_layout, this, false);
        // If the host view was given its own background, the inflated container is made
        // transparent so that background shows through.
        if (getBackground() != null) {
            rlContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        addView(rlContainer);

        flPageBack = rlContainer.findViewById(R.id.fl_page_back);
        ivPageBack = rlContainer.findViewById(R.id.iv_page_back);
        tvPageTitle = rlContainer.findViewById(R.id.tv_page_title);
        tvPageRight = rlContainer.findViewById(R.id.tv_page_right);
        rlPageRight = rlContainer.findViewById(R.id.rl_page_right);
        ivPageRight = rlContainer.findViewById(R.id.iv_page_right);

        ivPageBack.setImageResource(mIconBack);
        // This is the default back behaviour; setBackClickListener replaces this listener
        // completely.
        flPageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });

        if (!TextUtils.isEmpty(mTitle))
            tvPageTitle.setText(mTitle);
        if (mTitleSize > 0)
            tvPageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        if (mTitleColor != 0)
            tvPageTitle.setTextColor(mTitleColor);
        // Title style comes from android:textStyle and is applied only when the value is above the
        // -1 sentinel and is one of the handled cases.
        if (mTitleStyle > 0) {
            switch (mTitleStyle) {
                case 0:
                    tvPageTitle.setTypeface(Typeface.DEFAULT);
                    break;
                case 1:
                    tvPageTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(mRightText))
            tvPageRight.setText(mRightText);
        if (mRightTextColor != 0)
            tvPageRight.setTextColor(mRightTextColor);
        if (mRightTextSize > 0)
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        // Only a nonzero padding is applied, so 0 keeps the layout's own value.
        if (mRightTextDrawablePadding != 0)
            tvPageRight.setCompoundDrawablePadding(mRightTextDrawablePadding);
        // getCompoundDrawables returns left, top, right and bottom in slots 0 to 3. Only slot 0
        // here, or slot 2 below, is replaced, and the others are passed back unchanged.
        // setCompoundDrawables needs bounds, hence the setBounds call with the drawable's
        // intrinsic size.
        if (mRightTextDrawableLeft != -1) {
            Drawable drawable = getResources().getDrawable(mRightTextDrawableLeft);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] compoundDrawables = tvPageRight.getCompoundDrawables();
            compoundDrawables[0] = drawable;
            tvPageRight.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
        if (mRightTextDrawableRight != -1) {
            Drawable drawable = getResources().getDrawable(mRightTextDrawableRight);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] compoundDrawables = tvPageRight.getCompoundDrawables();
            compoundDrawables[2] = drawable;
            tvPageRight.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
        // The right text is hidden when, after the attributes are applied, it is empty or only
        // whitespace.
        if (TextUtils.isEmpty(tvPageRight.getText().toString().trim()))
            tvPageRight.setVisibility(GONE);
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public CommonTitleView setTitle(CharSequence text) {
        tvPageTitle.setText(text);
        return this;
    }

    /**
     * 设置标题颜色
     *
     * @param res
     */
    public CommonTitleView setTitleColor(int res) {
        // Takes a colour resource id and resolves it, not a packed ARGB value.
        tvPageTitle.setTextColor(getResources().getColor(res));
        return this;
    }

    /**
     * 设置标题字体大小
     *
     * @param size
     */
    public CommonTitleView setTitleSize(int size) {
        // The single-argument setTextSize interprets size in sp, unlike the pixel sizes applied
        // from attributes.
        tvPageTitle.setTextSize(size);
        return this;
    }

    /**
     * 设置标题监听
     *
     * @param linsenter
     */
    public CommonTitleView setTitleClickListener(OnClickListener linsenter) {
        tvPageTitle.setOnClickListener(linsenter);
        return this;
    }

    /**
     * 设置标题样式
     *
     * @param typeFace
     */
    public CommonTitleView setTitleTypeface(Typeface typeFace) {
        tvPageTitle.setTypeface(typeFace);
        return this;
    }

    /**
     * 设置标题右部图标
     *
     * @param icon
     */
    public CommonTitleView setTitleDrawableRight(int icon) {
        // If the resource cannot be resolved to a drawable, the title's compound drawables are
        // left untouched.
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
        if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] compoundDrawables = tvPageTitle.getCompoundDrawables();
            compoundDrawables[2] = drawable;
            tvPageTitle.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
        return this;
    }

    /**
     * 设置右侧文字
     *
     * @param text
     */
    public CommonTitleView setRightText(CharSequence text) {
        // Visibility follows the text: empty text hides the view and any other text shows it.
        tvPageRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tvPageRight.setText(text);
        // Longer labels get a smaller font. "OK" (length 2) is set to 14sp, while "Edit" (length
        // 4) is set to 12sp, which overrides any size set earlier.
        if (text.length() >= 3) {
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        return this;
    }

    /**
     * 设置右侧文字颜色
     *
     * @param res
     */
    public CommonTitleView setRightTextColor(int res) {
        // Like setTitleColor, this takes a colour resource id.
        tvPageRight.setTextColor(getResources().getColor(res));
        return this;
    }

    /**
     * 设置右侧文字大小
     *
     * @param size
     */
    public CommonTitleView setRightTextSize(int size) {
        // As with setTitleSize, the value is in sp.
        tvPageRight.setTextSize(size);
        return this;
    }

    /**
     * @param left  左侧图标
     * @param right 右侧图标
     */
    public CommonTitleView setRightTextDrawable(Integer left, Integer right) {
        // A null argument clears that side. An id that does not resolve keeps the current drawable
        // on that side. Top and bottom drawables are always kept.
        Drawable drawable;
        Drawable[] compoundDrawables = tvPageRight.getCompoundDrawables();
        if (left != null) {
            drawable = ContextCompat.getDrawable(getContext(), left);
            if (null != drawable) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                compoundDrawables[0] = drawable;
            }
        } else {
            compoundDrawables[0] = null;
        }
        if (right != null) {
            drawable = ContextCompat.getDrawable(getContext(), right);
            if (null != drawable) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                compoundDrawables[2] = drawable;
            }
        } else {
            compoundDrawables[2] = null;
        }
        tvPageRight.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        return this;
    }

    /**
     * 设置右侧文字icon与文字间距
     *
     * @param dp
     */
    public CommonTitleView setDrawablePadding(int dp) {
        // The argument is in dp and is converted to pixels by dp2px before use.
        tvPageRight.setCompoundDrawablePadding(dp2px(dp));
        return this;
    }

    /**
     * 设置右侧监听
     *
     * @param linsenter
     */
    public CommonTitleView setRightTextClickListener(OnClickListener linsenter) {
        tvPageRight.setOnClickListener(linsenter);
        return this;
    }

    /**
     * 不显示右部文字
     */
    public CommonTitleView hintRightText() {
        tvPageRight.setVisibility(GONE);
        return this;
    }

    /**
     * 是否显示返回按钮
     *
     * @param show
     */
    public CommonTitleView showBack(boolean show) {
        // INVISIBLE rather than GONE keeps the back area's space in the layout.
        flPageBack.setVisibility(show ? VISIBLE : INVISIBLE);
        return this;
    }

    /**
     * 设置返回按键监听
     *
     * @param linsenter
     */
    public CommonTitleView setBackClickListener(OnClickListener linsenter) {
        // The given listener replaces the default finish behaviour set in onFinishInflate.
        flPageBack.setOnClickListener(linsenter);
        return this;
    }

    /**
     * 修改标题左侧返回按钮
     *
     * @param icon
     */
    public CommonTitleView setBackIcon(int icon) {
        ivPageBack.setImageResource(icon);
        return this;
    }

    /**
     * 设置标题右侧图标
     *
     * @param icon
     */
    public CommonTitleView setRightImage(int icon) {
        // This only changes the image; the image container becomes visible through
        // setRightImageClickListener.
        ivPageRight.setImageResource(icon);
        return this;
    }

    /**
     * 设置右侧图标监听
     *
     * @param linsenter
     */
    public CommonTitleView setRightImageClickListener(OnClickListener linsenter) {
        // Setting a listener also makes the right image container visible, so a caller needs no
        // separate show call.
        rlPageRight.setVisibility(VISIBLE);
        rlPageRight.setOnClickListener(linsenter);
        return this;
    }

    /**
     * 不显示右部图标
     */
    public CommonTitleView hintRightImage() {
        rlPageRight.setVisibility(GONE);
        return this;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 5dp at density 1.5 gives 7.5 + 0.5 = 8 pixels.
     */
    private int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
