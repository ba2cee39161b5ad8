package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's message: its content and whom it was sent to.
 */
public class MiPushMessage {
    private String content;
    private String topic;
    private String alias;
    private String userAccount;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() { return content; }
    public String getTopic() { return topic; }
    public String getAlias() { return alias; }
    public String getUserAccount() { return userAccount; }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
