package com.brirador.wygljava.agent.util.Printer;

import android.app.Activity;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Stand-in for the receipt printer chooser (built-in POS printer or Bluetooth printer, devices
 * that can't be had here): no built-in printer service is bound, so printing goes to the
 * Bluetooth printer connection, which has no printer and answers "not printed".
 */
public class PrinterUtils {

    public interface OnPrintListener {
        void sunmiPrintFunc(IWoyouService woyouService, ICallback callback);

        void bluetoothPrintFunc(PrintDataService service, Activity activity, int width);
    }

    private final Activity activity;
    private final OnPrintListener listener;

    public PrinterUtils(Activity activity, OnPrintListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void print(Activity activity, boolean isReprint) {
        listener.bluetoothPrintFunc(new PrintDataService(activity), activity, 1);
    }

    public void destroy() {
    }
}
