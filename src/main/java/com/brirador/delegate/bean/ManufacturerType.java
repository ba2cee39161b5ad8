/*
 * Lists seven manufacturers, each with a name and a fixed code from 1 to 7.
 */
package com.brirador.delegate.bean;

public enum ManufacturerType {
    GeTui("GeTui", 1),
    DingDing("DingDing", 2),
    HuaWei("HuaWei", 3),
    XiaoMi("XiaoMi", 4),
    Oppo("Oppo", 5),
    Vivo("Vivo", 6),
    MeiZu("MeiZu", 7);

    /**
     * 厂商名
     */
    public String mManufacturerName;
    /**
     * 厂商代码
     */
    public int mManufacturerCode;

    /**
     * Codes are set by hand, not taken from ordinal(), so GeTui has code 1 although its ordinal is
     * 0.
     */
    private ManufacturerType(String name, int code) {
        mManufacturerName = name;
        mManufacturerCode = code;
    }
}
