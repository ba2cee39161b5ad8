package com.brirador.delegate.bean.hui_guan_jia;

import java.io.Serializable;

/**
 * 蓝牙门禁: one Bluetooth door of a community, as the housekeeper (HGJ) server lists it.
 */
public class BleDoorBean implements Serializable {
    public String doorName;
    /**
     * The lock's Bluetooth address, which the open-door screen connects to.
     */
    public String mac;
}
