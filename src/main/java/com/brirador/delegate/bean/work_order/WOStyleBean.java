/*
 * Pairs a work-order style id with its name; the id can be passed to WOStyleType.getStyleById.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;

public class WOStyleBean implements Serializable {

    public int styleId;
    public String styleName;

    @Override
    public String toString() {
        return "WOStyleBean{" +
                "styleId=" + styleId +
                ", styleName='" + styleName + '\'' +
                '}';
    }
}
