/*
 * Serializable holder of one dictionary entry. All three fields are strings, and the class has no
 * behaviour.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 参数字典项：参数类型下的一个值及其名称
 */
public class DataDicE implements Serializable {
    public String ParamTypeID;
    public String ParamValue;
    public String ParamValueName;
}
