package com.dorsaza.upos.sdk.action;

/**
 * One operation of the POS SDK, run from its parameter string.
 */
public abstract class Action {
    public abstract void execute(String paramJSONStr);
}
