package com.brirador.wygljava.agent.data.entity.common;

/**
 * Outcome of a local operation: Code above zero for success, zero or below for a failure that
 * Summary describes.
 */
public class ReturnCodeE {
    public int Code = 1;
    public String Summary = "";

    public ReturnCodeE() {
    }

    public ReturnCodeE(int code) {
        Code = code;
    }
}
