/*
 * Carries one dictionary definition and its list of items as a serializable record whose public
 * fields callers fill and read directly. It also holds a separate DictionaryItemBean in mCurrItem,
 * which nothing in this class ties to the list.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 字典数据信息
 *
 */

public class DictionaryBean implements Serializable {
    public int id;

    public String jeCoreDictionaryId;

    public int enterpriseId;

    public int organizationId;

    public int dictionaryGroupId;

    public String dictionaryUseScope;

    public String dictionaryDdcode;

    public String dictionaryDdname;

    public String dictionaryDictype;

    /**
     * Stays null until assigned, since no constructor or initializer sets it.
     */
    public List<DictionaryItemBean> dictionaryitemVos;


    public DictionaryItemBean mCurrItem;

    @Override
    public String toString() {
        // Nests the item list and mCurrItem through their own toString, so a long item list makes
        // this string long.
        return "DictionaryBean{" +
                "id=" + id +
                ", jeCoreDictionaryId='" + jeCoreDictionaryId + '\'' +
                ", enterpriseId=" + enterpriseId +
                ", organizationId=" + organizationId +
                ", dictionaryGroupId=" + dictionaryGroupId +
                ", dictionaryUseScope='" + dictionaryUseScope + '\'' +
                ", dictionaryDdcode='" + dictionaryDdcode + '\'' +
                ", dictionaryDdname='" + dictionaryDdname + '\'' +
                ", dictionaryDictype='" + dictionaryDictype + '\'' +
                ", dictionaryitemVos=" + dictionaryitemVos +
                ", mCurrItem=" + mCurrItem +
                '}';
    }
}
