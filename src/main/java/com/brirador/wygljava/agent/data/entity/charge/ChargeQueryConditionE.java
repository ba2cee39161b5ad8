/*
 * A query condition tag whose name is shown and whose Flag picks its style.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 查询条件标签，Flag 决定其样式
 */
public class ChargeQueryConditionE {
    public String Name;
    public int Flag;
}
