/*
 * Wraps a location in a ready request: saveLocation sets the code, flattens the location into
 * fields and returns a BaseRequestBean holding this bean and the map.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.matter.MobileTokenKeyLocationE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报手机定位：请求 2533，定位的各字段作为请求字段。
 */
public class BMobileTokenKeyLocation extends BBase {

    public BaseRequestBean<BMobileTokenKeyLocation> saveLocation(MobileTokenKeyLocationE location) {
        this.APICode = "2533";
        HashMap<String, String> paras = super.getReqData();
        JSONObject fields = (JSONObject) JSON.toJSON(location);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            // Null properties are sent as empty strings rather than "null"; the others use
            // toString, so a double 31.2 becomes "31.2".
            paras.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
        }
        BaseRequestBean<BMobileTokenKeyLocation> requestBean = new BaseRequestBean<>();
        requestBean.t = this;
        requestBean.Data = paras;
        return requestBean;
    }
}
