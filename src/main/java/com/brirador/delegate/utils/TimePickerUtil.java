/*
 * Builds and immediately shows a wheel-style date or date-time picker, handing the chosen date to
 * the caller's OnTimeSelectListener. The three millisecond arguments treat any value of zero or
 * less as "use the default". The start and the preselected date then default to the current
 * moment, and the end defaults to 2100. After building, it reaches into the picker's inflated
 * views to make the top bar and the wheel area one white card with 6dp rounded corners.
 */
package com.brirador.delegate.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择控件
 */
public class TimePickerUtil {

    /**
     * The flags follow the library's column order: year, month, day, hour, minute, second.
     */
    public static final boolean[] TYPE_YYYY_MM_DD = new boolean[]{true, true, true, false, false, false};
    public static final boolean[] TYPE_YYYY_MM_DD_HH_MM_DD = new boolean[]{true, true, true, true, true, true};

    public static void picker(final Context context, boolean[] type, long selTime, long minTime, long maxTime, final OnTimeSelectListener listener) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance(); //获取当前日期
        Calendar startDate = Calendar.getInstance(); //获取当前日期
        Calendar endDate = Calendar.getInstance(); //获取当前日期

        // With minTime of 0 the range starts at the current moment, so earlier dates cannot be
        // scrolled to.
        if (minTime > 0) startDate.setTime(new Date(minTime));
        // The 2100 fallback changes only year, month and day, so the end keeps the current time of
        // day.
        if (maxTime > 0) endDate.setTime(new Date(maxTime));
        else endDate.set(2100, 1, 1); //设置 endDate 为 2100 年 2 月 1 日 (月份从 0 开始)

        if (selTime > 0) {
            selectedDate.setTime(new Date(selTime));
        }

        // This is a reference comparison, so only this exact constant gets the padded labels
        // below; a new array with the same six flags gets the plain ones.
        final boolean isYMD = type == TYPE_YYYY_MM_DD;
        TimePickerView pvTime = new TimePickerBuilder(context, listener)
                .setType(type)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setSubmitColor(UIUtil.getColor(R.color.color_0A7AF8))//确定按钮文字颜色
                .setCancelColor(UIUtil.getColor(R.color.color_gray_9))//取消按钮文字颜色
                .setOutSideCancelable(true)//点击空白处消失
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .isCyclic(false)//是否循环滚动
                .setContentTextSize(14)
                .setTextColorCenter(UIUtil.getColor(R.color.color_0A7AF8))//设置选中项的颜色
                .setTextColorOut(Color.parseColor("#666666"))//设置没有被选中项的颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel(isYMD ? "年   " : "年", isYMD ? "月     " : "月", isYMD ? "日     " : "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)//是否显示为对话框样式
                .setGravity(Gravity.CENTER)//设置弹窗位置
                .setLineSpacingMultiplier(2.4f) //间距
                .isAlphaGradient(true)
                .build();

        final float cornerRadius = DensityUtil.dp2px(context, 6);
        // The picker is built with isDialog(false), and these ids are looked up in the view the
        // library inflated.
        RelativeLayout topbar = (RelativeLayout) pvTime.findViewById(R.id.rv_topbar);
        ViewGroup.LayoutParams param = topbar.getLayoutParams();
        param.height = DensityUtil.dp2px(context, 55);
        topbar.setLayoutParams(param);

        GradientDrawable drawableTop = new GradientDrawable();
        drawableTop.setColor(Color.WHITE);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded.
        drawableTop.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        topbar.setBackground(drawableTop);

        TextView cancel = (TextView) pvTime.findViewById(R.id.btnCancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        TextView confirm = (TextView) pvTime.findViewById(R.id.btnSubmit);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        LinearLayout timepicker = (LinearLayout) pvTime.findViewById(R.id.timepicker);
        GradientDrawable drawableBottom = new GradientDrawable();
        drawableBottom.setColor(Color.WHITE);
        // Rounding only the bottom corners here matches the top bar, so the two parts read as one
        // rounded card.
        drawableBottom.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        timepicker.setBackground(drawableBottom);

        // Styling must happen before show, so the first frame already has the rounded look.
        pvTime.show();
    }

}
