/*
 * Places a problem on a layout image by that image's id and an x and y coordinate held as floats,
 * with a toString that prints all three values.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class ProblemCoordinateBean implements Serializable {

    /**
     * layoutimgId : 1
     * xnumber : 0.234234
     * ynumber : 1.1234
     */

    public int layoutimgId;
    public float xnumber;
    public float ynumber;


    @Override
    public String toString() {
        return "ProblemCoordinateBean{" +
                ", layoutimgId=" + layoutimgId +
                ", xnumber=" + xnumber +
                ", ynumber=" + ynumber +
                '}';
    }
}
