/*
 * Serializable pair of a numeric ID and a name; toString prints both and quotes the name.
 */
package com.brirador.wygljava.activity.publicHouse.bean;

import java.io.Serializable;

public class PRHAssertBean implements Serializable {

    public long ID;
    public String Name;

    @Override
    public String toString() {
        return "PRHAssertBean{" +
                "ID=" + ID +
                ", Name='" + Name + '\'' +
                '}';
    }

}
