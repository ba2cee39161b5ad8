/*
 * Builds parameter maps for the message center: listing pushed messages, marking one or all as
 * read, fetching the unread count and toggling push notifications. Each method sets APICode, takes
 * the base request map from the parent and adds its own keys, and every one of them appends the
 * device MAC address from local storage. requestBean is wired to this object in the constructor,
 * but the methods shown return maps rather than the bean.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import android.content.Context;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BadgeUtils;

import java.util.HashMap;

public class BMessageCenter extends BBase {
    BaseRequestBean requestBean = new BaseRequestBean();

    public BMessageCenter() {
        super();
        requestBean.t = this;
    }

    /**
     * 获取消息列表
     *
     */
    public HashMap<String, String> getMessageList(int pageSize, int pageIndex, int orderBy, int isRead, String BusinessKind) {
        this.APICode = "48";
        HashMap<String, String> paras = super.getReqData();
        paras.put("PageIndex", String.valueOf(pageIndex));
        paras.put("PageSize", String.valueOf(pageSize));
        // Numbers are converted to strings because the map only holds string values; IsRead is the
        // one key this overload adds over the one below.
        paras.put("IsRead", String.valueOf(isRead));
        paras.put("OrderBy", "" + orderBy);
        paras.put("BusinessKind", BusinessKind);

        paras.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return paras;
    }

    /**
     * 获取消息列表（不区分是否已读）
     *
     */
    public HashMap<String, String> getMessageList(int pageSize, int pageIndex, int orderBy, String BusinessKind) {
        // Same code and keys as the overload above except IsRead, which is left out of the map
        // entirely.
        this.APICode = "48";
        HashMap<String, String> paras = super.getReqData();
        paras.put("PageIndex", String.valueOf(pageIndex));
        paras.put("PageSize", String.valueOf(pageSize));
        paras.put("OrderBy", "" + orderBy);
        paras.put("BusinessKind", BusinessKind);

        paras.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return paras;
    }

    /**
     * 设置消息为已读消息
     *
     */
    public HashMap<String, String> setMessageReaded(Context context, long pushMsgID) {
        this.APICode = "49";
        HashMap<String, String> paras = super.getReqData();
        paras.put("PushMsgID", String.valueOf(pushMsgID));
        paras.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());

        //设置角标数量
        BadgeUtils.markerChange();
        return paras;
    }

    /**
     * 设置消息全部已读
     *
     */
    public HashMap<String, String> setMessageAllReaded() {
        this.APICode = "9905";
        HashMap<String, String> paras = super.getReqData();

        // Push client and user IDs are read from local storage at build time and converted to
        // strings.
        paras.put("PushClientID", String.valueOf(LocalStoreSingleton.getInstance().getPushClientID()));
        paras.put("UserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        paras.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return paras;
    }

    public HashMap<String, String> setMessageUnReadedCount() {
        this.APICode = "251301";
        HashMap<String, String> paras = super.getReqData();
        paras.put("DataFlag", ",6,");
        paras.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return paras;
    }

    public HashMap<String, String> setIsPushNotify(boolean isPushNotify) {
        this.APICode = "50";
        HashMap<String, String> paras = super.getReqData();
        // The boolean is encoded as "1" for enabled and "0" for disabled.
        paras.put("IsEnabled", isPushNotify ? "1" : "0");
        paras.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return paras;
    }
}
