/*
 * A numeric stepper: an EditText flanked by add and subtract icons, built from attributes and an
 * inflated layout in onFinishInflate, with listeners wired in onAttachedToWindow. The subtract
 * button, the add button, typing, focus loss and the public setters all route the new number
 * through checkValue. checkValue clamps it into mMinNum..mMaxNum, stores it in mValue and writes
 * it back into the EditText. A one-shot flag, isFromMenu, keeps that write-back from being parsed
 * again by the text watcher. Only button clicks and focus loss call OnNumberUpdateListener; typing
 * and the public setters never do.
 */
package com.brirador.rcwz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirador.rcwz.R;

public class AddAndSubtractView extends LinearLayout {

    private int mTextColor = Color.BLACK;

    /**
     * Used when no android:textSize is given; getDimension returns pixels, so onFinishInflate
     * applies this with COMPLEX_UNIT_PX and the fallback 14 means 14 raw pixels.
     */
    private float mTextSize = 14;

    /**
     * Current number. It stays at 0 when android:text is absent or not an integer, and a value
     * from android:text is not clamped until the first checkValue call.
     */
    private int mValue;
    /**
     * 最大值
     */
    private int mMaxNum = 100;
    /**
     * 最小值
     */
    private int mMinNum = 0;

    /**
     * 加号图标
     */
    private int mAddIcon = -1;
    /**
     * 减号图标
     */
    private int mSubtractIcon = -1;
    /**
     * 加减按钮宽度
     */
    private int mMenuWidth = -1;

    private ViewGroup mContainer;
    private ImageView ivAddMenu;
    private ImageView ivSubtractMenu;
    private EditText etNumber;
    /**
     * Kept so that initListener, which runs on every attach, can remove the earlier watcher
     * instead of stacking a second one on the EditText.
     */
    private TextWatcher mTextWatcher;
    //监听器
    private OnNumberUpdateListener onNumberUpdateListener;

    /**
     * checkValue sets this just before its own setText. The watcher's next onTextChanged sees it,
     * clears it and skips parsing, so the clamped text is not processed again.
     */
    private boolean isFromMenu;

    public AddAndSubtractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubtractView);
        if (a.hasValue(R.styleable.AddAndSubtractView_asAddIcon))
            mAddIcon = a.getResourceId(R.styleable.AddAndSubtractView_asAddIcon, mAddIcon);
        if (a.hasValue(R.styleable.AddAndSubtractView_asSubtractIcon))
            mSubtractIcon = a.getResourceId(R.styleable.AddAndSubtractView_asSubtractIcon, mSubtractIcon);
        // android:text seeds the starting number; Integer.valueOf throws on non-numeric text, and
        // the empty catch leaves mValue at 0.
        if (a.hasValue(R.styleable.AddAndSubtractView_android_text)) {
            String text = a.getString(R.styleable.AddAndSubtractView_android_text);
            try {
                mValue = Integer.valueOf(text);
            } catch (Exception e) {

            }
        }
        mTextSize = a.getDimension(R.styleable.AddAndSubtractView_android_textSize, mTextSize);
        mTextColor = a.getColor(R.styleable.AddAndSubtractView_android_textColor, mTextColor);
        mMaxNum = a.getInt(R.styleable.AddAndSubtractView_asMaxNum, mMaxNum);
        mMinNum = a.getInt(R.styleable.AddAndSubtractView_asMinNum, mMinNum);
        // The -1 fallback is the sentinel that onFinishInflate checks to keep the layout's own
        // icon widths.
        mMenuWidth = a.getDimensionPixelSize(R.styleable.AddAndSubtractView_asMenuWidth, mMenuWidth);
        a.recycle();
    }

    public AddAndSubtractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view is inflated with attachToRoot false and then added with addView, so this view
        // holds exactly one child container.
        mContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.wz_layout_add_and_subtract, this, false);
        ivAddMenu = mContainer.findViewById(R.id.iv_menu_add);
        ivSubtractMenu = mContainer.findViewById(R.id.iv_menu_down);
        etNumber = mContainer.findViewById(R.id.et_value);
        // The casts to LinearLayout.LayoutParams mean both icons must sit directly inside a
        // LinearLayout in the inflated layout.
        if(mMenuWidth != -1) {
            LinearLayout.LayoutParams addP = (LinearLayout.LayoutParams) ivAddMenu.getLayoutParams();
            addP.width = mMenuWidth;
            ivAddMenu.setLayoutParams(addP);
            LinearLayout.LayoutParams downP = (LinearLayout.LayoutParams) ivSubtractMenu.getLayoutParams();
            downP.width = mMenuWidth;
            ivSubtractMenu.setLayoutParams(downP);
        }
        if (mAddIcon != -1)
            ivAddMenu.setImageResource(mAddIcon);
        if (mSubtractIcon != -1)
            ivSubtractMenu.setImageResource(mSubtractIcon);
        // The initial text is written before any watcher exists, so it does not go through
        // checkValue.
        etNumber.setText(mValue + "");
        etNumber.setTextColor(mTextColor);
        etNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        addView(mContainer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are only wired here, so the buttons and the text watcher do nothing until the
        // view is attached to a window.
        initListener();
    }

    private void initListener() {
        ivSubtractMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(mValue - 1, true);
            }
        });
        ivAddMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(mValue + 1, true);
            }
        });
        if (mTextWatcher != null)
            etNumber.removeTextChangedListener(mTextWatcher);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isFromMenu) {
                    isFromMenu = false;
                } else {
                    try {
                        int num = Integer.valueOf(s.toString().trim());
                        // If the parsed number equals mValue, the text already shows the stored
                        // value and nothing is rewritten.
                        if (num == mValue)
                            return;
                        // Typing clamps without notifying; with max 100, typing "150" makes
                        // checkValue rewrite the field to "100".
                        checkValue(num, false);
                    } catch (Exception e) {
                        // Empty or non-numeric input, such as a cleared field, falls back to the
                        // minimum.
                        checkValue(mMinNum, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNumber.addTextChangedListener(mTextWatcher);
        etNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss is the point where a typed value is committed and reported to the
                // listener.
                if (!hasFocus) {
                    try {
                        int value = Integer.valueOf(etNumber.getText().toString().trim());
                        checkValue(value, true);
                    } catch (Exception e) {
                        etNumber.setText(mMinNum + "");
                        checkValue(mMinNum, true);
                    }
                }
            }
        });
    }

    /**
     * Order matters: the flag is set first, then the max cap, then the min floor, then the text
     * and cursor are updated, then the listener is optionally called.
     */
    private void checkValue(int value, boolean isNotify) {
        isFromMenu = true;
        // The upper bound is applied only when mMaxNum is positive, so a max of 0 or below
        // disables it. For example, with max 100, 150 becomes 100.
        if (mMaxNum > 0 && value > mMaxNum)
            value = mMaxNum;
        // The floor is checked after the cap, so if min exceeds max the min wins. For example, min
        // 5 and max 3 turn 4 into 3 and then into 5.
        mValue = value < mMinNum ? mMinNum : value;
        etNumber.setText(mValue + "");
        // Moves the cursor to the end of the rewritten text.
        etNumber.setSelection(etNumber.getText().toString().length());
        if (onNumberUpdateListener != null && isNotify)
            onNumberUpdateListener.onNumberUpdate(mValue);
    }

    private void setValue(int num, boolean isNotify) {
        checkValue(num, isNotify);
    }

    /**
     * The public setter never notifies the listener.
     */
    public void setValue(int num) {
        setValue(num, false);
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Changing either bound immediately re-clamps the current value through setValue, again
     * without notifying.
     */
    public void setMaxNum(int mMaxNum) {
        this.mMaxNum = mMaxNum;
        setValue(mValue);
    }

    public void setMinNum(int mMinNum) {
        this.mMinNum = mMinNum;
        setValue(mValue);
    }

    public void setOnNumberUpdateListener(OnNumberUpdateListener onNumberUpdateListener) {
        this.onNumberUpdateListener = onNumberUpdateListener;
    }

    /**
     * 监听器
     */
    public interface OnNumberUpdateListener {
        /**
         * 监听到的数据
         *
         * @param num 数字
         */
        void onNumberUpdate(int num);
    }
}
