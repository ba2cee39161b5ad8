package com.brirador.wygljava.application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Push messages: how many arrived unread of each BusinessKind (the screens of a kind reset its
 * count when they open), and the routing fields a message's JSON payload carries.
 */
public class BriradorNotify {

    /** Unread push messages by BusinessKind. */
    public static int[] MsgPushCount = new int[32];

    public static class NotifyConfig {
        public int ID;
        public int BusinessKind;
        public long BusinessID;
        public int SubDBID;

        /** Reads the payload's fields; a payload that is no JSON object leaves them 0. */
        public NotifyConfig(String msg) {
            JSONObject json;
            try {
                json = JSON.parseObject(msg);
            } catch (RuntimeException e) {
                json = null;
            }
            if (json != null) {
                ID = json.getIntValue("ID");
                BusinessKind = json.getIntValue("BusinessKind");
                BusinessID = json.getLongValue("BusinessID");
                SubDBID = json.getIntValue("SubDBID");
            }
        }
    }
}
