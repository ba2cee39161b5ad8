package com.heytap.mcssdk.mode;

/**
 * Stand-in for the OPPO push SDK's SptDataMessage: the content it carries.
 */
public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "SptDataMessage{" + content + "}";
    }
}
