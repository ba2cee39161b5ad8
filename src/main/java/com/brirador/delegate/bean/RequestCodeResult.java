/*
 * Carries a result code with a message and a summary as a serializable record.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class RequestCodeResult implements Serializable {
    public int Code;

    public String Message;

    public String Summary;

    /**
     * Zero counts as success: Code 0 gives true, Code -1 gives false.
     */
    public boolean isSuccess() {
        return Code >= 0;
    }

    @Override
    public String toString() {
        return "WOCodeResult{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Summary='" + Summary + '\'' +
                '}';
    }
}
