package com.heytap.mcssdk.mode;

/**
 * Stand-in for the OPPO push SDK's CommandMessage: the content it carries.
 */
public class CommandMessage {
    private final String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CommandMessage{" + content + "}";
    }
}
