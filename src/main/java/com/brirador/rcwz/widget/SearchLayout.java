/*
 * A horizontal search bar that wraps an inflated EditText, or a child group holding one, and
 * appends a text menu (default "取消") to its right. Focus and text changes call operateMenu, which
 * animates the edit area's width between its measured width and that width plus the menu width, so
 * the menu slides in or is pushed out. The two widths are captured once in onSizeChanged and
 * shared by every later animation. Only one animation runs at a time, and the isMenuShowing flag
 * makes repeated requests for the current state do nothing.
 */
package com.brirador.rcwz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.rcwz.R;

/**
 * 【搜索框】
 */
public class SearchLayout extends LinearLayout {

    /**
     * Created in onFinishInflate rather than from XML.
     */
    private TextView tvMenu;
    private EditText mEditText;
    /**
     * Set only when the first relevant child is a ViewGroup; the width animation then resizes this
     * group instead of the EditText.
     */
    private ViewGroup mViewGroup;
    private String mMenuText = "取消";
    /**
     * Read as a dimension and applied in pixels, so this default means 10 px.
     */
    private float mMenuTextSize = 10;
    private int mMenuTextColor = 0;
    private int mMenuPadding = 0;

    /**
     * Both widths are 0 until the first onSizeChanged and are never re-measured after that.
     */
    private int mMenuWidth;
    private int mEditWidth;
    /**
     * Starts true because the menu is laid out visibly at first, which is what lets onSizeChanged
     * measure it.
     */
    private boolean isMenuShowing = true;
    private int mDuration = 300;

    /**
     * 属性动画
     */
    private ValueAnimator mAnimator;

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only these styleable attributes are read; anything missing keeps the field defaults
        // above.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchLayout);
        if (array.hasValue(R.styleable.SearchLayout_android_text)) {
            mMenuText = array.getString(R.styleable.SearchLayout_android_text);
        }
        float textSize=array.getDimension(R.styleable.SearchLayout_android_textSize, mMenuTextSize);
        mMenuTextSize = textSize;
        mMenuTextColor = array.getColor(R.styleable.SearchLayout_android_textColor, mMenuTextColor);
        mMenuPadding = array.getDimensionPixelSize(R.styleable.SearchLayout_slTextPadding, mMenuPadding);
        mDuration = array.getInt(R.styleable.SearchLayout_slDuration, mDuration);
        array.recycle();
        setOrientation(HORIZONTAL);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvMenu = new TextView(getContext());
        tvMenu.setText(mMenuText);
        tvMenu.setTextColor(mMenuTextColor);
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX,mMenuTextSize);
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setPadding(mMenuPadding, 0, mMenuPadding, 0);
        // Full height and content width; adding it after inflation places it last, to the right of
        // the edit area.
        LinearLayout.LayoutParams menuLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tvMenu.setLayoutParams(menuLayoutParams);
        addView(tvMenu);

        tvMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (mEditText==null){
                        return;
                    }
                    mEditText.setText("");
                    mEditText.requestFocus();
                }
            }
        });

        // Stops at the first EditText or ViewGroup child, whichever comes first; the menu TextView
        // is neither, so it is skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                mEditText = (EditText) child;
                break;
            }else if (child instanceof ViewGroup){
                mViewGroup= (ViewGroup) child;
                // Searches only the direct children of that group, not deeper levels.
                findEditText(mViewGroup);
                break;
            }
        }
        // Without an EditText no listeners are attached and the menu never animates.
        if (mEditText==null){
            return;
        }
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    operateMenu(true, true);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // An empty text hides the menu and any other text shows it, so clearing through
                // the menu also hides it again.
                if (TextUtils.isEmpty(cs)){
                    operateMenu(false,true);
                }else {
                    operateMenu(true,true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Keeps the first direct EditText child; if there is none, mEditText stays null.
     */
    private void findEditText(ViewGroup viewGroup){
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) {
                mEditText = (EditText) child;
                break;
            }
        }
    }



    /**
     * Requests that arrive while an animation is running are dropped, not queued, and the state
     * flag is left unchanged.
     */
    private void operateMenu(boolean isShow, boolean isAnimation) {
        if (mAnimator!=null&&mAnimator.isRunning()){
            return;
        }
        if (isMenuShowing == isShow) return;
        isMenuShowing = isShow;

        if (isMenuShowing) {//显示菜单
            // Example: with mEditWidth 600 and mMenuWidth 120, showing shrinks the edit area from
            // 720 to 600 px, and hiding grows it from 600 to 720, covering the menu's space.
            mAnimator = ValueAnimator.ofInt(mEditWidth + mMenuWidth, mEditWidth);
        } else {//隐藏菜单
            mAnimator = ValueAnimator.ofInt(mEditWidth, mEditWidth + mMenuWidth);
        }
        if (isAnimation) {
            mAnimator.setDuration(mDuration);
        } else {
            // A 1 ms run applies the final width at once while reusing the same update path.
            mAnimator.setDuration(1);
        }
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View view=mEditText;
                if (mViewGroup!=null){
                    view=mViewGroup;
                }

                LayoutParams mEditParams = (LayoutParams) view.getLayoutParams();
                int width = (int) animation.getAnimatedValue();
                // A weight of -1 is not positive, so LinearLayout does not hand it extra space and
                // the explicit width set next decides the size.
                mEditParams.weight=-1;
                mEditParams.width = width;
                view.setLayoutParams(mEditParams);
                requestLayout();
            }
        });
        mAnimator.start();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only the first time a size arrives with an EditText present, because mEditWidth is
        // non-zero afterwards.
        if (mEditWidth == 0 && mEditText!=null) {
            mEditWidth = mEditText.getMeasuredWidth();
            if (mViewGroup!=null){
                // When a wrapper group exists, its width replaces the EditText's, matching the
                // view the animation resizes.
                mEditWidth=mViewGroup.getMeasuredWidth();
            }
            mMenuWidth = tvMenu.getMeasuredWidth();
            // Blank or whitespace-only text hides the menu straight away, without animation.
            if (mEditText.getText().toString().trim().isEmpty()) {
                operateMenu(false, false);
            }
        }
    }
}
