/*
 * Holds one dictionary entry as a serializable record with public fields: a numeric item code, its
 * display name, an order index and the owning dictionary's id in dictionaryitemDictionaryId.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class DictionaryItemBean implements Serializable {
    public int id;

    public int enterpriseId;

    public int organizationId;

    public String jeCoreDictionaryitemId;

    public String dictionaryitemDictionaryId;

    /**
     * Boxed Integer, so unlike the int fields it can be null when no code is given.
     */
    public Integer dictionaryitemItemcode;

    public String dictionaryitemItemname;

    public String syFlag;

    public int syOrderindex;

    @Override
    public String toString() {
        return "DictionaryBean{" +
                "id=" + id +
                ", enterpriseId=" + enterpriseId +
                ", organizationId=" + organizationId +
                ", jeCoreDictionaryitemId='" + jeCoreDictionaryitemId + '\'' +
                ", dictionaryitemDictionaryId='" + dictionaryitemDictionaryId + '\'' +
                ", dictionaryitemItemcode='" + dictionaryitemItemcode + '\'' +
                ", dictionaryitemItemname='" + dictionaryitemItemname + '\'' +
                ", syFlag='" + syFlag + '\'' +
                ", syOrderindex=" + syOrderindex +
                '}';
    }
}
