/*
 * Pairs a menu code with its display name; the code can be passed to WOMenuType.getMenuByCode.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;

public class WOMenuBean implements Serializable {

    public String code;
    public String name;

    @Override
    public String toString() {
        return "WOMenuBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
