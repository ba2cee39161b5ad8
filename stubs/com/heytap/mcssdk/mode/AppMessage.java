package com.heytap.mcssdk.mode;

/**
 * Stand-in for the OPPO push SDK's AppMessage: the content it carries.
 */
public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "AppMessage{" + content + "}";
    }
}
