package com.brirador.wygljava.agent.data.bean;

/**
 * One parameter type of the server's dictionary as the local store keeps it: its update group,
 * key and value, and whether it holds a list of several values.
 */
public class B_ParamType extends BBase {
    public String UpdateType;
    public String ParamKey;
    public String ParamValue;
    public int IsListMore;
}
