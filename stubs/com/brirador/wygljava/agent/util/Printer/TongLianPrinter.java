package com.brirador.wygljava.agent.util.Printer;

import com.landicorp.android.eptapi.device.Printer;

import java.util.List;

/**
 * Stand-in for the printer helper of a POS terminal (a device that can't be had here): the
 * printer status is always "no printer" (-1), and startPrint prints nothing.
 */
public class TongLianPrinter {

    public static int getPrinterStatus() {
        return -1;
    }

    public static void startPrint(List<Printer.Step> steps) {
    }

    public static String getTwo(String one, String two) {
        return PrinterTemplate.getTwo(one, two);
    }
}
