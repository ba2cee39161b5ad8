package com.brirador.wygljava.agent.data.entity.common;

/**
 * A menu entry that opens a web page: its id, its title and its address.
 */
public class MenuE {
    public String MenuID;
    public String MenuName;
    public String WebURL;
}
