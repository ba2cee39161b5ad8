/*
 * Binds the authentication screen's title, description, two agreement check images, login text and
 * wrapper layout into the target activity. Taps on the login text and on the two agreement rows
 * all go to a single onViewClicked(View). The agreement rows get only listeners and their check
 * images get only fields, so the two are bound independently. The constructor resolves every view
 * before returning and throws if any is missing; unbind() clears both fields and listeners and
 * must run at most once.
 */
package com.brirador.wygljava.activity.hospital;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class LCHospitalAuthenticationActivity_ViewBinding<T extends LCHospitalAuthenticationActivity> implements Unbinder {
    /**
     * Cleared to null by unbind(), which is how a repeated unbind() is detected.
     */
    protected T target;

    /**
     * View references kept only so unbind() can detach their listeners; view2131233414 also backs
     * tvAuthLogin.
     */
    private View view2131233414;
    private View view2131231906;
    private View view2131231905;

    public LCHospitalAuthenticationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.ivAgreePublicInfo = Utils.findRequiredViewAsType(source, R.id.iv_agree_public_info, "field 'ivAgreePublicInfo'", ImageView.class);
        target.ivAgreePersonalInfo = Utils.findRequiredViewAsType(source, R.id.iv_agree_personal_info, "field 'ivAgreePersonalInfo'", ImageView.class);
        // One lookup serves both the tvAuthLogin field and its click listener; castView checks the
        // class and throws if the view is not a TextView.
        view2131233414 = Utils.findRequiredView(source, R.id.tv_auth_login, "field 'tvAuthLogin' and method 'onViewClicked'");
        target.tvAuthLogin = Utils.castView(view2131233414, R.id.tv_auth_login, "field 'tvAuthLogin'", TextView.class);
        // Debounced, so a rapid second tap on the login text is dropped while the first is still
        // pending.
        view2131233414.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llWrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'llWrapper'", LinearLayout.class);
        // This row needs only a listener, so no cast or field assignment follows.
        view2131231906 = Utils.findRequiredView(source, R.id.ll_agree_public_info, "method 'onViewClicked'");
        view2131231906.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131231905 = Utils.findRequiredView(source, R.id.ll_agree_personal_info, "method 'onViewClicked'");
        view2131231905.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails fast on a second call, since the first one ends by nulling this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.tvDescription = null;
        target.ivAgreePublicInfo = null;
        target.ivAgreePersonalInfo = null;
        target.tvAuthLogin = null;
        target.llWrapper = null;

        // Each listener captures target, so detaching them lets the activity be released
        // independently of its views.
        view2131233414.setOnClickListener(null);
        view2131233414 = null;
        view2131231906.setOnClickListener(null);
        view2131231906 = null;
        view2131231905.setOnClickListener(null);
        view2131231905 = null;

        this.target = null;
    }
}
