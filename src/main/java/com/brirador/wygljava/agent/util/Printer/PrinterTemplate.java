/*
 * Builds the printed output for property-fee payment receipts, digital bill slips, cashier daily
 * settlement lists and owner charge lists, with one method per printer back end. Some methods
 * drive a device directly: a Bluetooth PrintDataService, an IWoyouService, a Printer.Step run by
 * TongLianPrinter, or an IPrinter from BaiFuPrinter or CCBDeviceHelper. Others only return a
 * Bitmap rendered from an inflated layout, a JSON list of typed lines, or 32-column text for the
 * caller to send. Receipt rows are first merged by getOrderGroup, or by getOrderGroupByHouse for
 * one bitmap, so each charge item, order type and year collapses into one row. Footer wording
 * comes from getParam, and the text builders share addLine, subStr and getLengthEnd for
 * width-based padding and wrapping.
 */
package com.brirador.wygljava.agent.util.Printer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ccb.deviceservice.aidl.printer.OnPrintListener;
import com.hxb.deviceservice.aidl.printer.IPrinter;
import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Printer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.activity.my.BillPreviewAndPrintActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeChangingItemSumE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import info.wangchen.simplehud.SimpleHUD;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * All members are static. A caller picks the method that matches the printer it holds and passes
 * either the detail rows of one order or a daily-summary or charge-list object. Order-level fields
 * (title, names, totals, payment data) are always read from the first row of the list.
 */
public class PrinterTemplate {

    /**
     * Holds the job for the most recent TongLian call. Each TongLian method replaces it with a new
     * list containing a single Printer.Step and passes it to TongLianPrinter.startPrint. Because
     * the field is shared, a new call replaces the list held by the previous one.
     */
    private static List<Printer.Step> stepList;

    /**
     * 测试打印
     */
    public static void printTestByBluetooth(PrintDataService printService,
                                            final Activity activity) {
        // Prints a fixed sample receipt with no order data. It runs the same sequence as
        // printOwnerPayOrderByBluetooth: title, customer block, column table, totals, payment
        // lines, QR image and closing lines.
        printService.selectCommand(PrintDataService.ALIGN_CENTER);// 居中
        printService.selectCommand(PrintDataService.DOUBLE_HEIGHT_WIDTH);// 倍高倍宽

        // The first send doubles as the connection check. When it returns false, no printer is
        // available, so a toast is posted through runOnUiThread (this may run off the UI thread)
        // and nothing else is sent.
        if (!printService.send("示例物业")) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "请先选择打印机", Toast.LENGTH_SHORT)
                            .show();
                }
            });
            return;
        }
        // The two padding lines follow the double-size title. RESET then drops the enlarged mode
        // before the left-aligned body starts.
        printService.send(" \n");
        printService.send(" \n");
        printService.selectCommand(PrintDataService.RESET);

        printService.selectCommand(PrintDataService.ALIGN_LEFT);
        printService.send("业主：李四\n");
        printService.send("房号：示例园区A幢6楼AB座\n");
        printService.send("订单号：20170310158945788687\n");
        printService.send("--------------------------------");

        printService.selectCommand(PrintDataService.ALIGN_LEFT);
        // printThreeData lays out the item, period and amount columns as one line, and
        // printTwoData does the same for the count and total. Both helpers belong to
        // PrintDataService.
        printService.send(PrintDataService.printThreeData("收费项目", "计费周期", "金额"));
        printService.send(PrintDataService.printThreeData("物业费", "20170101-20170131", "30.00"));
        printService.send(PrintDataService.printThreeData("物业费", "20170201-20170228", "30.00"));
        printService.send(PrintDataService.printThreeData("物业费", "20170301-20170331", "30.00"));
        printService.send("--------------------------------");
        printService.send(PrintDataService.printTwoData("数量：3", "合计：¥90.00"));
        printService.send("收费员：admin\n");
        printService.send("支付方式：支付宝支付\n");
        printService.send("支付时间：2017.03.07 09:08\n");

        // The QR image encodes the order number at size 240 and is sent before the centred closing
        // lines. The three blank lines at the end feed the last text out of the printer.
        printService.sendpic(WoyouBytesUtils.getZXingQRCode("20170310158945788687", 240));
        printService.selectCommand(PrintDataService.ALIGN_CENTER);
        printService.send("诚信永恒 服务第一\n");
        printService.send("000-00000000\n");
        printService.send("保留小票在一个月内开票有效，超出作废\n");
        printService.send(" \n");
        printService.send(" \n");
        printService.send(" \n");
    }

    //业主缴费交易凭证根据数据生成
    public static void printOwnerPayOrderBySunmi(IWoyouService woyouService,
                                                 ICallback callback,
                                                 List<ChargePayOrderDetailE> lstOrder) {
        // A null or empty list prints nothing. Rows are printed as received, with no getOrderGroup
        // merging, and header and footer fields come from the first row. The Woyou calls pass the
        // same callback throughout, except lineWrap, which gets null.
        if (lstOrder == null || lstOrder.isEmpty()) return;
        // widths sets the item columns for data rows (7+17+7 = 31). limit gives the header row a
        // wider first column and a narrower middle one (8+15+8 = 31). In aligns, 0, 1 and 2 match
        // the left, centre and right values passed to setAlignment.
        int[] widths = {7, 17, 7};
        int[] limit = {8, 15, 8};
        int[] aligns = {0, 1, 2};
        ChargePayOrderDetailE order = lstOrder.get(0);
        try {
            woyouService.setFontSize(24f, callback);
            woyouService.setAlignment(1, callback);
            // The title is printed at size 36. The body keeps the 24 set by setFontSize just
            // above, because printTextWithFont only applies its size to this one call.
            woyouService.printTextWithFont(order.BillTitle + "\n", "", 36f, callback);
            woyouService.lineWrap(1, null);
            // WoyouBytesUtils supplies the raw command bytes for a line spacing of 38. The same
            // bytes are sent again after the table so the footer keeps that spacing.
            woyouService.sendRAWData(WoyouBytesUtils.getFontVerticalSpacing((byte) 38), callback);
            woyouService.setAlignment(0, callback);
            woyouService.printText("业主：" + order.CustomerName + "\n", callback);
            woyouService.printText("房号：" + order.HouseName + "\n", callback);
            woyouService.printText("订单号：" + order.OrderNo + "\n", callback);
            woyouService.printText("-------------------------------\n", callback);
            // headers is reused as the buffer for each data row. Each loop pass overwrites all
            // three cells before printColumnsText, so no value carries over from the previous row.
            String[] headers = new String[]{"收费项目", " 计费周期", "金额"};
            woyouService.printColumnsText(headers, limit, aligns, callback);
            for (ChargePayOrderDetailE item : lstOrder) {
                // A name whose getBytesLength exceeds the first column width (7) would not fit. It
                // is printed alone on a left-aligned line, and the row then prints with an empty
                // first cell. Example: a name measuring 6 stays in the column; one measuring 12
                // appears above its own period and amount.
                if (WoyouBytesUtils.getBytesLength(item.ChargeItemName) > widths[0]) {
                    woyouService.setAlignment(0, callback);
                    woyouService.printText(item.ChargeItemName + "\n", callback);
                    headers[0] = "";
                } else {
                    headers[0] = item.ChargeItemName;
                }
                headers[1] = item.CalcStartDate + "-" + item.CalcEndDate;
                headers[2] = Utils.getRound(item.PaidChargeSum, 2);
                woyouService.printColumnsText(headers, widths, aligns, callback);
            }
            woyouService.setAlignment(0, callback);
            woyouService.printText("-------------------------------\n", callback);
            // The count is the number of raw rows. The total is the first row's OrderAmount, not a
            // sum of the printed row amounts.
            String[] footers = new String[]{"数量：" + lstOrder.size(), "合计：¥" + Utils.getRound(order.OrderAmount, 2)};
            // The footer uses two columns, 16 and 15 wide, aligned left and right, so the count
            // and total sit at opposite edges of the 31-column line.
            widths = new int[]{16, 15};
            aligns = new int[]{0, 2};
            woyouService.printColumnsText(footers, widths, aligns, callback);
            woyouService.sendRAWData(WoyouBytesUtils.getFontVerticalSpacing((byte) 38), callback);
            woyouService.setAlignment(0, callback);
            woyouService.printText("收费员：" + order.UserName + "\n", callback);
            woyouService.printText("支付方式：" + order.PayTypeName + "支付" + "\n", callback);
            woyouService.printText("支付时间：" + order.OrderPayTime + "\n", callback);
            woyouService.setAlignment(1, callback);
            // setAlignment(1) just above centres both the QR image of the order number and the
            // three closing lines from BillEnding1, BillEnding2 and Remark.
            woyouService.sendRAWData(WoyouBytesUtils.getZXingQRCode(order.OrderNo, 240), callback);
            woyouService.printText(order.BillEnding1 + "\n", callback);
            woyouService.printText(order.BillEnding2 + "\n", callback);
            woyouService.printText(order.Remark + "\n", callback);
            woyouService.lineWrap(3, null);
        } catch (RemoteException e) {
            // A RemoteException stops the rest of the ticket and is only logged. Lines already
            // sent before the failure may already be on paper.
            e.printStackTrace();
        }
    }

    //业主缴费交易凭证根据数据生成
    public static void printOwnerPayOrderByBluetooth(PrintDataService printService,
                                                     List<ChargePayOrderDetailE> lstOrder,
                                                     final Activity activity,
                                                     int type) {
        // Sends a receipt over the Bluetooth PrintDataService. A null or empty list returns before
        // any command is sent. There is one printed line per detail row, with no grouping, and
        // order-level fields come from the first row.
        if (lstOrder == null || lstOrder.isEmpty()) return;
        ChargePayOrderDetailE order = lstOrder.get(0);

        printService.selectCommand(PrintDataService.RESET);
        printService.selectCommand(PrintDataService.DOUBLE_HEIGHT_WIDTH);// 倍高倍宽
        printService.selectCommand(PrintDataService.ALIGN_CENTER);
        // Sending the title is the connection check. On failure, type 2 opens
        // BillPreviewAndPrintActivity with extra "type" = 2, and type 1 posts a toast on the UI
        // thread. Any other type returns silently.
        if (!printService.send(order.BillTitle)) {
            if (type == 2) {
                Intent intent = new Intent(activity, BillPreviewAndPrintActivity.class);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
            if (type == 1) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "请先选择打印机", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
            return;
        }
        printService.send(" \n");
        printService.send(" \n");
        // RESET after the two padding lines clears the double height and width set for the title.
        // Without it, the whole body would print enlarged.
        printService.selectCommand(PrintDataService.RESET);

        printService.selectCommand(PrintDataService.ALIGN_LEFT);
        printService.send("业主：" + order.CustomerName + "\n");
        printService.send("房号：" + order.HouseName + "\n");
        printService.send("订单号：" + order.OrderNo + "\n");
        printService.send("--------------------------------");

        printService.selectCommand(PrintDataService.ALIGN_LEFT);
        printService.send(PrintDataService.printThreeData("收费项目", "计费周期", "金额"));
        // Each row is one printThreeData line built from three values: the item name, the period
        // as start-end, and the paid sum rounded to two places by Utils.getRound.
        for (ChargePayOrderDetailE item : lstOrder) {
            printService.send(PrintDataService.printThreeData(item.ChargeItemName,
                    item.CalcStartDate + "-" + item.CalcEndDate,
                    Utils.getRound(item.PaidChargeSum, 2)));
        }

        printService.send("--------------------------------");
        // The count is the raw row count, and the total is order.OrderAmount rather than a sum of
        // the printed rows. If the rows and the order amount disagree, the ticket shows both
        // numbers unreconciled.
        printService.send(PrintDataService.printTwoData("数量：" + lstOrder.size(),
                "合计：¥" + Utils.getRound(order.OrderAmount, 2)));

        printService.send("收费员：" + order.UserName + "\n");
        printService.send("支付方式：" + order.PayTypeName + "支付" + "\n");
        printService.send("支付时间：" + order.OrderPayTime + "\n");

        // The QR image of the order number is sent before the centred footer lines taken from
        // BillEnding1, BillEnding2 and Remark.
        printService.sendpic(WoyouBytesUtils.getZXingQRCode(order.OrderNo, 240));

        printService.selectCommand(PrintDataService.ALIGN_CENTER);
        printService.send(order.BillEnding1 + "\n");
        printService.send(order.BillEnding2 + "\n");
        printService.send(order.Remark + "\n");
        printService.send(" \n");
        printService.send(" \n");
        printService.send(" \n");
    }

    //业主缴费交易凭证根据数据生成
    public static Bitmap printOwnerPayOrderByYinLianHD(Context context,
                                                       List<ChargePayOrderDetailE> lstOrder, boolean isCustomer,
                                                       int printTimes) {
        // Renders the receipt as a Bitmap of an inflated layout instead of printing it, and
        // returns null for a null or empty list. Rows are grouped per house by
        // getOrderGroupByHouse, so one ticket can list several houses. Each house gets its own
        // header row and remark line.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        View rootView = LayoutInflater.from(context).inflate(R.layout.a_charge_pay_yinlian_print_hd, null);
        // padding is the top margin for each created row. textSize is read in pixels because every
        // view below uses COMPLEX_UNIT_PX. Both values, and the SERIF typeface, apply only to
        // views built in this method.
        int padding = 5;
        int textSize = 24;
        Typeface typeface = Typeface.SERIF;

        //订单标题
        TextView txvBillSubTitle = (TextView) rootView.findViewById(R.id.txvBillSubTitle);

        //业主姓名
        TextView txvCustomerName = (TextView) rootView.findViewById(R.id.txvCustomerName);
        LinearLayout lnlItemParent = (LinearLayout) rootView.findViewById(R.id.lnlItemParent);
        LinearLayout lnlQrCode = (LinearLayout) rootView.findViewById(R.id.lnlQrCode);
        TextView txvOrderAmount = (TextView) rootView.findViewById(R.id.txvOrderAmount);
        TextView txvBillEnding1 = (TextView) rootView.findViewById(R.id.txvBillEnding1);

        //支付方式
        TextView txvMerchantNo = (TextView) rootView.findViewById(R.id.txvMerchantNo);
        TextView txvTerminalNo = (TextView) rootView.findViewById(R.id.txvTerminalNo);
        TextView txvUserName = (TextView) rootView.findViewById(R.id.txvUserName);
        TextView txvPayTypeName = (TextView) rootView.findViewById(R.id.txvPayTypeName);
        TextView txvBillAmount = (TextView) rootView.findViewById(R.id.txvBillAmount);
        TextView txvOrderPayTime = (TextView) rootView.findViewById(R.id.txvOrderPayTime);
        TextView txvTransSerial = (TextView) rootView.findViewById(R.id.txvTransSerial);

        //电子签字
        TextView txvSign = (TextView) rootView.findViewById(R.id.txvSign);
        //打印次数
        TextView txvPrintCount = (TextView) rootView.findViewById(R.id.txvPrintCount);

        //logo
        ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);

        // ThirdTransData is parsed as JSON for the merchant number, terminal number and merchant
        // name. When parsing yields no object or an empty one, those three views keep whatever the
        // layout defines.
        JSONObject jsonObject = JSON.parseObject(order.ThirdTransData);
        if (jsonObject != null && !jsonObject.isEmpty()) {
            String merchantNo = jsonObject.getString("merchantNo");
            String calendarNo = jsonObject.getString("terminalNo");
            String merchantName = jsonObject.getString("merchantName");
            txvMerchantNo.setText(merchantNo);
            txvTerminalNo.setText(calendarNo);
            txvBillEnding1.setText(merchantName);//商户名称
        }

        // isCustomer picks the copy label and shows the QR block only on the customer copy. The
        // merchant copy shows the signature line further down instead.
        txvBillSubTitle.setText(isCustomer ? "客户留存" : "商户留存");//业主联
        lnlQrCode.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
        // For one specific company name, the logo drawable is swapped and the QR block is hidden
        // on both copies. This overrides the visibility set on the line above.
        if ("恒大健康集团".equals(order.CompanyName)) {
            iv_logo.setImageResource(R.drawable.icon_logo_hk);
            lnlQrCode.setVisibility(View.GONE);
        }
        txvCustomerName.setText(order.CustomerName);
        txvOrderAmount.setText(Utils.getRound(order.OrderAmount, 2));
        txvUserName.setText(order.UserName);//收费员
        txvPayTypeName.setText(order.PayTypeName + "支付");
        // OrderAmount appears twice: plain in txvOrderAmount and prefixed with RMB in
        // txvBillAmount. Both are rounded to two places.
        txvBillAmount.setText("RMB " + Utils.getRound(order.OrderAmount, 2));
        txvOrderPayTime.setText(order.OrderPayTime);
        txvTransSerial.setText(order.TransSerial);

        //电子签字
        txvSign.setVisibility(isCustomer ? View.GONE : View.VISIBLE);
        //打印次数
        txvPrintCount.setText("第" + printTimes + "次打印");

        //动态控件
        TextView textViewItem;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams params;
        // The grouped map is a HashMap, so houses are laid out in hash order, not in the order
        // they appear in lstOrder.
        HashMap<String, List<ChargePayOrderDetailE>> lstExist = getOrderGroupByHouse(lstOrder);
        Iterator<String> keyIterator = lstExist.keySet().iterator();
        while (keyIterator.hasNext()) {
            ChargePayOrderDetailE itemCache;
            String houseName = keyIterator.next();
            List<ChargePayOrderDetailE> lstItem = lstExist.get(houseName);

            //房号
            textViewItem = new TextView(context);
            // Each house block is built in this order: a house label, a three-cell header row, one
            // row per grouped item, and a remark line. All of these are appended directly to
            // lnlItemParent.
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText("房号: " + houseName);
            lnlItemParent.addView(textViewItem);

            //表头
            linearLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText("收费项目");
            linearLayout.addView(textViewItem);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText("计费周期");
            linearLayout.addView(textViewItem);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // Gravity RIGHT on the amount header moves that cell to the right edge of the row,
            // over the amount column of the item rows.
            params.gravity = Gravity.RIGHT;
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText("金额");
            linearLayout.addView(textViewItem);

            lnlItemParent.addView(linearLayout);
            //缴费项目
            String remark = "";
            for (int i = 0; i < lstItem.size(); i++) {
                itemCache = lstItem.get(i);

                linearLayout = new LinearLayout(context);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, padding, 0, 0);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                textViewItem = new TextView(context);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                textViewItem.setLayoutParams(params);
                textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textViewItem.setTextColor(Color.BLACK);
                textViewItem.setTypeface(typeface);
                // Deposit items show only their name. Other items add the calculation period on a
                // second line inside the same cell, so the cell grows to two lines.
                if (!itemCache.isDeposit()) {
                    textViewItem.setText(itemCache.ChargeItemName + "\n" + itemCache.CalcStartDate + "-" + itemCache.CalcEndDate);
                } else {
                    textViewItem.setText(itemCache.ChargeItemName);
                }
                linearLayout.addView(textViewItem);

                textViewItem = new TextView(context);
                // The amount cell has no weight and matches the row height. It keeps its own width
                // at the right, while the weighted name cell takes the remaining space.
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                textViewItem.setLayoutParams(params);
                textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textViewItem.setTextColor(Color.BLACK);
                textViewItem.setTypeface(typeface);
                textViewItem.setText(Utils.getRound(itemCache.PaidChargeSum, 2));
                linearLayout.addView(textViewItem);
                lnlItemParent.addView(linearLayout);

                // Remarks of a house's grouped items are joined with semicolons. The reference
                // check against the first element starts a new string for each house, since remark
                // is reset before the loop.
                if (!TextUtils.isEmpty(itemCache.ChargeRemark)) {
                    if (itemCache == lstItem.get(0)) {
                        remark = itemCache.ChargeRemark;
                    } else {
                        remark += ";" + itemCache.ChargeRemark;
                    }
                }
            }

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText("备注: " + remark);
            lnlItemParent.addView(textViewItem);
        }

        // Only the lnlContent subtree is handed to BitmapUtils.getBitmapFromView. The views are
        // never attached to a window; they exist only to be drawn.
        return BitmapUtils.getBitmapFromView(rootView.findViewById(R.id.lnlContent));
    }

    //业主缴费交易凭证根据数据生成
    public static Bitmap printOwnerPayOrderByYinLian(Context context,
                                                     List<ChargePayOrderDetailE> lstOrder,
                                                     boolean isCustomer,
                                                     int printTimes,
                                                     int payMode) {
        // Renders the standard receipt as a Bitmap, returning null for null or empty input. Unlike
        // the HD variant, all rows are merged into one flat list by getOrderGroup. Customer and
        // house come from the first row, and the ending line comes from getParam.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        View rootView = LayoutInflater.from(context).inflate(R.layout.a_charge_pay_yinlian_print, null);
        int padding = 5;
        int textSize = 24;
        Typeface typeface = Typeface.SERIF;

        //订单标题
        TextView txvBillTitle = (TextView) rootView.findViewById(R.id.txvBillTitle);
        TextView txvBillSubTitle = (TextView) rootView.findViewById(R.id.txvBillSubTitle);

        //业主姓名
        LinearLayout lnlCustomerName = (LinearLayout) rootView.findViewById(R.id.lnlCustomerName);
        TextView txvCustomerName = (TextView) rootView.findViewById(R.id.txvCustomerName);

        //业主房号
        TextView txvCustomer = (TextView) rootView.findViewById(R.id.txvCustomer);
        TextView txvHouseName = (TextView) rootView.findViewById(R.id.txvHouseName);

        //缴费项目
        LinearLayout lnlItemParent = (LinearLayout) rootView.findViewById(R.id.lnlItemParent);

        //实付金额
        TextView txvOrderAmount = (TextView) rootView.findViewById(R.id.txvOrderAmount);

        //商家名称
        LinearLayout lnlBillEnding1 = (LinearLayout) rootView.findViewById(R.id.lnlBillEnding1);
        TextView txvBillEnding1 = (TextView) rootView.findViewById(R.id.txvBillEnding1);

        //支付方式
        TextView txvUserName = (TextView) rootView.findViewById(R.id.txvUserName);
        TextView txvPayTypeName = (TextView) rootView.findViewById(R.id.txvPayTypeName);
        TextView txvOrderPayTime = (TextView) rootView.findViewById(R.id.txvOrderPayTime);
        TextView txvTransSerial = (TextView) rootView.findViewById(R.id.txvTransSerial);

        //发票编号
        LinearLayout lnlBillNum = (LinearLayout) rootView.findViewById(R.id.lnlBillNum);
        TextView txvBillNum = (TextView) rootView.findViewById(R.id.txvBillNum);

        //后尾按
        TextView txvBillEnding2 = (TextView) rootView.findViewById(R.id.txvBillEnding2);

        //电子签字
        TextView txvSign = (TextView) rootView.findViewById(R.id.txvSign);
        //打印次数
        TextView txvPrintCount = (TextView) rootView.findViewById(R.id.txvPrintCount);

        //订单备注
        LinearLayout lnlRemark = (LinearLayout) rootView.findViewById(R.id.lnlRemark);
        TextView txvRemark = (TextView) rootView.findViewById(R.id.txvRemark);

        txvBillSubTitle.setText(isCustomer ? "客户留存" : "商户留存");//业主联

        //是否打印业主
        int appSetting_48 = LocalStoreSingleton.getInstance().getAppSettingByIndex(48);
        if (appSetting_48 == 0) {
            lnlCustomerName.setVisibility(View.GONE);
        } else {
            lnlCustomerName.setVisibility(View.VISIBLE);
        }

        //定制版本
        if (GlobalApplication.getInstance().isPackageZM(context)) {
            if (!isCustomer) {
                txvBillSubTitle.setText(payMode == 0 ? "项目留存" : "财务留存");//业主联
            }

            lnlRemark.setVisibility(View.VISIBLE);
        }

        txvCustomerName.setText(order.CustomerName);
        txvHouseName.setText(order.HouseName);
        txvOrderAmount.setText(Utils.getRound(order.OrderAmount, 2));
        txvBillEnding1.setText(order.BillEnding1);
        txvUserName.setText(order.UserName);
        txvPayTypeName.setText(order.PayTypeName + "支付");
        txvOrderPayTime.setText(order.OrderPayTime);
        txvTransSerial.setText(order.TransSerial);

        //发票
        if (TextUtils.isEmpty(order.BillJPGUrl) && !TextUtils.isEmpty(order.BillNum)) {
            lnlBillNum.setVisibility(View.VISIBLE);
            txvBillNum.setText(order.BillNum);
        }

        //签字和后尾按
        txvBillEnding2.setText(getParam(order, isCustomer ? 1 : 0));

        //电子签字
        txvSign.setVisibility(isCustomer ? View.GONE : View.VISIBLE);
        //打印次数
        txvPrintCount.setText("第" + printTimes + "次打印");

        //动态控件
        TextView textViewItem;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams params;
        // getOrderGroup collapses rows that share charge item, order type and year into one row.
        // Each row sums the amounts and spans the earliest start to the latest end.
        List<ChargePayOrderDetailE> lstExist = getOrderGroup(lstOrder);
        String remark = "";

        for (int i = 0; i < lstExist.size(); i++) {
            ChargePayOrderDetailE itemCache = lstExist.get(i);

            linearLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            // As in the HD bitmap, deposits show only the name, while other items put the period
            // under the name in the same weighted cell.
            if (!itemCache.isDeposit()) {
                textViewItem.setText(itemCache.ChargeItemName + "\n" + itemCache.CalcStartDate + "-" + itemCache.CalcEndDate);
            } else {
                textViewItem.setText(itemCache.ChargeItemName);
            }
            linearLayout.addView(textViewItem);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText(Utils.getRound(itemCache.PaidChargeSum, 2));
            linearLayout.addView(textViewItem);
            lnlItemParent.addView(linearLayout);

            // Remarks are joined with semicolons. The first grouped item resets the string, and
            // each later one appends ";" plus its remark.
            if (!TextUtils.isEmpty(itemCache.ChargeRemark)) {
                if (itemCache == lstExist.get(0)) {
                    remark = itemCache.ChargeRemark;
                } else {
                    remark += ";" + itemCache.ChargeRemark;
                }
            }
        }
        // The joined remark is always written into txvRemark. Whether it shows depends on
        // lnlRemark, which this method only makes visible for the isPackageZM build.
        txvRemark.setText(remark);

        return BitmapUtils.getBitmapFromView(rootView.findViewById(R.id.lnlContent));
    }

    //业主缴费交易凭证根据数据生成
    public static void printOwnerPayOrderByTongLian(final Context context,
                                                    final List<ChargePayOrderDetailE> lstOrder,
                                                    final boolean isCustomer,
                                                    final int printTimes) {
        // Prints a receipt through the DeviceService and Printer.Step API. A login failure is only
        // logged and the method carries on. A null or empty list, or a non-zero printer status,
        // logs out and returns, with a toast in the status case.
        try {
            DeviceService.login(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lstOrder == null || lstOrder.isEmpty()) {
            DeviceService.logout();
            return;
        }
        final ChargePayOrderDetailE order = lstOrder.get(0);

        // Only status 0 continues. Any other value shows the fixed "ERROR_PRINT" toast on the
        // application context and ends the session before a step is queued.
        int status = TongLianPrinter.getPrinterStatus();
        if (status == 0) {
        } else {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "ERROR_PRINT",
                    Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }

        // A new one-step list replaces the shared stepList. The step body runs when
        // TongLianPrinter.startPrint invokes it, which is why every value it reads is final.
        stepList = new ArrayList<Printer.Step>();
        if (stepList == null) {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "printer has not inited!", Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }
        stepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                // The format selects 24x12-dot ASCII and 24x24-dot Chinese characters at 1x scale.
                // Automatic truncation is turned off before the format is applied.
                Printer.Format format = new Printer.Format();
                format.setAscScale(Printer.Format.ASC_SC1x1);
                format.setAscSize(Printer.Format.ASC_DOT24x12);
                format.setHzScale(Printer.Format.HZ_SC1x1);
                format.setHzSize(Printer.Format.HZ_DOT24x24);
                printer.setAutoTrunc(false);
                printer.setFormat(format);

                //标题
                printer.printMid("交易凭证\n");
                printer.printText("\n");

                //联
                printer.printText(isCustomer ? "客户留存\n" : "商户留存\n");
                printer.printText("\n");

                printer.printText("房号: " + order.HouseName + "\n");

                printer.printText("--------------------------------\n");
                // The header line only labels the columns. Each item prints as name and amount
                // joined by TongLianPrinter.getTwo, with its period on the next line unless it is
                // a deposit.
                printer.printText("收费项目      计费周期      金额\n");

                List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);
                StringBuilder remarkBuilder = new StringBuilder();
                for (ChargePayOrderDetailE orderItem : lstGroup) {
                    printer.printText(TongLianPrinter.getTwo(orderItem.ChargeItemName,
                            Utils.getRound(orderItem.PaidChargeSum, 2)) + "\n");
                    if (!orderItem.isDeposit()) {
                        printer.printText(orderItem.CalcStartDate + "-" + orderItem.CalcEndDate + "\n");
                    }

                    // Remarks are gathered in the same pass as the rows, so the single remark line
                    // can be printed after the payment details.
                    if (!TextUtils.isEmpty(orderItem.ChargeRemark)) {
                        if (orderItem == lstGroup.get(0)) {
                            remarkBuilder.append(orderItem.ChargeRemark);
                        } else {
                            remarkBuilder.append(";" + orderItem.ChargeRemark);
                        }
                    }
                }

                printer.printText("--------------------------------\n");
                // The total is right-aligned and uses order.OrderAmount, not the sum of the
                // grouped rows printed above it.
                printer.printText(Printer.Alignment.RIGHT, "合计: ￥" + Utils.getRound(order.OrderAmount, 2) + "\n");

                //商户名称
                printer.printText("商户名称: " + order.BillEnding1 + "\n");

                //支付方式
                printer.printText("收费员: " + order.UserName + "\n");
                printer.printText("支付方式: " + order.PayTypeName + "支付\n");
                printer.printText("支付时间: " + order.OrderPayTime + "\n");
                printer.printText("流水号: " + order.TransSerial + "\n");

                //备注
                printer.printText("备注: " + remarkBuilder.toString() + "\n");

                //签名
                printer.printText("\n");
                // getParam type 1 gives the customer-copy wording and type 0 the merchant-copy
                // wording. Any "\n" inside the wording breaks the centred text across lines.
                printer.printText(Printer.Alignment.CENTER, getParam(order, isCustomer ? 1 : 0) + "\n");
                printer.printText("\n");

                //电子签字
                if (!isCustomer) {
                    // Only the merchant copy gets the payer-signature line with a blank line below
                    // it for the signature.
                    printer.printText("交款人签名: " + "\n");
                    printer.printText("\n");
                }

                //打印次数
                printer.printText(Printer.Alignment.CENTER, "第" + printTimes + "次打印" + "\n");

                // Five newlines feed the end of the ticket past the print head.
                printer.printText("\n\n\n\n\n");
            }
        });
        TongLianPrinter.startPrint(stepList);
    }

    //业主缴费交易凭证根据数据生成
    public static String printOwnerPayOrderByYiSheng(Context context,
                                                     List<ChargePayOrderDetailE> lstOrder,
                                                     boolean isCustomer,
                                                     int printTimes) {
        // Builds the receipt as JSON for the YiSheng path instead of printing it:
        // {"list":[{"type":n,"content":text},...]} in print order. Returns null for a null or
        // empty list. Rows are merged by getOrderGroup and remarks are collected in the same loop.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        JSONObject jsonObject = new JSONObject();
        // The first argument of add becomes each entry's "type". This method uses 6 for the title,
        // total, ending text and print count, and 2 for every other line. Empty content produces a
        // blank line.
        JSONArray jsonArray = new JSONArray();

        //标题、大小
        add(6, "交易凭证", jsonArray);
        add(2, "", jsonArray);

        //联
        add(2, isCustomer ? "客户留存" : "商户留存", jsonArray);
        add(2, "", jsonArray);

        add(2, "房号: " + order.HouseName, jsonArray);

        add(2, "--------------------------------", jsonArray);
        List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

        StringBuilder remarkBuilder = new StringBuilder();
        for (ChargePayOrderDetailE orderItem : lstGroup) {
            // Each grouped item becomes one entry with its name and "￥" amount, followed by a
            // period entry unless it is a deposit.
            add(2, orderItem.ChargeItemName + "  ￥" + Utils.getRound(orderItem.PaidChargeSum, 2), jsonArray);
            if (!orderItem.isDeposit()) {
                add(2, orderItem.CalcStartDate + "-" + orderItem.CalcEndDate, jsonArray);
            }

            if (!TextUtils.isEmpty(orderItem.ChargeRemark)) {
                if (orderItem == lstGroup.get(0)) {
                    remarkBuilder.append(orderItem.ChargeRemark);
                } else {
                    remarkBuilder.append(";" + orderItem.ChargeRemark);
                }
            }
        }
        add(2, "--------------------------------", jsonArray);
        // The total entry uses order.OrderAmount rather than a sum of the grouped rows.
        add(6, "合计: ￥" + Utils.getRound(order.OrderAmount, 2), jsonArray);

        //商户名称
        add(2, "商户名称: " + order.BillEnding1, jsonArray);

        //支付方式
        add(2, "收费员: " + order.UserName, jsonArray);
        add(2, "支付方式: " + order.PayTypeName + "支付", jsonArray);
        add(2, "支付时间: " + order.OrderPayTime, jsonArray);
        add(2, "流水号: " + order.TransSerial, jsonArray);
        add(2, "备注: " + remarkBuilder.toString(), jsonArray);

        //签名
        add(2, "", jsonArray);
        // The ending from getParam (1 for customer, 0 for merchant) goes in as one entry. Any
        // newline stays inside its content instead of being split as printParam does.
        add(6, getParam(order, isCustomer ? 1 : 0), jsonArray);
        add(2, "", jsonArray);

        //电子签字
        if (!isCustomer) {
            add(2, "交款人签名: ", jsonArray);
            add(2, "", jsonArray);
        }

        //打印次数
        add(6, "第" + printTimes + "次打印", jsonArray);

        // The array holds the entries in the order add was called, and the result is the
        // serialized object.
        jsonObject.put("list", jsonArray);
        return jsonObject.toString();
    }

    /**
     * Appends one {"type", "content"} object to jsonArray. The array is changed in place and
     * nothing is returned, so the call order is the print order.
     */
    public static void add(int size, String content, JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", size);
        jsonObject.put("content", content);
        jsonArray.add(jsonObject);
    }

    //业主缴费交易凭证根据数据生成
    public static String printOwnerPayOrderByNongHangYJL(List<ChargePayOrderDetailE> lstOrder,
                                                         boolean isCustomer,
                                                         int printTimes) {
        // Returns the receipt as one plain-text string for the NongHangYJL path, or null for null
        // or empty input. Lines end with "\n", and centring comes from getCenter. Rows are merged
        // by getOrderGroup and remarks are joined in the same loop.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        StringBuffer buffer = new StringBuffer();
        //标题、大小
        buffer.append(getCenter("交易凭证"));
        buffer.append("\n\n");

        //联
        buffer.append(isCustomer ? "客户留存" : "商户留存");
        buffer.append("\n\n");

        //交易项目
        buffer.append("房号: " + order.HouseName);
        buffer.append("\n\n");
        buffer.append("--------------------------------");
        buffer.append("\n");
        List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

        StringBuilder remarkBuilder = new StringBuilder();
        for (ChargePayOrderDetailE orderItem : lstGroup) {
            buffer.append(orderItem.ChargeItemName + "  ￥" + Utils.getRound(orderItem.PaidChargeSum, 2));
            buffer.append("\n");
            if (!orderItem.isDeposit()) {
                buffer.append(orderItem.CalcStartDate + "-" + orderItem.CalcEndDate);
                buffer.append("\n");
            }

            if (!TextUtils.isEmpty(orderItem.ChargeRemark)) {
                if (orderItem == lstGroup.get(0)) {
                    remarkBuilder.append(orderItem.ChargeRemark);
                } else {
                    remarkBuilder.append(";" + orderItem.ChargeRemark);
                }
            }
        }
        buffer.append("--------------------------------");
        buffer.append("\n\n");
        // getCenter pads the total toward the middle of the 32-unit line. This path has no
        // alignment commands, so spaces are the only positioning.
        buffer.append(getCenter("合计: ￥" + Utils.getRound(order.OrderAmount, 2)));
        buffer.append("\n");

        //商户名称
        buffer.append("商户名称: " + order.BillEnding1);
        buffer.append("\n");

        //支付方式
        buffer.append("收费员: " + order.UserName);
        buffer.append("\n");
        buffer.append("支付方式: " + order.PayTypeName + "支付");
        buffer.append("\n");
        buffer.append("支付时间: " + order.OrderPayTime);
        buffer.append("\n");
        buffer.append("流水号: " + order.TransSerial);
        buffer.append("\n");
        // The remark line has no trailing newline; the "\n\n" appended next ends it and adds a
        // blank line before the ending text.
        buffer.append("备注: " + remarkBuilder.toString());

        //签名
        buffer.append("\n\n");
        // getCenter runs on the whole getParam text. If that text contains a newline, only the
        // part before the first break is padded.
        buffer.append(getCenter(getParam(order, isCustomer ? 1 : 0)));
        buffer.append("\n\n");

        //电子签字
        if (!isCustomer) {
            // Only the merchant copy gets the payer-signature prompt followed by a blank line.
            buffer.append("交款人签名: ");
            buffer.append("\n\n");
        }

        //打印次数
        buffer.append(getCenter("第" + printTimes + "次打印"));
        // Five trailing newlines feed the last line out of the printer.
        buffer.append("\n\n\n\n\n");
        return buffer.toString();
    }

    /**
     * Left-pads text so it sits near the middle of a 32-unit line, measured by
     * Utils.getBytesLength. Half the leftover, rounded down, goes in front and nothing is added
     * after. Example: text measuring 9 leaves 23, so 11 spaces are added. Text measuring 32 or
     * more is returned unchanged.
     */
    public static String getCenter(String text){
        int textLength = Utils.getBytesLength(text);
        int total = 32;//打印宽度
        int number = total - textLength;
        String str = "";
        if (number>0){
            for (int index =0;index<number/2;index++){
                str+=" ";
            }
        }
        str += text;
        return str;
    }

    //业主缴费交易凭证根据数据生成
    public static void printOwnerPayOrderByBaiFu(final Context context,
                                                 final List<ChargePayOrderDetailE> lstOrder,
                                                 final boolean isCustomer,
                                                 final int printTimes) {
        // Prints a receipt through BaiFuPrinter.customPrint, which hands an IPrinter to the
        // callback. Lines are queued with addText and feedLine and printed on startPrint. A null
        // or empty list returns before any printer call.
        if (lstOrder == null || lstOrder.isEmpty()) return;
        final ChargePayOrderDetailE order = lstOrder.get(0);

        BaiFuPrinter.customPrint(new BaiFuPrinter.OnPrinterListener() {
            @Override
            public void print(IPrinter iPrinter) {
                try {
                    //标题、大小
                    iPrinter.addText(BaiFuPrinter.center(), "交易凭证");
                    iPrinter.feedLine(1);

                    //联
                    iPrinter.addText(BaiFuPrinter.left(), isCustomer ? "客户留存" : "商户留存");
                    iPrinter.feedLine(1);

                    //业主、房号
                    iPrinter.addText(BaiFuPrinter.left(), "业主: " + order.CustomerName);
                    // Customer name and house are both printed unconditionally, without the
                    // app-setting check used by the YinLian and QingDong receipts.
                    iPrinter.addText(BaiFuPrinter.left(), "房号: " + order.HouseName);

                    // Divider lines on this path are 27 dashes wide, not the 32 used by the other
                    // text layouts.
                    iPrinter.addText(BaiFuPrinter.left(), "---------------------------");
                    iPrinter.addText(BaiFuPrinter.left(), "收费项目   计费周期    金额");
                    List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

                    // Each grouped item prints its name and amount through BaiFuPrinter.getTwo,
                    // followed by the period on its own line unless the item is a deposit. No
                    // remark line is built here.
                    for (ChargePayOrderDetailE orderItem : lstGroup) {
                        iPrinter.addText(BaiFuPrinter.left(), BaiFuPrinter.getTwo(orderItem.ChargeItemName,
                                Utils.getRound(orderItem.PaidChargeSum, 2)));
                        if (!orderItem.isDeposit()) {
                            iPrinter.addText(BaiFuPrinter.left(), orderItem.CalcStartDate + "-" + orderItem.CalcEndDate);
                        }
                    }

                    iPrinter.addText(BaiFuPrinter.left(), "---------------------------");
                    iPrinter.addText(BaiFuPrinter.right(), "合计: ￥" + Utils.getRound(order.OrderAmount, 2));
                    iPrinter.feedLine(1);

                    iPrinter.addText(BaiFuPrinter.left(), "商户名称: " + order.BillEnding1);

                    //支付方式
                    iPrinter.addText(BaiFuPrinter.left(), "收费员: " + order.UserName);
                    iPrinter.addText(BaiFuPrinter.left(), "支付方式: " + order.PayTypeName + "支付");
                    iPrinter.addText(BaiFuPrinter.left(), "支付时间: " + order.OrderPayTime);
                    iPrinter.addText(BaiFuPrinter.left(), "流水号: " + order.TransSerial);

                    iPrinter.feedLine(1);

                    //签名
                    if(isCustomer){
                        // This path prints fixed wording for each copy instead of calling
                        // getParam, so BillEnding2 has no effect on BaiFu receipts.
                        iPrinter.addText(BaiFuPrinter.center(), "此凭证请在1个月内换取发票");
                        iPrinter.addText(BaiFuPrinter.center(), "跨期跨年视同不更换");
                    } else {
                        iPrinter.addText(BaiFuPrinter.center(), "此联仅作收费依据");
                    }

                    iPrinter.feedLine(1);

                    //电子签字
                    if (!isCustomer) {
                        iPrinter.feedLine(1);
                        iPrinter.addText(BaiFuPrinter.left(), "交款人签名: ");
                        iPrinter.feedLine(1);
                    }

                    // The seal image is chosen by substring tests on the stored city name. The
                    // third drawable is used when neither substring matches.
                    String cityName = LocalStoreSingleton.getInstance().getCityName();
                    int seal = 0;
                    if (cityName.contains("西宁")) {
                        seal = R.drawable.zhongfang_seal_xining_384x200;
                    } else if (cityName.contains("滨发")) {
                        seal = R.drawable.zhongfang_seal_binfa_384x200;
                    } else {
                        seal = R.drawable.zhongfang_seal_yinchuan_384x200;
                    }
                    // The seal is decoded at 384x200, compressed to JPEG at quality 100, and
                    // passed to addImage with a Bundle that states the same width and height.
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(),seal,384,200);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] rawPic = baos.toByteArray();
                    Bundle bg = new Bundle();
                    bg.putInt("width", 384); //这里为实际图片宽度
                    bg.putInt("height", 200);// 这里为实际图片高度
                    iPrinter.addImage(bg, rawPic);

                    //打印次数
                    iPrinter.addText(BaiFuPrinter.center(), "第" + printTimes + "次打印");

                    iPrinter.feedLine(6);

                    // startPrint gets the listener built by BaiFuPrinter, bound to a new Handler
                    // on the calling thread.
                    iPrinter.startPrint(BaiFuPrinter.getOnPrintListener(new Handler()));

                    // After the merchant copy starts, the customer copy is scheduled 6000 ms later
                    // by calling this method again with isCustomer true. That second call
                    // schedules nothing further, so one call yields at most two tickets. new
                    // Handler() requires a Looper on the current thread.
                    if (!isCustomer) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                printOwnerPayOrderByBaiFu(context, lstOrder, true, printTimes);
                            }
                        }, 6000);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //业主缴费交易凭证根据数据生成
    public static String printOwnerPayOrderByQingDong(List<ChargePayOrderDetailE> lstOrder,
                                                      boolean isCustomer,
                                                      int printTimes) {
        // Returns the receipt as 32-column text for the QingDong path, padded and wrapped by
        // addLine, or null for a null or empty list. Rows are merged by getOrderGroup, and the
        // ending lines are centred one by one by printParam.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        StringBuilder builder = new StringBuilder();
        //标题、大小
        builder.append(addLine("交易凭证", 0) + "\n");
        builder.append("\n");

        //联
        builder.append(addLine(isCustomer ? "客户留存" : "商户留存") + "\n");
        builder.append("\n");

        //交易项目
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(48) == 1) {
            // The owner line is added only when setting 48 equals 1.
            builder.append(addLine("业主: " + order.CustomerName) + "\n");
        }
        builder.append(addLine("房号: " + order.HouseName) + "\n");
        builder.append("--------------------------------\n");
        builder.append("收费项目    计费周期        金额\n");
        List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

        // addLine(name), with no alignment, only wraps the name at 32. The amount is then
        // right-aligned into whatever is left of the name's last line. Example: a name whose last
        // line measures 8 leaves 24 columns, so an amount measuring 5 gets 19 leading spaces.
        for (ChargePayOrderDetailE orderItem : lstGroup) {
            builder.append(addLine(orderItem.ChargeItemName) +
                    addLine(
                            Utils.getRound(orderItem.PaidChargeSum, 2),
                            1,
                            32 - getLengthEnd(orderItem.ChargeItemName, 32)) + "\n");
            if (!orderItem.isDeposit()) {
                builder.append(orderItem.CalcStartDate + "-" + orderItem.CalcEndDate);
                builder.append("\n");
            }

            // Only when the stored company ID is "201" does a positive UseDegrees add a usage
            // line. UseDegrees is the value summed by getOrderGroup. The pattern gives four
            // decimals with grouping, so 1234.5 prints as 1,234.5000.
            if ("201".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                if (orderItem.UseDegrees > 0) {
                    DecimalFormat df = new DecimalFormat("#,##0.0000");//格式化数量四位小数
                    builder.append("用量：" + df.format(orderItem.UseDegrees));
                    builder.append("\n");
                }
            }
        }
        builder.append("--------------------------------\n");
        // Alignment 1 right-aligns the total within 32 columns. Example: a total line measuring 14
        // gets 18 leading spaces.
        builder.append(addLine("合计: ￥" + Utils.getRound(order.OrderAmount, 2), 1) + "\n");

        builder.append("\n");
        //商户名称
        builder.append(addLine("商户名称: " + order.BillEnding1) + "\n");

        //支付方式
        builder.append(addLine("收费员: " + order.UserName) + "\n");
        builder.append(addLine("支付方式: " + order.PayTypeName + "支付") + "\n");
        builder.append(addLine("支付时间: " + order.OrderPayTime) + "\n");
        builder.append(addLine("流水号: " + order.TransSerial) + "\n");

        //签名
        builder.append("\n");
        // printParam splits the getParam wording on newlines and centres each piece separately, so
        // a two-line ending stays centred on both lines.
        printParam(order, builder, isCustomer ? 1 : 0);
        builder.append("\n");

        //电子签字
        if (!isCustomer) {
            builder.append("\n");
            builder.append(addLine("交款人签名: ") + "\n");
            builder.append("\n");
        }

        //打印次数
        builder.append("\n");
        builder.append(addLine("第" + printTimes + "次打印", 0) + "\n");

        return builder.toString();
    }

    //业主缴费交易凭证根据数据生成
    public static void printOwnerPayOrderByJianHang(final Activity activity,
                                                    final List<ChargePayOrderDetailE> lstOrder,
                                                    final boolean isCustomer,
                                                    final int printTimes) {
        // Prints a receipt through the IPrinter from CCBDeviceHelper. A null or empty list or a
        // missing printer returns silently. Lines are queued with addText using this class's left,
        // center and right Bundles, then printed on startPrint.
        if (lstOrder == null || lstOrder.isEmpty()) {
            return;
        }

        ChargePayOrderDetailE order = lstOrder.get(0);

        // The printer handle is fetched once per call. The follow-up customer copy fetches it
        // again when it runs.
        com.ccb.deviceservice.aidl.printer.IPrinter iPrinter = CCBDeviceHelper.getInstance().getPrinter();
        if (iPrinter == null) {
            return;
        }

        try {
            //标题
            iPrinter.addText(center(), "交易凭证");
            iPrinter.feedLine(1);

            //联
            iPrinter.addText(left(), isCustomer ? "客户留存" : "商户留存");
            iPrinter.feedLine(1);

            //房号
            iPrinter.addText(left(), "房号: " + order.HouseName);

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(left(), "收费项目   计费周期    金额");
            List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

            for (ChargePayOrderDetailE orderItem : lstGroup) {
                iPrinter.addText(left(), getTwo(orderItem.ChargeItemName,
                        Utils.getRound(orderItem.PaidChargeSum, 2)));
                if (!orderItem.isDeposit()) {
                    iPrinter.addText(left(), orderItem.CalcStartDate + "-" + orderItem.CalcEndDate);
                }
            }

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(right(), "合计: ￥" + Utils.getRound(order.OrderAmount, 2));
            iPrinter.feedLine(1);

            iPrinter.addText(left(), "商户名称: " + order.BillEnding1);

            //支付方式
            iPrinter.addText(left(), "收费员: " + order.UserName);
            iPrinter.addText(left(), "支付方式: " + order.PayTypeName + "支付");
            iPrinter.addText(left(), "支付时间: " + order.OrderPayTime);
            iPrinter.addText(left(), "流水号: " + order.TransSerial);

            iPrinter.feedLine(1);

            //签名
            iPrinter.addText(center(), getParam(order, isCustomer ? 1 : 0));

            iPrinter.feedLine(1);

            //电子签字
            if (!isCustomer) {
                iPrinter.addText(left(), "交款人签名: ");
                iPrinter.feedLine(1);
            }

            //打印次数
            iPrinter.addText(center(), "第" + printTimes + "次打印");

            iPrinter.feedLine(6);

            // onFinish logs out only after the customer copy. The merchant copy leaves the session
            // open because the customer copy is queued on the same printer a few seconds later.
            iPrinter.startPrint(new OnPrintListener.Stub() {
                @Override
                public void onFinish() throws RemoteException {
                    if (isCustomer) {
                        CCBDeviceHelper.getInstance().logout();
                    }
                }

                @Override
                public void onError(int i) throws RemoteException {
                    // Every error logs out, then shows the text BaiFuPrinter.getErrorMsg maps to
                    // the code, if any, after dismissing the progress HUD. runOnUiThread is needed
                    // because the stub callback is not on the UI thread.
                    CCBDeviceHelper.getInstance().logout();
                    final String msg = BaiFuPrinter.getErrorMsg(i);
                    if (!TextUtils.isEmpty(msg)) {
                        SimpleHUD.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

            // The merchant copy schedules the customer copy 5000 ms later by re-entering this
            // method with isCustomer true. The re-entered call schedules nothing more.
            if (!isCustomer) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        printOwnerPayOrderByJianHang(activity, lstOrder, true, printTimes);
                    }
                }, 5000);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 银联电子票据打印
     */
    public static Bitmap printDigitalBillByYinLian(Context context,
                                                   List<ChargePayOrderDetailE> lstOrder) {
        // Renders a digital-bill Bitmap that carries a QR code of BillJPGUrl, and returns null for
        // null or empty input. Grouped rows are drawn like the receipt bitmaps, but no copy label,
        // remark or print count is shown.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        View rootView = LayoutInflater.from(context).inflate(R.layout.a_charge_pay_yinlian_print_digital_bill, null);
        int padding = 5;
        int textSize = 24;
        Typeface typeface = Typeface.SERIF;

        //订单标题
        TextView txvBillTitle = (TextView) rootView.findViewById(R.id.txvBillTitle);

        //业主姓名
        TextView txvCustomerName = (TextView) rootView.findViewById(R.id.txvCustomerName);

        //业主房号
        TextView txvHouseName = (TextView) rootView.findViewById(R.id.txvHouseName);

        //缴费项目
        LinearLayout lnlItemParent = (LinearLayout) rootView.findViewById(R.id.lnlItemParent);

        //实付金额
        TextView txvOrderAmount = (TextView) rootView.findViewById(R.id.txvOrderAmount);

        //商家名称
        TextView txvBillEnding1 = (TextView) rootView.findViewById(R.id.txvBillEnding1);

        //支付方式
        TextView txvUserName = (TextView) rootView.findViewById(R.id.txvUserName);
        TextView txvPayTypeName = (TextView) rootView.findViewById(R.id.txvPayTypeName);
        TextView txvOrderPayTime = (TextView) rootView.findViewById(R.id.txvOrderPayTime);
        TextView txvTransSerial = (TextView) rootView.findViewById(R.id.txvTransSerial);

        //后尾按
        TextView txvBillEnding2 = (TextView) rootView.findViewById(R.id.txvBillEnding2);

        //二维码
        ImageView imvQrCode = (ImageView) rootView.findViewById(R.id.imvQrCode);

        txvCustomerName.setText(order.CustomerName);
        txvHouseName.setText(order.HouseName);
        txvBillEnding1.setText(order.BillEnding1);
        txvUserName.setText(order.UserName);
        txvPayTypeName.setText(order.PayTypeName + "支付");
        txvOrderPayTime.setText(order.OrderPayTime);
        txvTransSerial.setText(order.TransSerial);

        //签字和后尾按
        txvBillEnding2.setText(getParam(order, 2));

        //二维码生成
        int QR_WIDTH = Utils.dp2px(context, 250);
        // The QR side is 250 dp converted to pixels. When BitmapUtils returns null, the ImageView
        // keeps whatever the layout gave it.
        Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(order.BillJPGUrl, QR_WIDTH);
        if (bitmap != null) {
            imvQrCode.setImageBitmap(bitmap);
        }

        //动态控件
        TextView textViewItem;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams params;
        List<ChargePayOrderDetailE> lstExist = getOrderGroup(lstOrder);
        // The amount shown is the sum of the grouped PaidChargeSum values, not OrderAmount.
        // Grouping includes every row, so this equals the sum of all the order's rows.
        double sum = 0;
        for (int i = 0; i < lstExist.size(); i++) {
            ChargePayOrderDetailE itemCache = lstExist.get(i);

            linearLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            if (!itemCache.isDeposit()) {
                textViewItem.setText(itemCache.ChargeItemName + "\n" + itemCache.CalcStartDate + "-" + itemCache.CalcEndDate);
            } else {
                textViewItem.setText(itemCache.ChargeItemName);
            }
            linearLayout.addView(textViewItem);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText(Utils.getRound(itemCache.PaidChargeSum, 2));
            linearLayout.addView(textViewItem);
            lnlItemParent.addView(linearLayout);

            sum += itemCache.PaidChargeSum;
        }
        // The running sum is written once, after the loop, rounded to two places.
        txvOrderAmount.setText(Utils.getRound(sum, 2));

        return BitmapUtils.getBitmapFromView(rootView.findViewById(R.id.lnlContent));
    }

    /**
     * Returns the digital-bill text for QingDong, or null for null or empty input. It uses the
     * receipt's 32-column layout but sums the total from the rows, labels the person line as the
     * issuer, and ends with getParam type 2 centred by printParam.
     */
    public static String printDigitalBillByQingDong(List<ChargePayOrderDetailE> lstOrder) {
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        StringBuilder builder = new StringBuilder();
        //标题、大小
        builder.append(addLine("电子票据", 0) + "\n");
        builder.append("\n");

        //交易项目
        builder.append(addLine("房号: " + order.HouseName) + "\n");
        builder.append("--------------------------------\n");
        builder.append("收费项目    计费周期        金额\n");
        List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

        double money = 0;
        for (ChargePayOrderDetailE orderItem : lstGroup) {
            // As in the QingDong receipt, the amount is right-aligned into the space left on the
            // last line of the wrapped item name.
            builder.append(addLine(orderItem.ChargeItemName) +
                    addLine(
                            Utils.getRound(orderItem.PaidChargeSum, 2),
                            1,
                            32 - getLengthEnd(orderItem.ChargeItemName, 32)) + "\n");
            if (!orderItem.isDeposit()) {
                builder.append(orderItem.CalcStartDate + "-" + orderItem.CalcEndDate + "\n");
            }

            money += orderItem.PaidChargeSum;
        }
        builder.append("--------------------------------\n");
        // The right-aligned total is the money accumulated from the grouped rows, not OrderAmount.
        builder.append(addLine("合计: ￥" + Utils.getRound(money, 2), 1) + "\n");
        builder.append("\n");

        //商户名称
        builder.append(addLine("商户名称: " + order.BillEnding1) + "\n");

        //支付方式
        builder.append(addLine("开票员: " + order.UserName) + "\n");
        builder.append(addLine("支付方式: " + order.PayTypeName + "支付") + "\n");
        builder.append(addLine("支付时间: " + order.OrderPayTime) + "\n");
        builder.append(addLine("流水号: " + order.TransSerial) + "\n");
        builder.append("\n");

        //签名
        printParam(order, builder, 2);

        return builder.toString();
    }

    /**
     * 通联电子票据打印
     */
    public static void printDigitalBillByTongLian(final Context context,
                                                  final List<ChargePayOrderDetailE> lstOrder) {
        // Prints the digital bill through the DeviceService and Printer.Step API. Login,
        // empty-list and status handling match the TongLian receipt. The step adds a centred QR
        // image of BillJPGUrl after the getParam type 2 wording.
        try {
            DeviceService.login(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lstOrder == null || lstOrder.isEmpty()) {
            DeviceService.logout();
            return;
        }
        final ChargePayOrderDetailE order = lstOrder.get(0);

        int status = TongLianPrinter.getPrinterStatus();
        if (status == 0) {
        } else {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "ERROR_PRINT",
                    Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }

        // stepList is replaced again here, so this job supersedes any list left by an earlier
        // TongLian call.
        stepList = new ArrayList<Printer.Step>();
        if (stepList == null) {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "printer has not inited!", Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }
        stepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                Printer.Format format = new Printer.Format();
                format.setAscScale(Printer.Format.ASC_SC1x1);
                format.setAscSize(Printer.Format.ASC_DOT24x12);
                format.setHzScale(Printer.Format.HZ_SC1x1);
                format.setHzSize(Printer.Format.HZ_DOT24x24);
                printer.setAutoTrunc(false);
                printer.setFormat(format);

                //标题
                printer.printMid("电子票据\n");
                printer.printText("\n");

                //房号
                printer.printText("房号: " + order.HouseName + "\n");

                printer.printText("--------------------------------\n");
                printer.printText("收费项目      计费周期      金额\n");

                // Grouped rows are printed with getTwo and the total is summed while printing, so
                // the total line always matches the rows above it.
                List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);
                double money = 0;
                for (ChargePayOrderDetailE orderItem : lstGroup) {
                    printer.printText(TongLianPrinter.getTwo(orderItem.ChargeItemName,
                            Utils.getRound(orderItem.PaidChargeSum, 2)) + "\n");
                    if (!orderItem.isDeposit()) {
                        printer.printText(orderItem.CalcStartDate + "-" + orderItem.CalcEndDate + "\n");
                    }

                    money += orderItem.PaidChargeSum;
                }

                printer.printText("--------------------------------\n");
                printer.printText(Printer.Alignment.RIGHT, "合计: ￥" + Utils.getRound(money, 2) + "\n");

                //商户名称
                printer.printText("商户名称: " + order.BillEnding1 + "\n");

                //支付方式
                printer.printText("开票员: " + order.UserName + "\n");
                printer.printText("支付方式: " + order.PayTypeName + "支付\n");
                printer.printText("支付时间: " + order.OrderPayTime + "\n");
                printer.printText("流水号: " + order.TransSerial + "\n");

                //签名
                printer.printText("\n");
                printer.printText(Printer.Alignment.CENTER, getParam(order, 2) + "\n");

                //二维码生成
                int QR_WIDTH = Utils.dp2px(context, 160);
                // The QR is generated at 160 dp, compressed to JPEG at quality 100 and printed
                // centred through printImageNew. This happens inside the step, so the bitmap is
                // built only when the step runs.
                Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(order.BillJPGUrl, QR_WIDTH);
                byte[] bytes;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                bytes = output.toByteArray();
                printer.printImageNew(Printer.Alignment.CENTER, bytes);

                printer.printText("\n\n\n\n\n");
            }
        });
        TongLianPrinter.startPrint(stepList);
    }

    //电子票据根据数据生成
    public static String printDigitalBillByYiSheng(Context context,
                                                   List<ChargePayOrderDetailE> lstOrder) {
        // Builds the digital bill as the same {"list":[...]} JSON as the YiSheng receipt, or
        // returns null for null or empty input. The total is summed from grouped rows, and no
        // getParam wording is added.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        //标题、大小
        add(6, "电子票据", jsonArray);
        add(2, "", jsonArray);

        //交易项目
        add(2, "房号: " + order.HouseName, jsonArray);
        add(2, "--------------------------------", jsonArray);
        List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

        double money = 0;
        for (ChargePayOrderDetailE orderItem : lstGroup) {
            add(2, orderItem.ChargeItemName + "  ￥" + Utils.getRound(orderItem.PaidChargeSum, 2), jsonArray);
            if (!orderItem.isDeposit()) {
                add(2, orderItem.CalcStartDate + "-" + orderItem.CalcEndDate, jsonArray);
            }

            money += orderItem.PaidChargeSum;
        }
        add(2, "--------------------------------", jsonArray);
        add(6, "合计: ￥" + Utils.getRound(money, 2), jsonArray);

        //商户名称
        add(2, "商户名称: " + order.BillEnding1, jsonArray);

        //支付方式
        add(2, "开票员: " + order.UserName, jsonArray);
        add(2, "支付方式: " + order.PayTypeName + "支付", jsonArray);
        add(2, "支付时间: " + order.OrderPayTime, jsonArray);
        add(2, "流水号: " + order.TransSerial, jsonArray);

        //二维码相关
        add(2, "", jsonArray);
        // The last entry has type 5 and carries the BillJPGUrl string as its content rather than
        // an image; it is the only type 5 entry this method adds.
        add(5, order.BillJPGUrl, jsonArray);

        jsonObject.put("list", jsonArray);
        return jsonObject.toString();
    }

    //电子票据根据数据生成
    public static String printDigitalBillByNongHangYJL(List<ChargePayOrderDetailE> lstOrder) {
        // Returns the digital bill as plain text for NongHangYJL, or null for null or empty input.
        // It has no QR, ending wording or trailing feed; the string ends right after the
        // serial-number line.
        if (lstOrder == null || lstOrder.isEmpty()) return null;
        ChargePayOrderDetailE order = lstOrder.get(0);

        StringBuffer buffer = new StringBuffer();

        //标题、大小
        buffer.append(getCenter("电子票据"));
        buffer.append("\n\n");

        //交易项目
        buffer.append("房号: " + order.HouseName);
        buffer.append("\n\n");
        buffer.append("--------------------------------");
        buffer.append("\n");
        List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);

        double money = 0;
        for (ChargePayOrderDetailE orderItem : lstGroup) {
            buffer.append(orderItem.ChargeItemName + "  ￥" + Utils.getRound(orderItem.PaidChargeSum, 2));
            buffer.append("\n");
            if (!orderItem.isDeposit()) {
                buffer.append(orderItem.CalcStartDate + "-" + orderItem.CalcEndDate);
                buffer.append("\n");
            }
            money += orderItem.PaidChargeSum;
        }

        buffer.append("--------------------------------");
        buffer.append("\n\n");
        buffer.append(getCenter("合计: ￥" + Utils.getRound(money, 2)));
        buffer.append("\n");

        //商户名称
        buffer.append("商户名称: " + order.BillEnding1);
        buffer.append("\n");
        //支付方式
        buffer.append("开票员: " + order.UserName);
        buffer.append("\n");
        buffer.append("支付方式: " + order.PayTypeName + "支付");
        buffer.append("\n");
        buffer.append("支付时间: " + order.OrderPayTime);
        buffer.append("\n");
        // No newline follows the serial line, so the caller receives text that ends mid-line.
        buffer.append("流水号: " + order.TransSerial);

        return buffer.toString();
    }

    //电子票据打印
    public static void printDigitalBillByJianHang(final Activity activity,
                                                  final List<ChargePayOrderDetailE> lstOrder) {
        // Prints the digital bill through the CCB IPrinter. A null or empty list or a missing
        // printer returns silently. A single copy is printed, so onFinish logs out
        // unconditionally.
        if (lstOrder == null || lstOrder.isEmpty()) {
            return;
        }

        ChargePayOrderDetailE order = lstOrder.get(0);

        com.ccb.deviceservice.aidl.printer.IPrinter iPrinter = CCBDeviceHelper.getInstance().getPrinter();
        if (iPrinter == null) {
            return;
        }

        try {
            //标题
            iPrinter.addText(center(), "电子票据");
            iPrinter.feedLine(1);

            iPrinter.addText(left(), "房号: " + order.HouseName);
            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(left(), "收费项目      计费周期      金额");

            List<ChargePayOrderDetailE> lstGroup = getOrderGroup(lstOrder);
            double money = 0;
            for (ChargePayOrderDetailE orderItem : lstGroup) {
                iPrinter.addText(left(), getTwo(orderItem.ChargeItemName,
                        Utils.getRound(orderItem.PaidChargeSum, 2)));
                if (!orderItem.isDeposit()) {
                    iPrinter.addText(left(), orderItem.CalcStartDate + "-" + orderItem.CalcEndDate);
                }

                money += orderItem.PaidChargeSum;
            }

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(right(), "合计: ￥" + Utils.getRound(money, 2));

            //商户名称
            iPrinter.addText(left(), "商户名称: " + order.BillEnding1);
            //支付方式
            iPrinter.addText(left(), "开票员: " + order.UserName);
            iPrinter.addText(left(), "支付方式: " + order.PayTypeName + "支付");
            iPrinter.addText(left(), "支付时间: " + order.OrderPayTime);
            iPrinter.addText(left(), "流水号: " + order.TransSerial);

            iPrinter.feedLine(1);
            //签名
            iPrinter.addText(center(), getParam(order, 2));

            iPrinter.feedLine(1);

            //二维码生成
            int QR_WIDTH = Utils.dp2px(activity, 160);
            // The QR side is 160 dp converted to pixels. The same value feeds both the bitmap and
            // the width and height in the image Bundle.
            Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(order.BillJPGUrl, QR_WIDTH);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] rawPic = baos.toByteArray();
            // qrCode builds the image Bundle with offset 62 and the QR width used for both width
            // and height.
            iPrinter.addImage(qrCode(QR_WIDTH), rawPic);

            iPrinter.feedLine(6);
            // Both callbacks end the CCB session. onError also maps the code through
            // BaiFuPrinter.getErrorMsg and shows the message on the UI thread.
            iPrinter.startPrint(new OnPrintListener.Stub() {
                @Override
                public void onFinish() throws RemoteException {
                    CCBDeviceHelper.getInstance().logout();
                }

                @Override
                public void onError(int i) throws RemoteException {
                    CCBDeviceHelper.getInstance().logout();
                    final String msg = BaiFuPrinter.getErrorMsg(i);
                    if (!TextUtils.isEmpty(msg)) {
                        SimpleHUD.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 获取年
    private static String getYearStr(String date) {
        if (date != null && date.length() >= 4) {
            // Returns the first four characters of the date as its year, or "" when the date is
            // null or shorter than four characters. Rows with such dates therefore fall into the
            // same group in getOrderGroup.
            return date.substring(0, 4);
        }
        return "";
    }

    /**
     * 按房号分组，各房号内再按收费项目分组
     */
    private static HashMap<String, List<ChargePayOrderDetailE>> getOrderGroupByHouse(List<ChargePayOrderDetailE> lstOrder) {
        // Buckets rows by getHouseName() in a HashMap, then replaces each bucket with its
        // getOrderGroup result. The returned map has no defined house order. Rows with the same
        // house name share a bucket, including a null name, which HashMap accepts as a key.
        HashMap<String, List<ChargePayOrderDetailE>> lstExist = new HashMap<>();
        List<ChargePayOrderDetailE> lstItem;
        for (ChargePayOrderDetailE order : lstOrder) {
            String houseName = order.getHouseName();
            lstItem = lstExist.get(houseName);
            if (lstItem == null) {
                lstItem = new ArrayList<>();
                lstExist.put(houseName, lstItem);
            }
            lstItem.add(order);
        }

        //各房号内再按收费项目分组
        Iterator<String> keyIterator = lstExist.keySet().iterator();
        // Calling put on a key that is already present only replaces its value. The map's
        // structure does not change, so the key iterator stays valid during this pass.
        while (keyIterator.hasNext()) {
            String houseName = keyIterator.next();
            lstItem = lstExist.get(houseName);
            lstExist.put(houseName, getOrderGroup(lstItem));
        }

        return lstExist;
    }

    /**
     * 按收费项目、订单类型和应收年份进行分组
     */
    private static List<ChargePayOrderDetailE> getOrderGroup(List<ChargePayOrderDetailE> lstOrder) {
        // Merges rows that share ChargeItemID, OrderType and the year of ShouldChargeDate into new
        // ChargePayOrderDetailE objects, in order of first appearance. Input rows are never
        // modified. Each row is compared with every group built so far, so the work grows with
        // rows times groups.
        List<ChargePayOrderDetailE> lstExist = new ArrayList<>();
        for (ChargePayOrderDetailE order : lstOrder) {
            ChargePayOrderDetailE itemExist = null;
            for (ChargePayOrderDetailE itemCache : lstExist) {
                // Example: two rows of the same item and order type dated 2016 and 2017 stay as
                // two groups. Two rows dated 2017 in different months become one group.
                if (order.ChargeItemID == itemCache.ChargeItemID &&
                        order.OrderType == itemCache.OrderType &&
                        getYearStr(order.ShouldChargeDate).equals(getYearStr(itemCache.ShouldChargeDate))) {
                    itemExist = itemCache;
                    break;
                }
            }

            // The first row of a group seeds a copy of its item, name, type, amount, dates, remark
            // and usage. Later rows only add amounts and widen the period, so their ChargeRemark
            // values do not appear in the merged row.
            if (itemExist == null) {
                itemExist = new ChargePayOrderDetailE();
                itemExist.ChargeItemID = order.ChargeItemID;
                itemExist.ChargeItemName = order.ChargeItemName;
                itemExist.OrderType = order.OrderType;
                itemExist.PaidChargeSum = order.PaidChargeSum;
                itemExist.ShouldChargeDate = order.ShouldChargeDate;//应收日期
                itemExist.CalcStartDate = order.CalcStartDate;//计算开始时间
                itemExist.CalcEndDate = order.CalcEndDate;//计算结束时间
                itemExist.ChargeRemark = order.ChargeRemark;//计费备注
                itemExist.UseDegrees = order.UseDegrees;//本期用量

                lstExist.add(itemExist);
            } else {
                // Example: rows of 30.00 for 20170101-20170131 and 30.00 for 20170301-20170331
                // merge into one row of 60.00 for 20170101-20170331. compareTo compares strings,
                // so it follows date order only when every date shares one fixed-width format.
                itemExist.PaidChargeSum += order.PaidChargeSum;
                itemExist.UseDegrees += order.UseDegrees;

                // An empty start or end already stored in the group is replaced by the incoming
                // row's value. An empty value on the incoming row is never copied over a non-empty
                // one by the comparison.
                if (TextUtils.isEmpty(itemExist.CalcStartDate) || itemExist.CalcStartDate.compareTo(order.CalcStartDate) > 0) {
                    itemExist.CalcStartDate = order.CalcStartDate;
                }
                if (TextUtils.isEmpty(itemExist.CalcEndDate) || itemExist.CalcEndDate.compareTo(order.CalcEndDate) < 0) {
                    itemExist.CalcEndDate = order.CalcEndDate;
                }
            }
        }

        return lstExist;
    }

    /**
     * 收费员日收费清单打印
     */
    public static Bitmap printChangingDetailByYinLian(Context context, ChargeChangingItemSumE data) {
        // Renders the cashier's daily settlement list as a Bitmap. User name and precinct come
        // from LocalStoreSingleton and the device serial from Build.SERIAL. data supplies the day,
        // total, print count and two name/value lists, and all of these must be non-null because
        // nothing here checks them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.a_charge_pay_yinlian_print_changing, null);
        int padding = 5;
        int textSize = 24;
        Typeface typeface = Typeface.SERIF;

        //订单标题
        TextView txvBillTitle = (TextView) rootView.findViewById(R.id.txvBillTitle);
        //收费员
        TextView txvUserName = (TextView) rootView.findViewById(R.id.txvUserName);
        //项目名称
        TextView txvPrecinctName = (TextView) rootView.findViewById(R.id.txvPrecinctName);
        //序列号
        TextView txvPosSerial = (TextView) rootView.findViewById(R.id.txvPosSerial);
        //日结开始、结束日期
        TextView txvBeginDate = (TextView) rootView.findViewById(R.id.txvBeginDate);
        TextView txvEndDate = (TextView) rootView.findViewById(R.id.txvEndDate);
        //支付方式
        LinearLayout lnlPayType = (LinearLayout) rootView.findViewById(R.id.lnlPayType);
        //收费项目
        LinearLayout lnlChargeItem = (LinearLayout) rootView.findViewById(R.id.lnlChargeItem);
        //合计金额
        TextView txvChangingAmount = (TextView) rootView.findViewById(R.id.txvChangingAmount);
        //打印时间
        TextView txvPrintTime = (TextView) rootView.findViewById(R.id.txvPrintTime);
        //次数
        TextView txvChangingTimes = (TextView) rootView.findViewById(R.id.txvChangingTimes);

        txvUserName.setText(LocalStoreSingleton.getInstance().getUserName());
        txvPrecinctName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        txvPosSerial.setText(Build.SERIAL);

        // ChangingDate is parsed with the pattern yyyy/MM/dd HH:mm. The period end is
        // getDateAfter(start, 1), and both ends are formatted back with that same pattern.
        Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
        Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
        txvBeginDate.setText(DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm"));
        txvEndDate.setText(DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm"));

        txvChangingAmount.setText(Utils.getRound(data.detail.ChangingAmount, 2));
        txvPrintTime.setText("打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm"));
        txvChangingTimes.setText("第" + data.detail.ChangingTimes + "次打印");

        //动态控件
        TextView textViewItem;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams params;
        // Each payment type becomes a row with a weighted name cell and a right-hand amount cell,
        // the same cell layout used by the receipt bitmaps.
        for (int i = 0; i < data.lstPayType.size(); i++) {
            linearLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText(data.lstPayType.get(i).Name);
            linearLayout.addView(textViewItem);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText(Utils.getRound(data.lstPayType.get(i).Value, 2));
            linearLayout.addView(textViewItem);
            lnlPayType.addView(linearLayout);
        }

        // Charge items are built the same way as payment types but go into lnlChargeItem. The
        // layout therefore shows two separate lists above the total.
        for (int i = 0; i < data.lstChargeItem.size(); i++) {
            linearLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText(data.lstChargeItem.get(i).Name);
            linearLayout.addView(textViewItem);

            textViewItem = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textViewItem.setLayoutParams(params);
            textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewItem.setTextColor(Color.BLACK);
            textViewItem.setTypeface(typeface);
            textViewItem.setText(Utils.getRound(data.lstChargeItem.get(i).Value, 2));
            linearLayout.addView(textViewItem);
            lnlChargeItem.addView(linearLayout);
        }

        return BitmapUtils.getBitmapFromView(rootView.findViewById(R.id.lnlContent));
    }

    /**
     * 收费员日收费清单生成图片
     */
    public static Bitmap printChangingDetailByYinLianHD(Context context, ChargeChangingItemSumE data) {
        // The HD settlement bitmap fills only the header fields, the period, the total and the
        // print count. It does not draw the payment-type or charge-item lists, even though data
        // carries them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.a_charge_pay_yinlian_print_changing_hd, null);

        //订单标题
        TextView txvBillTitle = (TextView) rootView.findViewById(R.id.txvBillTitle);
        //收费员
        TextView txvUserName = (TextView) rootView.findViewById(R.id.txvUserName);
        //项目名称
        TextView txvPrecinctName = (TextView) rootView.findViewById(R.id.txvPrecinctName);
        //序列号
        TextView txvPosSerial = (TextView) rootView.findViewById(R.id.txvPosSerial);
        //日结开始、结束日期
        TextView txvBeginDate = (TextView) rootView.findViewById(R.id.txvBeginDate);
        TextView txvEndDate = (TextView) rootView.findViewById(R.id.txvEndDate);
        //支付方式
        LinearLayout lnlPayType = (LinearLayout) rootView.findViewById(R.id.lnlPayType);
        //收费项目
        LinearLayout lnlChargeItem = (LinearLayout) rootView.findViewById(R.id.lnlChargeItem);
        //合计金额
        TextView txvChangingAmount = (TextView) rootView.findViewById(R.id.txvChangingAmount);
        //打印时间
        TextView txvPrintTime = (TextView) rootView.findViewById(R.id.txvPrintTime);
        //次数
        TextView txvChangingTimes = (TextView) rootView.findViewById(R.id.txvChangingTimes);

        txvUserName.setText(LocalStoreSingleton.getInstance().getUserName());
        txvPrecinctName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        // The POS serial shown is Build.SERIAL, read at render time from the device.
        txvPosSerial.setText(Build.SERIAL);

        Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
        Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
        txvBeginDate.setText(DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm"));
        txvEndDate.setText(DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm"));

        txvChangingAmount.setText(Utils.getRound(data.detail.ChangingAmount, 2));
        txvPrintTime.setText("打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm"));
        txvChangingTimes.setText("第" + data.detail.ChangingTimes + "次打印");

        return BitmapUtils.getBitmapFromView(rootView.findViewById(R.id.lnlContent));
    }

    /**
     * 收费员日收费清单
     */
    public static void printChangingDetailByBaiFu(final ChargeChangingItemSumE data) {
        BaiFuPrinter.customPrint(new BaiFuPrinter.OnPrinterListener() {
            @Override
            public void print(IPrinter iPrinter) {
                try {
                    //标题、大小
                    iPrinter.addText(BaiFuPrinter.center(), "收费易日结清单");
                    iPrinter.feedLine(1);

                    iPrinter.addText(BaiFuPrinter.left(), "---------------------------");
                    iPrinter.addText(BaiFuPrinter.left(), "收费员: " + LocalStoreSingleton.getInstance().getUserName());
                    iPrinter.addText(BaiFuPrinter.left(), "项目名称: " + LocalStoreSingleton.getInstance().getPrecinctName());
                    iPrinter.addText(BaiFuPrinter.left(), "POS机序列号: " + Build.SERIAL);

                    // The date range is computed inside the print callback, so it is parsed each
                    // time BaiFuPrinter invokes it. It uses the same pattern and offset as the
                    // bitmap versions.
                    Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
                    Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
                    iPrinter.addText(BaiFuPrinter.left(), "日结日期:  " + DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm"));
                    iPrinter.addText(BaiFuPrinter.left(), "      至   " + DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm"));

                    iPrinter.addText(BaiFuPrinter.left(), "---------------------------");
                    iPrinter.addText(BaiFuPrinter.center(), "支付方式");
                    //支付方式
                    for (int i = 0; i < data.lstPayType.size(); i++) {
                        // getTwo from BaiFuPrinter puts the name on the left and the amount on the
                        // right of one line for each payment type and charge item.
                        iPrinter.addText(BaiFuPrinter.left(), BaiFuPrinter.getTwo(data.lstPayType.get(i).Name,
                                Utils.getRound(data.lstPayType.get(i).Value, 2)));
                    }

                    iPrinter.addText(BaiFuPrinter.left(), "---------------------------");
                    iPrinter.addText(BaiFuPrinter.center(), "收费项目");

                    //收费项目
                    for (int i = 0; i < data.lstChargeItem.size(); i++) {
                        iPrinter.addText(BaiFuPrinter.left(), BaiFuPrinter.getTwo(data.lstChargeItem.get(i).Name,
                                Utils.getRound(data.lstChargeItem.get(i).Value, 2)));
                    }

                    iPrinter.addText(BaiFuPrinter.left(), "---------------------------");
                    // The total is ChangingAmount from data, not a sum of the printed list values.
                    iPrinter.addText(BaiFuPrinter.right(), "合计: " + Utils.getRound(data.detail.ChangingAmount, 2));
                    iPrinter.addText(BaiFuPrinter.left(), "---------------------------");

                    iPrinter.feedLine(1);
                    iPrinter.addText(BaiFuPrinter.left(), "收费员签名: ");
                    iPrinter.feedLine(1);
                    iPrinter.addText(BaiFuPrinter.left(), "主管签名: ");
                    iPrinter.feedLine(1);

                    //时间和次数
                    iPrinter.addText(BaiFuPrinter.center(), "打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm"));
                    // One settlement copy is printed and no follow-up is scheduled, unlike the
                    // BaiFu receipt.
                    iPrinter.addText(BaiFuPrinter.center(), "第" + data.detail.ChangingTimes + "次打印");

                    iPrinter.feedLine(6);

                    iPrinter.startPrint(BaiFuPrinter.getOnPrintListener(new Handler()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 收费员日收费清单打印
     */
    public static String printChangingDetailByQingDong(ChargeChangingItemSumE data) {
        // Returns the settlement list as 32-column text for QingDong. Payment types are packed two
        // per line, while charge items get one line each with a right-aligned amount. The print
        // time includes seconds here.
        StringBuilder builder = new StringBuilder();
        //标题、大小
        builder.append(addLine("收费易日结清单", 0) + "\n");
        builder.append("\n");

        builder.append("--------------------------------\n");
        builder.append(addLine("收费员: " + LocalStoreSingleton.getInstance().getUserName()) + "\n");
        builder.append(addLine("项目名称: " + LocalStoreSingleton.getInstance().getPrecinctName()) + "\n");
        builder.append(addLine("POS机序列号: " + Build.SERIAL) + "\n");

        Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
        Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
        builder.append(addLine("日结日期: " + DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm") + "至") + "\n");
        builder.append(addLine("          " + DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm")) + "\n");

        builder.append("--------------------------------\n");
        builder.append(addLine("支付方式", 0) + "\n");

        //支付方式，每行两项
        String payTypeBase = "";
        // Payment types are packed two per line. An even index starts a line with no padding, and
        // an odd index right-aligns its entry into the space left after the previous one and ends
        // the line. Example: "现金: 10.00" measures 11, so the next entry is right-aligned within 21
        // columns.
        for (int i = 0; i < data.lstPayType.size(); i++) {
            String payTypeCache = data.lstPayType.get(i).Name + ": " + Utils.getRound(data.lstPayType.get(i).Value, 2);
            if (i % 2 == 0) {
                builder.append(addLine(payTypeCache));
            } else {
                builder.append(
                        addLine(
                                payTypeCache,
                                1,
                                32 - getLength(payTypeBase)) + "\n");
            }

            payTypeBase = payTypeCache;
        }
        //补齐换行
        if (data.lstPayType.size() % 2 != 0) {
            // With an odd count, the last entry has no partner to end its line, so a newline is
            // appended here.
            builder.append("\n");
        }

        builder.append("--------------------------------\n");
        builder.append(addLine("收费项目", 0) + "\n");

        for (int i = 0; i < data.lstChargeItem.size(); i++) {
            // The name carries ": " so its measured width includes the separator. The amount is
            // then right-aligned into the space remaining on the name's last line.
            String chargeItemCache = data.lstChargeItem.get(i).Name + ": ";
            builder.append(addLine(chargeItemCache));
            builder.append(
                    addLine(
                            Utils.getRound(data.lstChargeItem.get(i).Value, 2),
                            1,
                            32 - getLengthEnd(chargeItemCache, 32)) + "\n");
        }

        builder.append("--------------------------------\n");
        // Alignment 1 right-aligns the total from data.detail.ChangingAmount within the 32-column
        // line.
        builder.append(addLine("合计: " + Utils.getRound(data.detail.ChangingAmount, 2), 1) + "\n");

        builder.append("--------------------------------\n");
        builder.append("\n");

        builder.append(addLine("收费员签名: ") + "\n");
        builder.append("\n");

        builder.append(addLine("主管签名: ") + "\n");
        builder.append("\n");

        builder.append(addLine("打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss"), 0) + "\n");
        builder.append(addLine("第" + data.detail.ChangingTimes + "次打印", 0) + "\n");

        return builder.toString();
    }

    /**
     * 收费员日收费清单打印
     */
    public static void printChangingDetailByTongLian(final Context context,
                                                     final ChargeChangingItemSumE data) {
        // Prints the settlement list through DeviceService and a Printer.Step. Login failures are
        // only logged. A null data object or a non-zero printer status logs out and returns, with
        // a toast for the status case.
        try {
            DeviceService.login(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            DeviceService.logout();
            return;
        }

        int status = TongLianPrinter.getPrinterStatus();
        if (status == 0) {
        } else {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "ERROR_PRINT",
                    Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }

        stepList = new ArrayList<Printer.Step>();
        if (stepList == null) {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "printer has not inited!", Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }
        stepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                Printer.Format format = new Printer.Format();
                format.setAscScale(Printer.Format.ASC_SC1x1);
                format.setAscSize(Printer.Format.ASC_DOT24x12);
                format.setHzScale(Printer.Format.HZ_SC1x1);
                format.setHzSize(Printer.Format.HZ_DOT24x24);
                printer.setAutoTrunc(false);
                printer.setFormat(format);

                printer.printMid("收费易日结清单\n");
                printer.printText("\n");

                printer.printText("--------------------------------\n");
                printer.printText("收费员: " + LocalStoreSingleton.getInstance().getUserName() + "\n");
                printer.printText("项目名称: " + LocalStoreSingleton.getInstance().getPrecinctName() + "\n");
                printer.printText("POS机序列号: " + Build.SERIAL + "\n");
                // The date range is computed inside the step, so it is parsed only when
                // TongLianPrinter.startPrint runs the step.
                Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
                Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
                printer.printText("日结日期: " + DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm") + "至" + "\n");
                printer.printText("          " + DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm") + "\n");
                printer.printText("--------------------------------\n");
                printer.printMid("支付方式\n");

                //支付方式
                for (int i = 0; i < data.lstPayType.size(); i++) {
                    // Each payment type is printed on its own line through getTwo.
                    printer.printText(TongLianPrinter.getTwo(data.lstPayType.get(i).Name,
                            Utils.getRound(data.lstPayType.get(i).Value, 2)) + "\n");
                }
                //补齐换行
                if (data.lstPayType.size() % 2 != 0) {
                    // An odd number of payment types adds one blank line after the list, even
                    // though each entry already ended its own line.
                    printer.printText("\n");
                }

                printer.printText("--------------------------------\n");
                printer.printMid("收费项目\n");

                for (int i = 0; i < data.lstChargeItem.size(); i++) {
                    printer.printText(TongLianPrinter.getTwo(data.lstChargeItem.get(i).Name,
                            Utils.getRound(data.lstChargeItem.get(i).Value, 2)) + "\n");
                }

                printer.printText("--------------------------------\n");
                printer.printText(Printer.Alignment.RIGHT, "合计: " + Utils.getRound(data.detail.ChangingAmount, 2) + "\n");
                printer.printText("--------------------------------\n");
                printer.printText("\n");

                printer.printText("收费员签名: \n");
                printer.printText("\n");

                printer.printText("主管签名: \n");
                printer.printText("\n");

                // The print time with seconds and the print count are both centred with printMid.
                printer.printMid("打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n");
                printer.printMid("第" + data.detail.ChangingTimes + "次打印\n");

                printer.printText("\n\n\n\n\n");
            }
        });
        TongLianPrinter.startPrint(stepList);
    }

    /**
     * 收费员日收费清单打印
     */
    public static String printChangingDetailByYiSheng(ChargeChangingItemSumE data) {
        // Builds the settlement list as {"list":[...]} JSON for YiSheng. Type 6 marks the title,
        // section headings, total, print time and count. Every other line is type 2, with each
        // list entry written as name plus "￥" amount.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        //标题、大小
        add(6, "收费易日结清单", jsonArray);
        add(2, "", jsonArray);

        add(2, "--------------------------------", jsonArray);
        add(2, "收费员: " + LocalStoreSingleton.getInstance().getUserName(), jsonArray);
        add(2, "项目名称: " + LocalStoreSingleton.getInstance().getPrecinctName(), jsonArray);
        add(2, "POS机序列号: " + Build.SERIAL, jsonArray);

        // The period is computed the same way as in the other settlement builders: the parsed
        // ChangingDate and getDateAfter(start, 1).
        Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
        Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
        add(2, "日结日期: " + DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm") + "至", jsonArray);
        add(2, "          " + DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm"), jsonArray);

        add(2, "--------------------------------", jsonArray);
        add(6, "支付方式", jsonArray);

        //支付方式
        for (int i = 0; i < data.lstPayType.size(); i++) {
            // Each entry holds the name and amount in one content string; this JSON path does no
            // padding.
            add(2, data.lstPayType.get(i).Name + "  ￥" + Utils.getRound(data.lstPayType.get(i).Value, 2), jsonArray);
        }

        add(2, "--------------------------------", jsonArray);
        add(6, "收费项目", jsonArray);

        for (int i = 0; i < data.lstChargeItem.size(); i++) {
            add(2, data.lstChargeItem.get(i).Name + "  ￥" + Utils.getRound(data.lstChargeItem.get(i).Value, 2), jsonArray);
        }

        add(2, "--------------------------------", jsonArray);
        add(6, "合计: ￥" + Utils.getRound(data.detail.ChangingAmount, 2), jsonArray);

        add(2, "--------------------------------", jsonArray);
        add(2, "", jsonArray);

        add(2, "收费员签名: ", jsonArray);
        add(2, "", jsonArray);
        add(2, "主管签名: ", jsonArray);
        add(2, "", jsonArray);

        // The print time is taken from the current clock when the JSON is built, with seconds.
        add(6, "打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss"), jsonArray);
        add(6, "第" + data.detail.ChangingTimes + "次打印", jsonArray);

        jsonObject.put("list", jsonArray);
        return jsonObject.toString();
    }

    /**
     * 收费员日收费清单打印
     */
    public static String printChangingDetailByNongHangYJL(ChargeChangingItemSumE data) {
        // Returns the settlement list as plain text for NongHangYJL. Each line ends with "\n", and
        // headings, the total, the print time and the count are centred by getCenter. Five
        // newlines at the end feed the paper out.
        StringBuffer buffer = new StringBuffer();

        //标题、大小
        buffer.append(getCenter("收费易日结清单"));
        buffer.append("\n\n");

        buffer.append("--------------------------------");
        buffer.append("\n");

        buffer.append("收费员: " + LocalStoreSingleton.getInstance().getUserName());
        buffer.append("\n");
        buffer.append("项目名称: " + LocalStoreSingleton.getInstance().getPrecinctName());
        buffer.append("\n");
        buffer.append("POS机序列号: " + Build.SERIAL);
        buffer.append("\n");

        // The period uses the same parse-and-offset rule as the other settlement builders, split
        // over two lines with the second indented by spaces.
        Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
        Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
        buffer.append("日结日期: " + DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm") + "至");
        buffer.append("\n");
        buffer.append("          " + DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm"));
        buffer.append("\n\n");
        buffer.append("--------------------------------");
        buffer.append("\n");
        buffer.append(getCenter("支付方式"));
        buffer.append("\n");
        //支付方式
        for (int i = 0; i < data.lstPayType.size(); i++) {
            // List entries are written as the name, two spaces, "￥" and the amount, with no column
            // alignment.
            buffer.append(data.lstPayType.get(i).Name + "  ￥" + Utils.getRound(data.lstPayType.get(i).Value, 2));
            buffer.append("\n");
        }

        buffer.append("--------------------------------");
        buffer.append("\n");
        buffer.append(getCenter("收费项目"));
        buffer.append("\n");

        for (int i = 0; i < data.lstChargeItem.size(); i++) {
            buffer.append(data.lstChargeItem.get(i).Name + "  ￥" + Utils.getRound(data.lstChargeItem.get(i).Value, 2));
            buffer.append("\n");
        }

        buffer.append("--------------------------------");
        buffer.append("\n");
        // The total is centred rather than right-aligned, because getCenter is the only
        // positioning this path uses.
        buffer.append(getCenter("合计: ￥" + Utils.getRound(data.detail.ChangingAmount, 2)));
        buffer.append("\n");

        buffer.append("--------------------------------");
        buffer.append("\n\n");

        buffer.append("收费员签名: ");
        buffer.append("\n\n");
        buffer.append("主管签名: ");
        buffer.append("\n\n");

        buffer.append(getCenter("打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss")));
        buffer.append("\n");
        buffer.append(getCenter("第" + data.detail.ChangingTimes + "次打印"));
        buffer.append("\n\n\n\n\n");
        return buffer.toString();
    }

    /**
     * 收费员日收费清单打印
     */
    public static void printChangingDetailByJianHang(final Activity activity, ChargeChangingItemSumE data) {
        // Prints the settlement list through the CCB IPrinter and returns silently when no printer
        // is available. A single copy is printed, so both onFinish and onError log out.
        com.ccb.deviceservice.aidl.printer.IPrinter iPrinter = CCBDeviceHelper.getInstance().getPrinter();
        if (iPrinter == null) {
            return;
        }

        try {
            //标题、大小
            iPrinter.addText(center(), "收费易日结清单");
            iPrinter.feedLine(1);

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(left(), "收费员: " + LocalStoreSingleton.getInstance().getUserName());
            iPrinter.addText(left(), "项目名称: " + LocalStoreSingleton.getInstance().getPrecinctName());
            iPrinter.addText(left(), "POS机序列号: " + Build.SERIAL);

            // The period lines use a fixed indent of spaces so that the "至" on the second line
            // sits under the first line's label.
            Date dateStart = DataUtils.getDate(data.detail.ChangingDate, "yyyy/MM/dd HH:mm");
            Date dateEnd = DataUtils.getDateAfter(dateStart, 1);
            iPrinter.addText(left(), "日结日期:  " + DataUtils.getDateStrFormat(dateStart, "yyyy/MM/dd HH:mm"));
            iPrinter.addText(left(), "      至   " + DataUtils.getDateStrFormat(dateEnd, "yyyy/MM/dd HH:mm"));

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(center(), "支付方式");
            //支付方式
            for (int i = 0; i < data.lstPayType.size(); i++) {
                iPrinter.addText(left(), getTwo(data.lstPayType.get(i).Name,
                        Utils.getRound(data.lstPayType.get(i).Value, 2)));
            }

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(center(), "收费项目");

            //收费项目
            for (int i = 0; i < data.lstChargeItem.size(); i++) {
                iPrinter.addText(left(), getTwo(data.lstChargeItem.get(i).Name,
                        Utils.getRound(data.lstChargeItem.get(i).Value, 2)));
            }

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(right(), "合计: " + Utils.getRound(data.detail.ChangingAmount, 2));
            iPrinter.addText(left(), "--------------------------------");

            iPrinter.feedLine(1);
            iPrinter.addText(left(), "收费员签名: ");
            iPrinter.feedLine(1);
            iPrinter.addText(left(), "主管签名: ");
            iPrinter.feedLine(1);

            //时间和次数
            iPrinter.addText(center(), "打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm"));
            iPrinter.addText(center(), "第" + data.detail.ChangingTimes + "次打印");

            iPrinter.feedLine(6);
            // The error path matches the CCB receipt: it logs out, maps the code through
            // BaiFuPrinter.getErrorMsg, dismisses the HUD, and shows a toast on the UI thread.
            iPrinter.startPrint(new OnPrintListener.Stub() {
                @Override
                public void onFinish() throws RemoteException {
                    CCBDeviceHelper.getInstance().logout();
                }

                @Override
                public void onError(int i) throws RemoteException {
                    CCBDeviceHelper.getInstance().logout();
                    final String msg = BaiFuPrinter.getErrorMsg(i);
                    if (!TextUtils.isEmpty(msg)) {
                        SimpleHUD.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 业主缴费清单打印
     */
    public static String printChargeOrderByQingDong(List<ChargeQueryDetailHouseE> lstChargeGroup,
                                                    boolean isPayEnable) {
        // Builds the owner charge list as 32-column text from houses and their grouped charges.
        // Entries with ChargeItemTypeID 3, -98 or -99 are skipped and left out of the total. The
        // other charge-list builders skip only -98 and -99.
        StringBuilder builder = new StringBuilder();
        //标题、大小
        builder.append(addLine("业主缴费清单", 0) + "\n");
        builder.append("\n");

        builder.append("--------------------------------\n");
        builder.append(addLine("小区: " + LocalStoreSingleton.getInstance().getPrecinctName()) + "\n");

        // allAmount sums GroupAmount over printed entries only. The skipped types never reach it,
        // so the total always matches the listed amounts.
        double allAmount = 0;
        for (ChargeQueryDetailHouseE houseE : lstChargeGroup) {
            builder.append("--------------------------------\n");
            // Each house name is formatted by ChargeBaseActivity.getHouseNameFormatStr with false
            // and centred within 32 columns.
            builder.append(addLine(ChargeBaseActivity.getHouseNameFormatStr(houseE.HouseName, false), 0) + "\n");

            for (ChargeQueryDetailHouseChargeTypeAndYearE chargeE : houseE.lstChargeTypeAndYear) {
                if (chargeE.ChargeItemTypeID == 3
                        || chargeE.ChargeItemTypeID == -98
                        || chargeE.ChargeItemTypeID == -99) {
                    continue;
                }

                // The name is wrapped at 32, and the rounded GroupAmount is right-aligned into the
                // remainder of the name's last line, as in the receipts.
                builder.append(
                        addLine(chargeE.ChargeItemName) +
                                addLine(
                                        Utils.getRound(chargeE.GroupAmount, 2),
                                        1,
                                        32 - getLengthEnd(chargeE.ChargeItemName, 32)) + "\n");
                // The period is always printed here, because charge-list entries have no deposit
                // check.
                builder.append(chargeE.CalcStartDate + "-" + chargeE.CalcEndDate + "\n");
                allAmount += chargeE.GroupAmount;
            }
        }
        builder.append("--------------------------------\n");
        builder.append(addLine("合计: " + Utils.getRound(allAmount, 2), 1) + "\n");

        builder.append("--------------------------------\n");

        builder.append("\n");
        // Without payment enabled, a service-centre prompt appears before the print time. With
        // payment enabled, a scan prompt follows the print time, but no QR data is added to this
        // string.
        if (!isPayEnable) {
            builder.append(addLine("请到客服中心进行缴费", 0) + "\n\n");
        }

        builder.append(addLine("打印时间: " + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss"), 0) + "\n");

        if (isPayEnable) {
            builder.append("\n");
            builder.append(addLine("请扫描下方二维码缴费", 0) + "\n");
        }

        return builder.toString();
    }

    /**
     * 业主缴费清单打印
     */
    public static Bitmap printChargeOrderByYinLian(Context context,
                                                   List<ChargeQueryDetailHouseE> lstChargeGroup,
                                                   String qrUrl,
                                                   boolean isPayEnable) {
        // Renders the owner charge list as a Bitmap. There is one block per house with its item
        // rows, a running total, and a QR code of qrUrl when isPayEnable is true. Entries with
        // ChargeItemTypeID -98 or -99 are skipped.
        View rootView = LayoutInflater.from(context).inflate(R.layout.a_charge_pay_yinlian_print_order, null);
        int padding = 5;
        int textSize = 24;
        Typeface typeface = Typeface.SERIF;

        //动态布局
        LinearLayout lnlItemParent = (LinearLayout) rootView.findViewById(R.id.lnlItemParent);

        //二维码
        LinearLayout lnlQrCode = (LinearLayout) rootView.findViewById(R.id.lnlQrCode);
        TextView txvHouseName = (TextView) rootView.findViewById(R.id.txvHouseName);
        //总价格
        TextView txvOrderAmount = (TextView) rootView.findViewById(R.id.txvOrderAmount);

        //打印时间
        TextView txvOrderPayTime = (TextView) rootView.findViewById(R.id.txvOrderPayTime);

        //签名
        TextView txvBillEnding = (TextView) rootView.findViewById(R.id.txvBillEnding);

        //二维码
        ImageView imvQrCode = (ImageView) rootView.findViewById(R.id.imvQrCode);

        //名称
        txvHouseName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        //打印时间
        txvOrderPayTime.setText(DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss"));

        //动态控件
        TextView textView, textViewItem;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams params;
        // allAmount accumulates across every house and is written to txvOrderAmount after each
        // house, so the final text is the grand total.
        double allAmount = 0;
        for (ChargeQueryDetailHouseE houseE : lstChargeGroup) {
            linearLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);
            linearLayout.setLayoutParams(params);
            // The vertical container holds only the centred house name. Item rows are added after
            // it directly to lnlItemParent, not inside the container.
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            //房号标题
            textView = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(typeface);
            textView.setText(ChargeBaseActivity.getHouseNameFormatStr(houseE.HouseName, false));
            linearLayout.addView(textView);
            lnlItemParent.addView(linearLayout);

            //动态收费项目
            for (ChargeQueryDetailHouseChargeTypeAndYearE chargeE : houseE.lstChargeTypeAndYear) {
                // Entries of type -98 or -99 are skipped entirely: they produce no row and add
                // nothing to the total.
                if (chargeE.ChargeItemTypeID == -98
                        || chargeE.ChargeItemTypeID == -99) {
                    continue;
                }
                linearLayout = new LinearLayout(context);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, padding, 0, 0);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                textViewItem = new TextView(context);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                textViewItem.setLayoutParams(params);
                textViewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textViewItem.setTextColor(Color.BLACK);
                textViewItem.setTypeface(typeface);
                textViewItem.setText(chargeE.ChargeItemName + "\n" + chargeE.CalcStartDate + "-" + chargeE.CalcEndDate);

                // The amount cell has no weight and matches the row height, so the weighted name
                // cell takes the remaining width.
                textView = new TextView(context);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(params);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(typeface);
                textView.setText(Utils.getRound(chargeE.GroupAmount, 2));
                allAmount += chargeE.GroupAmount;
                linearLayout.addView(textViewItem);
                linearLayout.addView(textView);
                lnlItemParent.addView(linearLayout);
            }
            // This assignment runs once per house. The value left after the last house is the sum
            // over all houses.
            txvOrderAmount.setText(Utils.getRound(allAmount, 2));

            //分割线
            textView = new TextView(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(Color.BLACK);
            // The dash line is kept to one line, so the long string is cut at the row width
            // instead of wrapping into several rows.
            textView.setSingleLine(true);
            textView.setText("------------------------------------------------------------------------------------------------");
            lnlItemParent.addView(textView);
        }

        // The ending text appears only when payment is not enabled, and the QR block appears only
        // when it is. Exactly one of the two is made visible.
        if (!isPayEnable) {
            txvBillEnding.setVisibility(View.VISIBLE);
        }

        //是否显示二维码
        if (isPayEnable) {
            lnlQrCode.setVisibility(View.VISIBLE);

            //动态二维码
            int QR_WIDTH = Utils.dp2px(context, 250);
            // The QR is built from qrUrl at 250 dp. When BitmapUtils returns null, the ImageView
            // keeps its layout content.
            Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(qrUrl, QR_WIDTH);
            if (bitmap != null) {
                imvQrCode.setImageBitmap(bitmap);
            }
        }
        return BitmapUtils.getBitmapFromView(rootView.findViewById(R.id.lnlContent));
    }

    /**
     * 业主缴费清单打印
     */
    public static String printChargeOrderByYiSheng(Context context,
                                                   List<ChargeQueryDetailHouseE> lstChargeGroup,
                                                   String qrUrl,
                                                   boolean isPayEnable) {
        // Builds the owner charge list as {"list":[...]} JSON. Each house name is a type 6 entry,
        // its charges follow as type 2, and the grand total and print time are type 6. A type 5
        // entry with the decoded qrUrl is added only when payment is enabled.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        //标题、大小
        add(6, "业主缴费清单", jsonArray);
        add(2, "", jsonArray);

        add(2, "--------------------------------", jsonArray);
        add(2, "小区：" + LocalStoreSingleton.getInstance().getPrecinctName(), jsonArray);
        add(2, "--------------------------------", jsonArray);

        double allAmount = 0;
        for (ChargeQueryDetailHouseE houseE : lstChargeGroup) {
            // The formatted house name heads each block as a type 6 entry, followed by a blank
            // type 2 line.
            add(6, ChargeBaseActivity.getHouseNameFormatStr(houseE.HouseName, false), jsonArray);
            add(2, "", jsonArray);

            for (ChargeQueryDetailHouseChargeTypeAndYearE chargeE : houseE.lstChargeTypeAndYear) {
                if (chargeE.ChargeItemTypeID == -98
                        || chargeE.ChargeItemTypeID == -99) {
                    continue;
                }

                add(2, chargeE.ChargeItemName + "  ￥" + Utils.getRound(chargeE.GroupAmount, 2), jsonArray);
                add(2, chargeE.CalcStartDate + "-" + chargeE.CalcEndDate, jsonArray);
                allAmount += chargeE.GroupAmount;
            }

            add(2, "--------------------------------", jsonArray);
        }
        // The total covers all houses, excluding the skipped -98 and -99 entries.
        add(6, "合计: ￥" + Utils.getRound(allAmount, 2), jsonArray);
        add(2, "--------------------------------", jsonArray);
        add(2, "", jsonArray);

        if (!isPayEnable) {
            add(6, "请到客服中心缴费", jsonArray);
            add(2, "", jsonArray);
        }

        add(6, "打印时间：" + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss"), jsonArray);
        add(2, "", jsonArray);

        //二维码相关
        if (isPayEnable) {
            // Only this builder URL-decodes qrUrl before use. The one-argument URLDecoder.decode
            // uses the platform default charset. The decoded text goes into a type 5 entry after
            // the scan prompt.
            String qrUrlDecode = URLDecoder.decode(qrUrl);
            add(6, "请扫描下方二维码缴费", jsonArray);
            add(5, qrUrlDecode, jsonArray);
        }

        jsonObject.put("list", jsonArray);
        return jsonObject.toString();
    }

    /**
     * 业主缴费清单打印
     */
    public static void printChargeOrderByJianHang(final Activity activity,
                                                  List<ChargeQueryDetailHouseE> lstChargeGroup,
                                                  String qrUrl,
                                                  boolean isPayEnable) {
        // Prints the owner charge list through the CCB IPrinter. Any Exception thrown while
        // queuing or starting the job is caught and only logged. The QR code of qrUrl is added
        // when isPayEnable is true.
        com.ccb.deviceservice.aidl.printer.IPrinter iPrinter = CCBDeviceHelper.getInstance().getPrinter();

        try {
            //标题、大小
            iPrinter.addText(center(), "业主缴费清单");
            iPrinter.feedLine(1);

            iPrinter.addText(left(), "--------------------------------");
            iPrinter.addText(left(), "小区: " + LocalStoreSingleton.getInstance().getPrecinctName());
            iPrinter.addText(left(), "--------------------------------");

            double allAmount = 0;
            // Each house gets a centred name, one getTwo line and one period line per kept entry,
            // and a divider. allAmount runs across all houses.
            for (ChargeQueryDetailHouseE houseE : lstChargeGroup) {
                iPrinter.addText(center(), ChargeBaseActivity.getHouseNameFormatStr(houseE.HouseName, false));
                iPrinter.feedLine(1);

                for (ChargeQueryDetailHouseChargeTypeAndYearE chargeE : houseE.lstChargeTypeAndYear) {
                    if (chargeE.ChargeItemTypeID == -98
                            || chargeE.ChargeItemTypeID == -99) {
                        continue;
                    }

                    iPrinter.addText(left(), getTwo(chargeE.ChargeItemName,
                            Utils.getRound(chargeE.GroupAmount, 2)));
                    iPrinter.addText(left(), chargeE.CalcStartDate + "-" + chargeE.CalcEndDate);

                    allAmount += chargeE.GroupAmount;
                }

                iPrinter.addText(left(), "--------------------------------");
            }
            iPrinter.addText(right(), "合计: ￥" + Utils.getRound(allAmount, 2));
            iPrinter.addText(left(), "--------------------------------");

            iPrinter.feedLine(1);

            // The service-centre prompt is printed only when payment is not enabled.
            if (!isPayEnable) {
                iPrinter.addText(center(), "请到客服中心缴费");
                iPrinter.feedLine(1);
            }

            //打印时间
            iPrinter.addText(center(), "打印时间：" + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss"));
            iPrinter.feedLine(1);

            //二维码相关
            if (isPayEnable) {
                iPrinter.addText(center(), "请扫描下方二维码缴费");
                iPrinter.feedLine(1);

                //二维码生成
                int QR_WIDTH = Utils.dp2px(activity, 160);
                // The QR is drawn at 160 dp, compressed to JPEG, and added with the qrCode Bundle,
                // using the same steps as the CCB digital bill.
                Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(qrUrl, QR_WIDTH);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A single copy is printed, so both callbacks end the CCB session.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] rawPic = baos.toByteArray();
                iPrinter.addImage(qrCode(QR_WIDTH), rawPic);
            }

            iPrinter.feedLine(6);

            iPrinter.startPrint(new OnPrintListener.Stub() {
                @Override
                public void onFinish() throws RemoteException {
                    CCBDeviceHelper.getInstance().logout();
                }

                @Override
                public void onError(int i) throws RemoteException {
                    CCBDeviceHelper.getInstance().logout();
                    final String msg = BaiFuPrinter.getErrorMsg(i);
                    if (!TextUtils.isEmpty(msg)) {
                        SimpleHUD.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Catching Exception here also covers runtime failures such as a missing printer or
            // bitmap. Those are only logged, and the session is not ended from this path.
            e.printStackTrace();
        }
    }

    /**
     * 业主缴费清单打印
     */
    public static void printChargeOrderByTongLian(final Context context,
                                                  final List<ChargeQueryDetailHouseE> lstChargeGroup,
                                                  final String qrUrl,
                                                  final boolean isPayEnable) {
        // Prints the owner charge list through DeviceService and a Printer.Step. Login, empty-list
        // and status handling match the other TongLian methods. When payment is enabled, a centred
        // QR code of qrUrl is printed after the print time.
        try {
            DeviceService.login(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lstChargeGroup == null || lstChargeGroup.isEmpty()) {
            DeviceService.logout();
            return;
        }

        int status = TongLianPrinter.getPrinterStatus();
        if (status == 0) {
        } else {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "ERROR_PRINT",
                    Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }

        stepList = new ArrayList<Printer.Step>();
        if (stepList == null) {
            Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), "printer has not inited!", Toast.LENGTH_SHORT).show();
            DeviceService.logout();
            return;
        }
        stepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                Printer.Format format = new Printer.Format();
                format.setAscScale(Printer.Format.ASC_SC1x1);
                format.setAscSize(Printer.Format.ASC_DOT24x12);
                format.setHzScale(Printer.Format.HZ_SC1x1);
                format.setHzSize(Printer.Format.HZ_DOT24x24);
                printer.setAutoTrunc(false);
                printer.setFormat(format);

                printer.printMid("业主缴费清单\n");
                printer.printText("\n");

                printer.printText("--------------------------------\n");
                printer.printText("小区：" + LocalStoreSingleton.getInstance().getPrecinctName() + "\n");
                printer.printText("--------------------------------\n");

                double allAmount = 0;
                for (ChargeQueryDetailHouseE houseE : lstChargeGroup) {
                    // House names are centred with printMid. Each kept entry prints its name with
                    // "￥" amount, then its period on the next line.
                    printer.printMid(ChargeBaseActivity.getHouseNameFormatStr(houseE.HouseName, false) + "\n");
                    printer.printText("\n");

                    for (ChargeQueryDetailHouseChargeTypeAndYearE chargeE : houseE.lstChargeTypeAndYear) {
                        if (chargeE.ChargeItemTypeID == -98
                                || chargeE.ChargeItemTypeID == -99) {
                            continue;
                        }

                        printer.printText(chargeE.ChargeItemName + "  ￥" + Utils.getRound(chargeE.GroupAmount, 2) + "\n");
                        printer.printText(chargeE.CalcStartDate + "-" + chargeE.CalcEndDate + "\n");
                        allAmount += chargeE.GroupAmount;
                    }

                    printer.printText("--------------------------------\n");
                }
                // The grand total is centred, unlike the right-aligned totals on the TongLian
                // receipts.
                printer.printMid("合计: ￥" + Utils.getRound(allAmount, 2) + "\n");
                printer.printText("--------------------------------\n");
                printer.printText("\n");

                if (!isPayEnable) {
                    printer.printMid("请到客服中心缴费\n");
                    printer.printText("\n");
                }

                printer.printMid("打印时间：" + DataUtils.getDateStrFormat(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n");
                printer.printText("\n");

                if (isPayEnable) {
                    printer.printMid("请扫描下方二维码缴费\n");

                    //二维码生成
                    int QR_WIDTH = Utils.dp2px(context, 160);
                    Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(qrUrl, QR_WIDTH);
                    byte[] bytes;
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    bytes = output.toByteArray();
                    // The QR of qrUrl is built at 160 dp inside the step, compressed to JPEG, and
                    // printed centred.
                    printer.printImageNew(Printer.Alignment.CENTER, bytes);
                }

                printer.printText("\n\n\n\n\n");
            }
        });
        TongLianPrinter.startPrint(stepList);
    }

    /**
     * 按对齐方式补空格，超出行宽时换行
     */
    private static String addLine(String content, int alignType, int lineMax) {
        // Pads content to alignType within lineMax, or wraps it when it is too wide. Width is
        // measured by getLength. Alignment 0 centres, 1 right-aligns, and any other value leaves
        // the text unpadded. Example: "合计: ￥90.00" measuring 14 with alignType 1 and lineMax 32
        // gets 18 leading spaces.
        if (getLength(content) <= lineMax) {
            switch (alignType) {
                // Centring adds half the leftover, rounded down, in front. Nothing is appended
                // after the text.
                case 0:
                    content = getLineSpaceAtCenter(content, lineMax) + content;
                    break;
                // Right alignment puts the whole leftover in front, so the text ends exactly at
                // lineMax.
                case 1:
                    content = getLineSpace(content, lineMax) + content;
                    break;
            }
        } else {
            try {
                // subStr takes the longest prefix whose GBK byte length fits lineMax. The rest is
                // split off by character count, so the two pieces rejoin to the original text.
                String contentFirst = subStr(content, lineMax);
                String contentSecord = content.substring(contentFirst.length(), content.length());

                // Only the first line honours lineMax. Every continuation line is wrapped and
                // aligned within 32. Example: a 40-wide name with lineMax 20 splits at 20, and the
                // remaining 20 fit on one 32-wide line.
                content = contentFirst + "\n" + addLine(contentSecord, alignType, 32);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If GBK encoding is unavailable, the whole content becomes an empty string.
                content = "";
            }
        }
        return content;
    }

    /**
     * Uses the full 32-column line width.
     */
    private static String addLine(String content, int alignType) {
        return addLine(content, alignType, 32);
    }

    /**
     * Alignment -1 matches neither switch case, so the text is only wrapped and never padded.
     */
    private static String addLine(String content) {
        return addLine(content, -1);
    }

    /**
     * 居中空格
     */
    private static String getLineSpaceAtCenter(String content, int max) {
        // Example: content measuring 12 with max 32 gives (32-12)/2 = 10 spaces. Content at or
        // above max gives none.
        String lineSpace = "";
        int subLength = (max - getLength(content)) / 2;
        if (subLength > 0) {
            for (int i = 0; i < subLength; i++) {
                lineSpace += " ";
            }
        }
        return lineSpace;
    }

    /**
     * 靠右空格
     */
    private static String getLineSpace(String content, int max) {
        // Example: content measuring 12 with max 32 gives 20 spaces, which right-aligns it.
        // Content at or above max gives none.
        String lineSpace = "";
        int subLength = max - getLength(content);
        if (subLength > 0) {
            for (int i = 0; i < subLength; i++) {
                lineSpace += " ";
            }
        }
        return lineSpace;
    }

    /**
     * 内容长度//中文2个byte，英文1个byte
     */
    private static int getLength(String content) {
        // Every width in the text builders goes through Utils.getBytesLength, while subStr
        // measures GBK bytes directly. Wrapping and padding only line up when the two measures
        // agree.
        return Utils.getBytesLength(content);
    }

    //最后一行的长度
    private static int getLengthEnd(String content, int lineMax) {
        // Returns the width of the last line content would occupy after wrapping at lineMax,
        // cutting GBK-fitting prefixes until the rest fits. Example: a name measuring 40 at
        // lineMax 32 loses its first 32, leaving 8, so the amount beside it gets 24 columns. Text
        // that already fits returns its own width.
        String contentCache = content;
        while (getLength(contentCache) > lineMax) {
            try {
                String contentFirst = subStr(contentCache, lineMax);
                contentCache = contentCache.substring(contentFirst.length(), contentCache.length());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
        }

        return getLength(contentCache);
    }

    /**
     * 按GBK字节数截取不超过最大长度的前缀
     */
    private static String subStr(String content, int max) throws UnsupportedEncodingException {
        // Returns the longest prefix whose GBK byte count is at most max, or "" for null. It first
        // takes up to max characters, then drops one character at a time until the bytes fit.
        if (content == null) {
            return "";
        }

        // Starting at max characters is enough because every character takes at least one byte. No
        // longer prefix could fit.
        String contentCache = content.substring(0, content.length() < max ? content.length() : max);
        int length = contentCache.getBytes("GBK").length;

        int lengthCache = max;
        // Example: 20 two-byte characters with max 32 start at 20 characters (40 bytes). Nothing
        // changes until lengthCache drops below 20, and the loop stops at 16 characters, which is
        // exactly 32 bytes.
        while (length > max) {
            lengthCache--;
            contentCache = content.substring(0, lengthCache > content.length() ? content.length() : lengthCache);

            length = contentCache.getBytes("GBK").length;
        }
        return contentCache;
    }

    /**
     * Splits the getParam wording on newlines and appends each piece centred on its own 32-column
     * line. Text receipts use it so that multi-line endings stay centred.
     */
    private static void printParam(ChargePayOrderDetailE order, StringBuilder builder, int type) {
        String[] params = getParam(order, type).split("\n");
        for (String param : params) {
            builder.append(addLine(param, 0) + "\n");
        }
    }

    /**
     * Returns the ending wording for a copy type: 0 for merchant, 1 for customer, 2 for the
     * digital bill. BillEnding2 is split on "&", and the part at index type is used with each
     * literal backslash-n turned into a real newline. Example: "A&B\nC" with type 1 yields "B", a
     * line break, then "C".
     */
    private static String getParam(ChargePayOrderDetailE order, int type) {
        String content = null;
        String[] contentDefault = new String[]{
                "此联仅作收费依据",
                "此联可在1个月内换取发票\n超出作废",
                "扫一扫，查看电子发票"
        };

        String billEnding2 = order.BillEnding2;
        // An empty BillEnding2 skips the split and falls through to the default wording.
        if (!TextUtils.isEmpty(billEnding2)) {
            String[] paramArray = billEnding2.split("&");
            // A missing part, such as type 2 when BillEnding2 has only two parts, leaves content
            // null, so the default wording is used.
            if (type >= 0 && type < paramArray.length) {
                content = paramArray[type].replace("\\n", "\n");
            }
        }
        // An empty selected part also falls back to the default. type must be 0, 1 or 2, because
        // the fallback indexes the three-element contentDefault array.
        if (TextUtils.isEmpty(content)) {
            content = contentDefault[type];
        }
        return content;
    }

    //左对齐
    public static Bundle left() {
        // Builds the addText Bundle for left-aligned text: font 1, align 0, with autoTrunc
        // explicitly false. center and right leave autoTrunc unset.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        bundle.putBoolean("autoTrunc", false);
        return bundle;
    }

    //居中
    public static Bundle center() {
        // Builds the addText Bundle for centred text: font 1, align 1.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 1);
        return bundle;
    }

    //右对齐
    public static Bundle right() {
        // Builds the addText Bundle for right-aligned text: font 1, align 2.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 2);
        return bundle;
    }

    //二维码
    public static Bundle qrCode(int QR_WIDTH) {
        // Builds the addImage Bundle for a square QR code: the given width is used as both width
        // and height, with offset 62.
        Bundle bundle = new Bundle();
        bundle.putInt("offset", 62);
        bundle.putInt("width", QR_WIDTH);
        bundle.putInt("height", QR_WIDTH);
        return bundle;
    }

    /**
     * Joins two strings on one 32-unit line, putting the leftover width as spaces between them.
     * Example: "物业费" measuring 6 and "30.00" measuring 5 get 21 spaces. When the pair measures 32
     * or more, they are joined with no space at all.
     */
    public static String getTwo(String one, String two) {
        String lineSpace = "";
        int subLength = 32 - Utils.getBytesLength(one) - Utils.getBytesLength(two);
        if (subLength > 0) {
            for (int i = 0; i < subLength; i++) {
                lineSpace += " ";
            }
        }
        return one + lineSpace + two;
    }
}
