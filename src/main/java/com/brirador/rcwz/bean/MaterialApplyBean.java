/*
 * Carries one material request line: the material id, a float amount and a usage text, printed by
 * toString on one line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialApplyBean implements Serializable{

    public long MaterialID;
    public float Amount;
    public String Usage;

    @Override
    public String toString() {
        return "MaterialApplyBean{" +
                "MaterialID=" + MaterialID +
                ", Amount=" + Amount +
                ", Usage=" + Usage +
                '}';
    }
}
