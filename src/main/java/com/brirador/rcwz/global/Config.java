package com.brirador.rcwz.global;

/**
 * The server address and terminal kind the host app gives at {@link WZSDK#YDWGinit}.
 */
public class Config {

    private static String sBaseUrl;
    private static int sTerminalFlag;

    static void init(String baseUrl, int terminalFlag) {
        sBaseUrl = baseUrl;
        sTerminalFlag = terminalFlag;
    }

    /** The address every API request of the module goes to. */
    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static int getTerminalFlag() {
        return sTerminalFlag;
    }
}
