/*
 * The override sets code 2543 and adds the user ID held by LocalStoreSingleton, so that user must
 * be set before the request is built.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

/**
 * 新闻公告全部已读：请求 2543。
 */
public class BMatterNewsReadAll extends BBase {

    @Override
    public HashMap<String, String> getReqData() {
        this.APICode = "2543";
        HashMap<String, String> paras = super.getReqData();
        paras.put("UserID", "" + LocalStoreSingleton.getInstance().getUserId());
        return paras;
    }
}
