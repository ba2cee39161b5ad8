package com.brirador.rcwz.bean;

import java.io.Serializable;

/**
 * One choice of a dropdown: the value shown and the key sent.
 */
public class KeyValueEntity implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
