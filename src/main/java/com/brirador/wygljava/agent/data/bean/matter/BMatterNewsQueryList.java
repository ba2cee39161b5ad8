package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 新闻公告列表：请求 2504（按类别分页），返回的每一行是一条新闻公告。
 */
public class BMatterNewsQueryList extends BBase {
    public long ID;
    public String Title;//标题
    public String Summary;//摘要
    public String KindName;//类别名称
    public String CreateUserName;//发布人
    public String CreateDateTimeDisplayStr;//显示的发布时间
    public long PicFileID;//分享图片
    public int IsRead;//0 未读 1 已读

    /**
     * @param pageIndex 当前页，从 1 开始
     * @param pageSize  每页数
     * @param kindId    类别ID，空为全部
     * @param queryFlag 1 全部，0 未读
     */
    public HashMap<String, String> getReqData(int pageIndex, int pageSize, String kindId, Integer queryFlag) {
        this.APICode = "2504";
        HashMap<String, String> paras = super.getReqData();
        paras.put("PageIndex", "" + pageIndex);
        paras.put("PageSize", "" + pageSize);
        paras.put("KindId", kindId == null ? "" : kindId);
        paras.put("QueryFlag", "" + queryFlag);
        return paras;
    }
}
