/*
 * Holds an owner's id, name and phone as a serializable record with public fields; toString prints
 * all three, quoting the strings.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class OwnerBean implements Serializable {
    public long ownerId;
    public String ownerName;
    public String ownerPhone;

    @Override
    public String toString() {
        return "OwnerBean{" +
                "ownerId=" + ownerId +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                '}';
    }
}
