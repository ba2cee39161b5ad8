/*
 * One material class with a long id, code, name and an int IsHaveChild flag, rendered by toString
 * on one line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialTypeBean implements Serializable{

    public long ID;
    public String Code;
    public String ClassName;
    public int IsHaveChild;

    @Override
    public String toString() {
        return "MaterialTypeBean{" +
                "ID=" + ID +
                ", Code='" + Code + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", IsHaveChild=" + IsHaveChild +
                '}';
    }
}
