/*
 * Connects the activity's view fields to its layout in the ButterKnife style. The constructor
 * looks up each required view by id in the source view, casts it to the field's type, and stores
 * it in the activity's package-private fields. ButterKnife's findRequiredViewAsType fails with an
 * exception if an id is missing. unbind clears every field and the stored target, so the bound
 * views are no longer referenced after it runs.
 */
package com.brirador.rcwz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

public class ToolsBorrowActivity_ViewBinding implements Unbinder {
    private ToolsBorrowActivity target;

    public ToolsBorrowActivity_ViewBinding(ToolsBorrowActivity target) {
        // Searches the window's decor view, so the layout must already be set on the activity when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ToolsBorrowActivity_ViewBinding(ToolsBorrowActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.tvBorrowDate = Utils.findRequiredViewAsType(source, R.id.tv_borrow_date, "field 'tvBorrowDate'", XTextView.class);
        target.tvGiveBackDate = Utils.findRequiredViewAsType(source, R.id.tv_give_back_date, "field 'tvGiveBackDate'", XTextView.class);
        target.tvBorrowUser = Utils.findRequiredViewAsType(source, R.id.tv_borrow_user, "field 'tvBorrowUser'", XTextView.class);
        target.etBorrowDescribe = Utils.findRequiredViewAsType(source, R.id.et_borrow_describe, "field 'etBorrowDescribe'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", XTextView.class);
    }

    @Override
    public void unbind() {
        ToolsBorrowActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvBorrowDate = null;
        target.tvGiveBackDate = null;
        target.tvBorrowUser = null;
        target.etBorrowDescribe = null;
        target.recyclerView = null;
        target.tvSubmit = null;
    }
}
