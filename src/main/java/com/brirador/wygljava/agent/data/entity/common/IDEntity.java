package com.brirador.wygljava.agent.data.entity.common;

/**
 * 只取 ID 的实体：下载时服务器先返回的 ID 列表
 */
public class IDEntity {
    public int ID;
}
