/*
 * Carries the submit result of one document as a string field, not a boolean, with a one-line
 * rendering.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class PutHouseBean implements Serializable {
    public String putHouseOrderSuccess;  //单据是否提交成功

    @Override
    public String toString() {
        return "PutHouseBean{" +
                "putHouseOrderSuccess='" + putHouseOrderSuccess + '\'' +
                '}';
    }
}
