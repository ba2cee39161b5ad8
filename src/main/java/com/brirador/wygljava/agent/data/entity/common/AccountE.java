package com.brirador.wygljava.agent.data.entity.common;

/**
 * An account that has logged in on this device (the log-in's history).
 */
public class AccountE {
    public int ID;
    public String Account;
    public int UserID;
    public String UserName;
    public String LastLoginTime;
}
