/*
 * Holds a precinct's numeric id, name and number string as a serializable record; toString prints
 * all three, quoting the strings.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class PrecinctBean implements Serializable {
    public long precinctId;
    public String precinctName;
    public String precinctNo;

    @Override
    public String toString() {
        return "PrecinctBean{" +
                "precinctId=" + precinctId +
                ", precinctName='" + precinctName + '\'' +
                ", precinctNo='" + precinctNo + '\'' +
                '}';
    }
}
