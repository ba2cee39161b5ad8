/*
 * Builds the list of payment methods a charge screen can offer, choosing them by which cashier
 * package is installed on the device, the logged-in company ID and numbered app settings.
 * getPayType creates every candidate entry up front on each call, then exactly one branch of an
 * if/else-if chain decides which entries go into the list. Branches are tested in order, so when
 * several packages are installed only the first match counts. The ID field says which payment
 * method an entry is and platform says which backend handles it. Several entries share an ID and
 * differ only in name or platform, so code that reads the list should check both fields.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import android.content.Context;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one payment option; getPayType fills every field of each instance it returns.
 */
public class ChargePayTypeE
{
    /**
     * Platform codes are not contiguous, and several pay types map to one platform; for example,
     * both Alipay entries use PAY_PLATFORM_ALIPAY.
     */
    public static final int PAY_PLATFORM_ALIPAY = 0;
    public static final int PAY_PLATFORM_WEIXIN = 3;
    public static final int PAY_PLATFORM_CASH = 4;
    public static final int PAY_PLATFORM_QINGDONG = 6;
    public static final int PAY_PLATFORM_YINLIAN = 7;
    public static final int PAY_PLATFORM_NONGHANG_YJL = 8;
    public static final int PAY_PLATFORM_JIANHANG_YJL = 9;

    /**
     * Pay-type IDs run from 0 to 11, plus -1 for cash, which lies outside that range so it can
     * never clash with an electronic method.
     */
    public static final int PAY_TYPE_ALIPAY_SCAN = 0;//支付宝扫一扫
    public static final int PAY_TYPE_ALIPAY_QR = 1;//支付宝二维码支付
    public static final int PAY_TYPE_WEIXIN_SCAN = 2;//微信扫一扫
    public static final int PAY_TYPE_WEIXIN_QR = 3;//微信二维码支付
    public static final int PAY_TYPE_QINGDONG = 4;//青动收银
    public static final int PAY_TYPE_YINLIAN_CARD = 5;//银联刷卡
    public static final int PAY_TYPE_YINLIAN_CODE = 6;//银联扫码
    public static final int PAY_TYPE_JIANHANG_CARD = 7;//建行刷卡
    public static final int PAY_TYPE_JIANHANG_SCAN = 8;//建行扫一扫
    public static final int PAY_TYPE_JIANHANG_BE_SCAN = 9;//建行被扫收款
    public static final int PAY_TYPE_CASH = -1; //现金支付

    /**
     * These two IDs are separate from PAY_TYPE_ALIPAY_SCAN and PAY_TYPE_WEIXIN_SCAN, although
     * their names and texts are the same, so callers can tell them apart by ID.
     */
    public static final int PAY_TYPE_WYGL_ALIPAY_SCAN = 10;//业主支付宝扫一扫
    public static final int PAY_TYPE_WYGL_WEIXIN_SCAN = 11;//业主微信扫一扫

    /**
     * 支付方式ID
     */
    public int ID;

    /**
     * 支付方式名称
     */
    public String name;
    /**
     * 支付方式描述
     */
    public String describe;
    /**
     * 支付方式图标资源
     */
    public int logo;

    /**
     * One of the PAY_PLATFORM_* codes; its default of 0 would equal PAY_PLATFORM_ALIPAY, but every
     * entry built in getPayType sets it explicitly.
     */
    public int platform;

    /**
     * Returns a new list on each call, so callers may change it freely. The list can be empty, for
     * example in the final branch when settings 5, 6 and 8 are all different from 1. The context
     * is used only for the installed-package checks.
     */
    public static List<ChargePayTypeE> getPayType(Context context)
    {
        List<ChargePayTypeE> typeList = new ArrayList<>();

        // Read once and reused for the app-setting checks below.
        LocalStoreSingleton app = LocalStoreSingleton.getInstance();

        // Cash is added in every branch except the first, and only when the setting at index 8
        // equals 1.
        ChargePayTypeE cashPayType = new ChargePayTypeE();
        cashPayType.ID = PAY_TYPE_CASH;
        cashPayType.name = "现金支付";
        cashPayType.describe = "物业收费人员直接收取业主现金，完成收款";
        cashPayType.logo = R.drawable.owner_pay_type_cash;
        cashPayType.platform = PAY_PLATFORM_CASH;

        //支付宝扫一扫
        ChargePayTypeE zhifubaoPayType = new ChargePayTypeE();
        zhifubaoPayType.ID = PAY_TYPE_ALIPAY_SCAN;
        zhifubaoPayType.name = "支付宝扫描支付";
        zhifubaoPayType.describe = "业主打开支付宝钱包中的“扫一扫”功能，扫描二维码并进行支付";
        zhifubaoPayType.logo = R.drawable.owner_pay_type_zhifubao;
        zhifubaoPayType.platform = PAY_PLATFORM_ALIPAY;

        //支付宝二维码支付
        ChargePayTypeE zhifubaoQRcodePayType = new ChargePayTypeE();
        zhifubaoQRcodePayType.ID = PAY_TYPE_ALIPAY_QR;
        zhifubaoQRcodePayType.name = "支付宝二维码支付";
        zhifubaoQRcodePayType.describe = "物业收费人员使用“移动物管”扫描业主支付宝钱包上的条码/二维码，完成收款";
        zhifubaoQRcodePayType.logo = R.drawable.owner_pay_type_zhifubao;
        zhifubaoQRcodePayType.platform = PAY_PLATFORM_ALIPAY;

        //微信扫一扫
        ChargePayTypeE weixinPayType = new ChargePayTypeE();
        weixinPayType.ID = PAY_TYPE_WEIXIN_SCAN;
        weixinPayType.name = "微信扫描支付";
        weixinPayType.describe = "业主打开微信的“扫一扫”功能，扫描二维码并进行支付";
        weixinPayType.logo = R.drawable.owner_pay_type_weixin;
        weixinPayType.platform = PAY_PLATFORM_WEIXIN;

        //微信二维码支付
        ChargePayTypeE weixinQRcodePayType = new ChargePayTypeE();
        weixinQRcodePayType.ID = PAY_TYPE_WEIXIN_QR;
        weixinQRcodePayType.name = "微信二维码支付";
        weixinQRcodePayType.describe = "物业收费人员使用“移动物管”扫描业主微信钱包上的条码/二维码，完成收款";
        weixinQRcodePayType.logo = R.drawable.owner_pay_type_weixin;
        weixinQRcodePayType.platform = PAY_PLATFORM_WEIXIN;

        //青动收银
        ChargePayTypeE qingDongPayType = new ChargePayTypeE();
        qingDongPayType.ID = PAY_TYPE_QINGDONG;
        qingDongPayType.name = "信e付POS支付";
        qingDongPayType.describe = "包含刷卡等多种支付方式";
        qingDongPayType.logo = R.drawable.owner_pay_type_qingdong;
        qingDongPayType.platform = PAY_PLATFORM_QINGDONG;

        //POS刷卡
        ChargePayTypeE landiCardPayType = new ChargePayTypeE();
        landiCardPayType.ID = PAY_TYPE_YINLIAN_CARD;
        landiCardPayType.name = "POS刷卡";
        landiCardPayType.describe = "刷银行卡";
        landiCardPayType.logo = R.drawable.owner_pay_type_yinlian;
        landiCardPayType.platform = PAY_PLATFORM_YINLIAN;

        //POS扫一扫
        ChargePayTypeE landiCodePayType = new ChargePayTypeE();
        landiCodePayType.ID = PAY_TYPE_YINLIAN_CODE;
        landiCodePayType.name = "POS扫一扫";
        landiCodePayType.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
        landiCodePayType.logo = R.drawable.owner_pay_type_qrcode;
        landiCodePayType.platform = PAY_PLATFORM_YINLIAN;

        //刷卡
        ChargePayTypeE hxbCardPayType = new ChargePayTypeE();
        hxbCardPayType.ID = PAY_TYPE_YINLIAN_CARD;
        hxbCardPayType.name = "刷卡";
        hxbCardPayType.describe = "刷银行卡";
        hxbCardPayType.logo = R.drawable.owner_pay_type_yinlian;
        hxbCardPayType.platform = PAY_PLATFORM_YINLIAN;

        //扫一扫
        ChargePayTypeE hxbCodePayType = new ChargePayTypeE();
        hxbCodePayType.ID = PAY_TYPE_YINLIAN_CODE;
        hxbCodePayType.name = "扫一扫";
        hxbCodePayType.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
        hxbCodePayType.logo = R.drawable.owner_pay_type_qrcode;
        hxbCodePayType.platform = PAY_PLATFORM_YINLIAN;

        //建行POS刷卡（银联平台）
        ChargePayTypeE ccbCardPayType = new ChargePayTypeE();
        ccbCardPayType.ID = PAY_TYPE_JIANHANG_CARD;
        ccbCardPayType.name = "POS刷卡";
        ccbCardPayType.describe = "刷银行卡";
        ccbCardPayType.logo = R.drawable.owner_pay_type_yinlian;
        ccbCardPayType.platform = PAY_PLATFORM_YINLIAN;

        //建行业主扫一扫（银联平台）
        ChargePayTypeE ccbOwnerScanPayType = new ChargePayTypeE();
        ccbOwnerScanPayType.ID = PAY_TYPE_JIANHANG_SCAN;
        ccbOwnerScanPayType.name = "业主扫一扫";
        ccbOwnerScanPayType.describe = "业主打开支付宝或者微信的“扫一扫”功能，扫描二维码并进行支付";
        ccbOwnerScanPayType.logo = R.drawable.icon_qr_scan;
        ccbOwnerScanPayType.platform = PAY_PLATFORM_YINLIAN;

        //建行POS扫一扫（银联平台）
        ChargePayTypeE ccbPosScanPayType = new ChargePayTypeE();
        ccbPosScanPayType.ID = PAY_TYPE_JIANHANG_BE_SCAN;
        ccbPosScanPayType.name = "POS扫一扫";
        ccbPosScanPayType.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
        ccbPosScanPayType.logo = R.drawable.owner_pay_type_qrcode;
        ccbPosScanPayType.platform = PAY_PLATFORM_YINLIAN;

        //业主支付宝扫一扫
        ChargePayTypeE wyglZhifubaoPayType = new ChargePayTypeE();
        wyglZhifubaoPayType.ID = PAY_TYPE_WYGL_ALIPAY_SCAN;
        wyglZhifubaoPayType.name = "支付宝扫描支付";
        wyglZhifubaoPayType.describe = "业主打开支付宝钱包中的“扫一扫”功能，扫描二维码并进行支付";
        wyglZhifubaoPayType.logo = R.drawable.owner_pay_type_zhifubao;
        wyglZhifubaoPayType.platform = PAY_PLATFORM_YINLIAN;

        //业主微信扫一扫
        ChargePayTypeE wyglWeixinPayType = new ChargePayTypeE();
        wyglWeixinPayType.ID = PAY_TYPE_WYGL_WEIXIN_SCAN;
        wyglWeixinPayType.name = "微信扫描支付";
        wyglWeixinPayType.describe = "业主打开微信的“扫一扫”功能，扫描二维码并进行支付";
        wyglWeixinPayType.logo = R.drawable.owner_pay_type_weixin;
        wyglWeixinPayType.platform = PAY_PLATFORM_YINLIAN;

        //建行刷卡
        ChargePayTypeE jianhangCardPayType = new ChargePayTypeE();
        jianhangCardPayType.ID = PAY_TYPE_JIANHANG_CARD;
        jianhangCardPayType.name = "POS刷卡";
        jianhangCardPayType.describe = "刷银行卡";
        jianhangCardPayType.logo = R.drawable.owner_pay_type_yinlian;
        jianhangCardPayType.platform = PAY_PLATFORM_JIANHANG_YJL;

        //建行扫一扫
        ChargePayTypeE jianhangOwnerScanPayType = new ChargePayTypeE();
        jianhangOwnerScanPayType.ID = PAY_TYPE_JIANHANG_SCAN;
        jianhangOwnerScanPayType.name = "业主扫一扫";
        jianhangOwnerScanPayType.describe = "业主打开支付宝或者微信的“扫一扫”功能，扫描二维码并进行支付";
        jianhangOwnerScanPayType.logo = R.drawable.icon_qr_scan;
        jianhangOwnerScanPayType.platform = PAY_PLATFORM_JIANHANG_YJL;

        //建行被扫
        ChargePayTypeE jianhangPosScanPayType = new ChargePayTypeE();
        jianhangPosScanPayType.ID = PAY_TYPE_JIANHANG_BE_SCAN;
        jianhangPosScanPayType.name = "POS扫一扫";
        jianhangPosScanPayType.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
        jianhangPosScanPayType.logo = R.drawable.owner_pay_type_qrcode;
        jianhangPosScanPayType.platform = PAY_PLATFORM_JIANHANG_YJL;

        // 按设备上安装的收银程序决定可用的支付方式
        if (Utils.checkPackage(context, "cn.com.qdone.android.payment.xinefuplugin")) {
            typeList.add(qingDongPayType);
        } else if (Utils.checkPackage(context, "com.dorsaza.tss.mastercontrol")) {
            typeList.add(landiCardPayType);
            typeList.add(landiCodePayType);
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        } else if (Utils.checkPackage(context, "com.landicorp.android.allinpay")) {
            typeList.add(landiCardPayType);
            typeList.add(landiCodePayType);
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        } else if (Utils.checkPackage(context, "com.allinpay.usdk")) {
            typeList.add(landiCardPayType);
            typeList.add(landiCodePayType);
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        } else if (Utils.checkPackage(context, "net.worthtech.worthcasher")) {
            typeList.add(landiCardPayType);
            typeList.add(landiCodePayType);
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        } else if (Utils.checkPackage(context, "com.ccb.smartpos.bankpay")) {
            // In this branch cash is added before the card entries, so it comes first in the list,
            // unlike in every other branch.
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);

            // Company ID "172" picks the entries with platform JIANHANG_YJL; any other ID gets the
            // same three IDs with platform YINLIAN.
            if ("172".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                typeList.add(jianhangCardPayType);
                typeList.add(jianhangOwnerScanPayType);
                typeList.add(jianhangPosScanPayType);
            } else {
                typeList.add(ccbCardPayType);
                typeList.add(ccbOwnerScanPayType);
                typeList.add(ccbPosScanPayType);
            }
        } else if (Utils.checkPackage(context, "com.echase.cashier")) {
            // The platform is changed on this call's own objects before they are added, so both
            // entries report NONGHANG_YJL; because the objects are rebuilt on each call, other
            // calls are not affected.
            landiCardPayType.platform = PAY_PLATFORM_NONGHANG_YJL;
            typeList.add(landiCardPayType);
            landiCodePayType.platform = PAY_PLATFORM_NONGHANG_YJL;
            typeList.add(landiCodePayType);
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        } else if (Utils.checkPackage(context, "com.hxb.smartpos.bankpay")) {
            typeList.add(hxbCardPayType);
            typeList.add(hxbCodePayType);
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        } else if (GlobalApplication.getInstance().isPackageTongYongBan(context) && "221".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            typeList.add(wyglZhifubaoPayType);
            typeList.add(wyglWeixinPayType);

            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        } else {
            // Fallback: setting 5 adds both Alipay entries, setting 6 adds both WeChat entries and
            // setting 8 adds cash, in that order; each must equal exactly 1.
            if (app.getAppSettingByIndex(5) == 1) {
                typeList.add(zhifubaoPayType);
                typeList.add(zhifubaoQRcodePayType);
            }

            if (app.getAppSettingByIndex(6) == 1) {
                typeList.add(weixinPayType);
                typeList.add(weixinQRcodePayType);
            }
            if (app.getAppSettingByIndex(8) == 1)
                typeList.add(cashPayType);
        }

        return typeList;
    }

}
