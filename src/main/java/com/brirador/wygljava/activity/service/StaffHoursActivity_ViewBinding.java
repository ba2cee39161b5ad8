/*
 * Binds the four views that StaffHoursActivity needs by their ids: the constructor looks each one
 * up in source, requiring it to be present and of the given type, and writes it into the target's
 * fields. unbind clears those fields and the target, and throws if it is called a second time.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class StaffHoursActivity_ViewBinding<T extends StaffHoursActivity> implements Unbinder {
    protected T target;

    public StaffHoursActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.tvAllTime = null;
        target.listView = null;
        target.btnOk = null;

        this.target = null;
    }
}
