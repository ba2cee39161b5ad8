/*
 * Serves both as the 2505 request, whose override sets APICode and sends no fields, and as the
 * type of each category row returned.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 新闻公告类别：请求 2505，返回的每一行是一类。
 */
public class BMatterNews extends BBase {
    public String KindId;//类别ID
    public String KindName;//类别名称

    @Override
    public HashMap<String, String> getReqData() {
        this.APICode = "2505";
        return super.getReqData();
    }
}
