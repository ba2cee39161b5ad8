/*
 * Three material request states, each pairing a label with a status code string and a settable
 * count.
 */
package com.brirador.rcwz.bean;

public enum MaterialStatus {

    NEED_TO_SUBMIT("待提交","0,4,5"),
    CHECK_IN("审批中","1"),
    NEED_TO_RECEIVE("待领料","");



    public String mName;
    public String mStatus;
    MaterialStatus(String name,String status){
        mName = name;
        mStatus = status;
    }

    /**
     * One value per constant, shared by all callers, since each enum constant is a single
     * instance.
     */
    private int mCount;

    public void setCount(int count){
        mCount = count;
    }
    public int getCount(){
        return mCount;
    }

}
