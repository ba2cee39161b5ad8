package com.brirador.wygljava.agent.data.entity.matter;

/**
 * 流程类别（250101 待办、255101 经办）。
 */
public class OAFlowTodoTypeE {
    public String ProcessName;//(string)流程类别名称
}
