/*
 * Two inventory states, each pairing a label with a comma-separated status code list and a
 * settable count.
 */
package com.brirador.rcwz.bean;

public enum AsstsInventoryStatus {

    ASSTS_INVENTORY_NOT("待盘点","1"),
    ASSTS_INVENTORY_OPEN("已盘点","2,3,4");

    public String mName;
    public String mStatus;
    AsstsInventoryStatus(String name, String status){
        mName = name;
        mStatus = status;
    }

    /**
     * Each constant is a single instance, so every setCount caller shares this one value.
     */
    private int mCount;

    public void setCount(int count){
        mCount = count;
    }
    public int getCount(){
        return mCount;
    }

}
