/*
 * Builds a filter panel from a JSON list of HxPopLeftE: each category becomes a grey title and a
 * RadioGroup of its HxPopRightE items, in a scroll area above a fixed confirm bar. Checking a
 * button writes isSelect back into the parsed beans, so mData follows the choices and confirm
 * hands that same list to the listener. Once the house-visit state group exists, setData adds it
 * below the categories and confirm copies its status into the first category's SurveyStatus.
 */
package com.brirador.wygljava.views.basic_views.FilterSliderView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑筛选栏: one block of choices per filter category (HxPopLeftE, its HxPopRightE items, one
 * of them chosen at a time) and a confirm that hands the categories with their choices on.
 */
public class FilterSliderView extends LinearLayout {

    public interface OnActionDoneClickListener {
        void onClick(List<HxPopLeftE> list);
    }

    private final LinearLayout mContent;
    /**
     * Replaced wholesale by setData; until then confirm hands on an empty list.
     */
    private List<HxPopLeftE> mData = new ArrayList<>();
    private OnActionDoneClickListener mListener;
    /**
     * Set only by showHouseVisitSliderViewFragment; while null, confirm leaves SurveyStatus alone.
     */
    private HouseVisitSliderViewFragment mHouseVisitSliderViewFragment;

    public FilterSliderView(Context context) {
        this(context, null);
    }

    public FilterSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Clickable so that taps on the panel's blank areas do not fall through to views behind
        // it.
        setClickable(true);

        ScrollView scroll = new ScrollView(context);
        mContent = new LinearLayout(context);
        mContent.setOrientation(VERTICAL);
        scroll.addView(mContent);
        // Height 0 with weight 1 gives the scroll area all the leftover space, keeping confirm
        // visible at the bottom.
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(0xFF2D8CF0);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHouseVisitSliderViewFragment != null && !mData.isEmpty()) {
                    // The state goes on the first category only; an empty string from the group
                    // means every state.
                    mData.get(0).SurveyStatus = mHouseVisitSliderViewFragment.getSurveyStatus();
                }
                if (mListener != null) {
                    mListener.onClick(mData);
                }
            }
        });
        addView(confirm, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes effect only once the view has layout params, that is after it is in a parent; before
     * that the call is ignored.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
    }

    /** The maintenance visa sheets' filter: the categories setData gives. */
    public void showMaintenanceVisaSliderViewFragment(Activity activity) {
        setVisibility(VISIBLE);
    }

    /** The house visits' filter: their state, under the categories setData gives. */
    public void showHouseVisitSliderViewFragment(Activity activity) {
        // Call before setData, since setData is what places this group in the panel. Each call
        // makes a new group, dropping any earlier choice.
        mHouseVisitSliderViewFragment = new HouseVisitSliderViewFragment(activity);
        setVisibility(VISIBLE);
    }

    public HouseVisitSliderViewFragment getmHouseVisitSliderViewFragment() {
        return mHouseVisitSliderViewFragment;
    }

    public void setOnActionDoneClickListener(OnActionDoneClickListener listener) {
        mListener = listener;
    }

    /** The categories as JSON (a list of HxPopLeftE); their chosen items show checked. */
    public void setData(String json) {
        mData = JSON.parseArray(json, HxPopLeftE.class);
        mContent.removeAllViews();
        Context context = getContext();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (HxPopLeftE left : mData) {
            TextView title = new TextView(context);
            title.setText(left.name);
            title.setTextColor(0xFF999999);
            title.setPadding(pad, pad, pad, pad);
            mContent.addView(title);

            RadioGroup group = new RadioGroup(context);
            // Each button's listener is attached after group.check, so applying the JSON's choice
            // writes nothing back. Checking a later button unchecks an earlier one, whose listener
            // writes false, so at most one isSelect stays true per category.
            for (final HxPopRightE right : left.rightEs) {
                RadioButton button = new RadioButton(context);
                button.setId(View.generateViewId());
                button.setText(right.name);
                group.addView(button);
                if (right.isSelect) {
                    group.check(button.getId());
                }
                button.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton b, boolean checked) {
                        right.isSelect = checked;
                    }
                });
            }
            mContent.addView(group);
        }
        if (mHouseVisitSliderViewFragment != null) {
            // A view can have only one parent, so it is detached from wherever it sits before
            // being added to mContent again.
            if (mHouseVisitSliderViewFragment.getParent() != null) {
                ((ViewGroup) mHouseVisitSliderViewFragment.getParent()).removeView(mHouseVisitSliderViewFragment);
            }
            mContent.addView(mHouseVisitSliderViewFragment);
        }
    }
}
