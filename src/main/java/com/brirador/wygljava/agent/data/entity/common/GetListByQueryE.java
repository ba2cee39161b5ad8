package com.brirador.wygljava.agent.data.entity.common;

/**
 * Where clause, order and page of a query on the local store; PageIndex counts from zero.
 */
public class GetListByQueryE {
    public String Condition = "";
    public String OrderStr = "ID";
    public int PageIndex = 0;
    public int PageSize = 20;

    public GetListByQueryE() {
    }

    public GetListByQueryE(int pageIndex, int pageSize, String condition, String orderStr) {
        PageIndex = pageIndex;
        PageSize = pageSize;
        Condition = condition;
        OrderStr = orderStr;
    }
}
