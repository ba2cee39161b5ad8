package com.brirador.wygljava.agent.data.entity.common;

/**
 * 消息中心的一条推送消息（48 返回的一行）。BusinessKind 决定点开后去哪个页面。
 */
public class MessageE {
    public long ID;//消息ID（设已读时作 PushMsgID）
    public String Title;//标题
    public String Text;//内容
    public String PushDateDisplayStr;//显示的推送时间
    public int IsRead;//0 未读 1 已读
    public int BusinessKind;//业务类别
    public String BusinessKindName;//业务类别名称
    public long BusinessID;//业务单据ID
    public String BusinessUrl;//业务页面地址
    public String FromUserName;//发送人
    public long FromUserPhotoID;//发送人头像ID
    public String FromUserPhotoUrl;//发送人头像地址
}
