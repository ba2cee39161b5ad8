/*
 * Serializable field holder for one customer and the house tied to it. The inner query class is
 * non-static, so creating one needs an enclosing CustomerE.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 客户（业主/住户）及其房号
 */
public class CustomerE implements Serializable {
    public long CustomerID;
    public String CustomerName;
    public String MobilePhone;
    public long HouseID;
    public String HouseName;

    /**
     * 客户查询条件，KeywordType 1：姓名 2：手机 3：地址
     */
    public class GetCustomerE {
        public String Keyword;
        public int KeywordType;
        public long PrecinctID;
    }
}
