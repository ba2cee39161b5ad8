/*
 * Wraps a server reply: a response code and error message, counts, and a payload held as one
 * record, a record list or raw JSON objects. The instance methods read NWRespCode to class the
 * reply as success, invalid or logout.
 */
package com.brirador.wygljava.agent.helper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The type parameter is named Object, so inside this class Object means that type, not
 * java.lang.Object.
 */
public class BaseResponseData<Object> {
    public String NWRespCode;
    public Integer RecordCount;
    public Integer UnRecordCount;

    /**
     * Filled from the JSON key _record. Record below is a separate list field whose name differs
     * only by case.
     */
    @JSONField(name = "_record")
    public Object record;

    public List<JSONObject> Record;
    public JSONObject RecordObj;
    public List<Object> records;
    public String NWErrMsg;

    public String tempParams;

    public String getTempParams() {
        if (tempParams == null)
            tempParams = "";
        return tempParams;
    }

    // 通用错误
    public BaseResponseData(String Msg) {
        NWRespCode = "-1000";
        NWErrMsg = Msg;
        records = null;
    }

    public BaseResponseData() {
        NWRespCode = "0000";
    }

    /**
     * records must not be null, and record gets the first element only when the list is non-empty.
     */
    public BaseResponseData(List<Object> records) {
        this.NWErrMsg = "";
        this.NWRespCode = "0000";
        this.records = records;

        if (records.size() > 0) {
            record = records.get(0);
        }
    }

    /**
     * NWRespCode stays null here, and isSuccess counts a null code as success.
     */
    public BaseResponseData(Object record) {
        this.NWErrMsg = null;
        this.records = null;
        this.record = record;
    }

    public static boolean isInvalid(String Msg) {
        if (Msg.equalsIgnoreCase("-999")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInvalid() {
        if (NWRespCode.equalsIgnoreCase("-999")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLogout() {
        return NWRespCode.equalsIgnoreCase("-998");
    }

    /**
     * Success means a null code or one of 100, 0000, 00000, 000 and 0. For example, the -1000 set
     * by the error constructor returns false.
     */
    public boolean isSuccess() {
        String status_success = "100";
        String status_success2 = "0000";
        String status_success3 = "00000";
        String status_success4 = "000";
        String status_success5 = "0";

        if (null == NWRespCode || NWRespCode.equalsIgnoreCase(status_success) ||
                NWRespCode.equalsIgnoreCase(status_success2) || NWRespCode.equalsIgnoreCase(status_success3)
                || NWRespCode.equalsIgnoreCase(status_success4) || NWRespCode.equalsIgnoreCase(status_success5)) {
            return true;
        } else {
            return false;
        }
    }
}
