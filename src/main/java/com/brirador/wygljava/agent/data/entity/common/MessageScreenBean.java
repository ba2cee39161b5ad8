/*
 * Holds one public custom name string, which is null until set.
 */
package com.brirador.wygljava.agent.data.entity.common;

public class MessageScreenBean {
    public String customName;   //自定义名称
}
