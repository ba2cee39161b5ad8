/*
 * Describes one action on a work order by display name, English key, approval flag and id.
 */
package com.brirador.delegate.bean.work_order;

import android.text.TextUtils;

import java.io.Serializable;

public class WOActionBean implements Serializable {

    public String actionName;
    public String actionNameEn;
    public String approveFlag;

    public long id;


    /**
     * Falls back from actionNameEn to approveFlag to "", so it never returns null; e.g. empty
     * actionNameEn with approveFlag "close" gives "close".
     */
    public String getActionNameEn() {
        if (!TextUtils.isEmpty(actionNameEn)) {
            return actionNameEn;
        } else if (!TextUtils.isEmpty(approveFlag)) {
            return approveFlag;
        }
        return "";
    }

    /**
     * Lowercase form, which fits the lowercase codes of WOActionType.
     */
    public String getActionNameEnLower() {
        return getActionNameEn().toLowerCase();
    }


    @Override
    public String toString() {
        return "WOActionBean{" +
                "actionName='" + actionName + '\'' +
                ", actionNameEn='" + actionNameEn + '\'' +
                ", approveFlag='" + approveFlag + '\'' +
                ", id=" + id +
                '}';
    }
}
