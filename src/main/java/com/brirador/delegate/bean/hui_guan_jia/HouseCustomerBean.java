package com.brirador.delegate.bean.hui_guan_jia;

/**
 * 入伙查验: a customer of a house waiting for the move-in review.
 */
public class HouseCustomerBean {
    public long customerId;
    public String houseName;
    public String customerName;
}
