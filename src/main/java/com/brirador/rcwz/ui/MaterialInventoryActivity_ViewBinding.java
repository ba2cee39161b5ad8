/*
 * Fills the activity's view fields by finding each required view by id in a source view and
 * checking its type, and later sets them all to null. The fields must be bound before initView
 * uses them. Unbinding clears the target reference, and a second unbind throws.
 */
package com.brirador.rcwz.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.StringDropdownSelectorView;

/**
 * 物资盘点
 */

public class MaterialInventoryActivity_ViewBinding implements Unbinder {
    private MaterialInventoryActivity target;

    public MaterialInventoryActivity_ViewBinding(MaterialInventoryActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MaterialInventoryActivity_ViewBinding(MaterialInventoryActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if its id is missing or its view has a
        // different type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", StringDropdownSelectorView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", StringDropdownSelectorView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MaterialInventoryActivity target = this.target;
        // Guards against a second unbind. After the first call the target is null and this throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.etSearch = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.llType = null;
        target.llStatus = null;
        target.tvDate = null;
        target.llDate = null;
    }
}
