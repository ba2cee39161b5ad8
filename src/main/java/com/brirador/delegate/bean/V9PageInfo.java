/*
 * Holds paging state for a list: page number, page size, page count, total count and a searchList
 * flag, as plain public fields with nothing computed from one another.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class V9PageInfo implements Serializable {

    public int pageCount;

    public int pageNum;

    public int pageSize;

    public boolean searchList;

    public int totalCount;

    @Override
    public String toString() {
        return "V9PageInfo{" +
                "pageCount=" + pageCount +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", searchList=" + searchList +
                ", totalCount=" + totalCount +
                '}';
    }
}
