/*
 * Connects ConferenceDetailActivity's view fields to the views in its layout and routes taps on
 * the scan button to onViewClicked. The constructor fills every field from the source view. unbind
 * reverses this, clearing the fields and the click listener, and may run only once per binding.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.DotView;
import com.brirador.wygljava.R;

public class ConferenceDetailActivity_ViewBinding<T extends ConferenceDetailActivity> implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the scan button so unbind can remove its click listener without going through the
     * activity's field, which it clears first.
     */
    private View view2131233844;

    public ConferenceDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of another type fails with the quoted
        // field description rather than leaving the field null.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.tvChargeUserName = Utils.findRequiredViewAsType(source, R.id.tv_charge_user_name, "field 'tvChargeUserName'", TextView.class);
        target.tvVideoRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_video_room_num, "field 'tvVideoRoomNum'", TextView.class);
        target.tvVideoRoomPwd = Utils.findRequiredViewAsType(source, R.id.tv_video_room_pwd, "field 'tvVideoRoomPwd'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
        target.dvCircle = Utils.findRequiredViewAsType(source, R.id.dv_circle, "field 'dvCircle'", DotView.class);

        view2131233844 = Utils.findRequiredView(source, R.id.tv_scan_sign, "field 'tvScanSign' and method 'onViewClicked'");
        target.tvScanSign = Utils.castView(view2131233844, R.id.tv_scan_sign, "field 'tvScanSign'", TextView.class);
        // DebouncingOnClickListener ignores repeat taps that come in quick succession, so one
        // burst of taps opens the scanner once.
        view2131233844.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.tvTopic = null;
        target.tvChargeUserName = null;
        target.tvVideoRoomNum = null;
        target.tvVideoRoomPwd = null;
        target.tvStartTime = null;
        target.tvCreateTime = null;
        target.tvEndTime = null;
        target.tvSignTime = null;
        target.dvCircle = null;
        target.tvScanSign = null;
        target.tvStatus = null;

        // Removes the listener, which captures target, before the view reference is dropped.
        view2131233844.setOnClickListener(null);
        view2131233844 = null;

        this.target = null;
    }
}
