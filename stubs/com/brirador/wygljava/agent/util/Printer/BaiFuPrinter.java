package com.brirador.wygljava.agent.util.Printer;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.brirador.wygljava.agent.util.Pay.ThirdPayUtils;
import com.hxb.deviceservice.aidl.printer.IPrinter;
import com.hxb.deviceservice.aidl.printer.OnPrintListener;

/**
 * Stand-in for the printer helper of a bank POS terminal (a device that can't be had here): no
 * printer is ever bound, so customPrint answers "not printed" and never hands out an IPrinter.
 */
public class BaiFuPrinter {

    public interface OnPrinterListener {
        void print(IPrinter iPrinter);
    }

    public static void customPrint(OnPrinterListener listener) {
        ThirdPayUtils.toastShow("未连接打印机，未打印");
    }

    public static OnPrintListener getOnPrintListener(final Handler handler) {
        return new OnPrintListener() {
            @Override
            public void onFinish() throws RemoteException {
            }

            @Override
            public void onError(int error) throws RemoteException {
                ThirdPayUtils.toastShow(getErrorMsg(error));
            }
        };
    }

    public static String getErrorMsg(int error) {
        return "打印失败(" + error + ")";
    }

    public static Bundle left() {
        return PrinterTemplate.left();
    }

    public static Bundle center() {
        return PrinterTemplate.center();
    }

    public static Bundle right() {
        return PrinterTemplate.right();
    }

    public static String getTwo(String one, String two) {
        return PrinterTemplate.getTwo(one, two);
    }
}
