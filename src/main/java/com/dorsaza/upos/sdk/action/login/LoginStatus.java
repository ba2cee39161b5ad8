package com.dorsaza.upos.sdk.action.login;

/**
 * Where MainAction's log-in to the POS service stands.
 */
public enum LoginStatus {
    LOGINING, LOGINED, LOGOUTING, LOGOUTED
}
