package com.brirador.wygljava.agent.util.Printer;

import android.content.Context;

import com.brirador.wygljava.agent.util.Utils;

/**
 * Stand-in for the Bluetooth receipt printer connection (a device that can't be had here): no
 * printer is ever connected, so send answers false ("not printed"). The column helpers lay out a
 * 32-column receipt line for real.
 */
public class PrintDataService {
    public static final byte[] RESET = {0x1b, 0x40};
    public static final byte[] ALIGN_LEFT = {0x1b, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1b, 0x61, 0x01};
    public static final byte[] DOUBLE_HEIGHT_WIDTH = {0x1d, 0x21, 0x11};

    private static final int LINE = 32;

    public PrintDataService(Context context) {
    }

    public boolean isConnected() {
        return false;
    }

    public void selectCommand(byte[] command) {
    }

    // 发送文字，没有连接打印机时返回false
    public boolean send(String text) {
        return isConnected();
    }

    public boolean sendpic(byte[] data) {
        return isConnected();
    }

    // 两列：左对齐与右对齐
    public static String printTwoData(String left, String right) {
        return left + spaces(LINE - Utils.getBytesLength(left) - Utils.getBytesLength(right)) + right + "\n";
    }

    // 三列：左、中、右
    public static String printThreeData(String left, String middle, String right) {
        int leftWidth = LINE / 3;
        String line = left + spaces(leftWidth - Utils.getBytesLength(left)) + middle;
        return line + spaces(LINE - Utils.getBytesLength(line) - Utils.getBytesLength(right)) + right + "\n";
    }

    private static String spaces(int n) {
        StringBuilder builder = new StringBuilder(" ");
        for (int i = 1; i < n; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }
}
