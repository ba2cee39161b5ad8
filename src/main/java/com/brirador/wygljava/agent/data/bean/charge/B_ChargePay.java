/*
 * Builds request payloads for the charge and payment calls: scan-code orders, cash payment, order
 * detail, cancel, refund, invoicing, payment config, and bank-specific scan, status and refund
 * calls. Every builder first writes its call code into the inherited APICode field and then
 * returns its payload, so the code a sender reads belongs to the last builder called on this
 * instance. Most payloads start from super.getReqData(). Several are built on an empty map
 * instead, so they hold only the keys put here. Two builders return the shared BaseRequestBean t
 * rather than a map.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.text.TextUtils;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayConfigE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.HashMap;

public class B_ChargePay extends BBase{

    public int Code;
    public String QrUrl;
    public String Summary;
    public String payinfo;

    /**
     * Created once per instance and pointed back at this bean in the initializer below. Both
     * order-submitting builders hand back this same object, so a later call replaces Data on the
     * object an earlier call returned.
     */
    BaseRequestBean t = new BaseRequestBean();
    {
        t.t = this;
    }

    /**
     * 扫码支付-创建订单 获取收款码
     * @param dataParams
     */
    public BaseRequestBean submitOrderAndGetPayQrCode(ChargePayOrderSubmitE dataParams){
        APICode = "5102";
        // Rounds the caller's own PayAmount in place to two places by parsing getRound's text
        // result, so the caller's entity holds the rounded value after this call.
        dataParams.PayAmount = Double.valueOf(Utils.getRound(dataParams.PayAmount, 2));
        t.Data = dataParams;
        return t;
    }

    /**
     * 扫码支付-创建订单 获取收款结果
     * @param dataParams
     */
    public BaseRequestBean submitOrderAndGetPayResult(ChargePayOrderSubmitE dataParams){
        APICode = "5103";
        // Same in-place rounding as the QR-code builder above; only the call code differs.
        dataParams.PayAmount = Double.valueOf(Utils.getRound(dataParams.PayAmount, 2));
        t.Data = dataParams;
        return t;
    }

    /**
     * 扫码支付-查询订单是否支付成功
     */
    public HashMap<String, String> checkOrderIsPaySuccess(
            String orderNo, String PrecinctShortName){
        APICode = "5104";

        // Order number and precinct identify the order to poll; nothing is added beyond what
        // getReqData supplies.
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("OrderNo", orderNo);
        reqData.put("PrecinctShortName", PrecinctShortName);
        return reqData;
    }

    public HashMap<String, String> submitOrderAndPayByCash(
            String ContractNo,
            double PayAmount,
            String PayDate,
            String PrecinctShortName){
        APICode = "5002";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ContractNo", ContractNo);
        reqData.put("PayAmount", Utils.getRound(PayAmount, 2));
        reqData.put("PayDate", PayDate);
        reqData.put("PrecinctShortName", PrecinctShortName);
        // SquareTypeID and Remark are fixed here rather than taken from the caller, unlike
        // syncPaySuccess, where SquareTypeID is a parameter.
        reqData.put("SquareTypeID", "110");
        reqData.put("Remark", "TRADE_SUCCESS");
        return reqData;
    }

    /**
     * 收银台：获取订单详情
     */
    public HashMap<String, String> getOrderDetail(
            String OrderNo, long ChargeDetailID){
        APICode = "5106";
        HashMap<String, String> reqData = super.getReqData();
        // A non-zero ChargeDetailID wins and OrderNo is then not sent at all. For example, ("A1",
        // 0) sends OrderNo=A1, while ("A1", 7) sends only ChargeDetailID=7, so the two keys never
        // appear together.
        if(ChargeDetailID != 0) reqData.put("ChargeDetailID", ChargeDetailID+"");
        else reqData.put("OrderNo", OrderNo);
        return reqData;
    }

    /**
     * 收银台：订单取消
     */
    public HashMap<String, String> doOrderCancel(
            String OrderNo){
        APICode = "5108";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("OrderNo", OrderNo);
        return reqData;
    }
    /**
     * 收银台：订单退款
     */
    public HashMap<String, String> doOrderRefunds(
            String OrderNo, double OrderAmount, String PrecinctShortName, int PayType, String RefundReason){
        APICode = "5109";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("OrderNo", OrderNo);
        // The amount goes out as getRound's two-place text, and PayType as its decimal string.
        reqData.put("OrderAmount", Utils.getRound(OrderAmount, 2));
        reqData.put("PrecinctShortName", PrecinctShortName);
        reqData.put("PayType", PayType+"");
        reqData.put("RefundReason", RefundReason);
        return reqData;
    }

    /**
     * 收银台：开票
     */
    public HashMap<String, String> doPrintBill(
            String OrderNo, String ChargeDetailIDList, ChargePayBillE paramD){
        APICode = "5110";
        HashMap<String, String> reqData = super.getReqData();
        // TextUtils.isEmpty treats both null and "" as empty, so a present order number takes
        // precedence and ChargeDetailIDList is sent only when there is none; the two are never
        // sent together.
        if(!TextUtils.isEmpty(OrderNo)) reqData.put("OrderNo", OrderNo);
        else reqData.put("ChargeDetailIDList", ChargeDetailIDList);

        // paramD's fields are read directly, so it must not be null. Each value is sent under the
        // key shown, with BillRise going out as BillTitle.
        reqData.put("KPRUserName", paramD.KPRUserName);
        reqData.put("FHRUserName", paramD.FHRUserName);
        reqData.put("BillTitle", paramD.BillRise);
        reqData.put("CustomerTaxCode", paramD.CustomerTaxCode);
        reqData.put("CustomerAddressPhone", paramD.CustomerAddressPhone);
        reqData.put("CustomerBankAccount", paramD.CustomerBankAccount);
        reqData.put("BillRemark", paramD.BillRemark);
        reqData.put("BillType", paramD.BillType);
        reqData.put("GmfLxfs", paramD.GmfLxfs);
        reqData.put("Email", paramD.Email);
        reqData.put("ListStandard", paramD.ListStandard);
        return reqData;
    }

    /**
     * 收银台：获取开票历史记录
     */
    public HashMap<String, String> getBillHistory(
            String BillTitle, long customerId){
        APICode = "5123";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("BillTitle", BillTitle);
        // customerId is turned into decimal text, so 0 is sent as "0" rather than left out.
        reqData.put("CustomerID", customerId+"");

        return reqData;
    }

    /**
     * 收银台：获取支付须知
     */
    public HashMap<String, String> getDetailNeedKnow(
            long HouseID, String ChargeIDs){
        APICode = "5124";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("HouseID", HouseID+"");
        reqData.put("ChargeIDs", ChargeIDs);

        return reqData;
    }

    /**
     * 扫码支付-创建订单 获取平台单号
     * @param dataParams
     */
    public HashMap<String, Object> submitOrderAndGetOrderNo(ChargePayOrderSubmitE dataParams){
        APICode = "5101";
        // This map holds Object values and is not seeded by getReqData. Entries such as
        // DiscountList and SplitAccInfoItems go in as whatever types the entity holds rather than
        // as text.
        HashMap<String, Object> reqData = new HashMap<String, Object>();
        reqData.put("PrecinctShortName", dataParams.PrecinctShortName);
        // The entity's ContractNo field is sent under the plural key ContractNos.
        reqData.put("ContractNos", dataParams.ContractNo);
        reqData.put("dContractNos", dataParams.dContractNos);
        reqData.put("SubjectName", dataParams.Subject);
        reqData.put("OrderAddress", dataParams.OrderAddress);
        // Only the amount and PayType are turned into text here; SourceIncome is put as the
        // integer 3.
        reqData.put("OrderAmount", Utils.getRound(dataParams.PayAmount, 2));
        reqData.put("PayType", dataParams.PayType + "");
        reqData.put("DepositDetail", dataParams.DepositDetail);
        reqData.put("PreDetail", dataParams.PreDetail);
        reqData.put("DiscountMode", dataParams.DiscountMode);
        reqData.put("DiscountList", dataParams.DiscountList);
        reqData.put("CustomerID", dataParams.CustomerID);
        reqData.put("BillID", dataParams.BillID);
        reqData.put("PushType", dataParams.PushType);
        reqData.put("SplitAccInfoItems", dataParams.SplitAccInfoItems);
        reqData.put("SourceIncome", 3);
        reqData.put("PayBankID", dataParams.PayBankID);

        return reqData;
    }

    /**
     * 同步缴费支付结果
     * @param type 1：按 500203 同步，其他：按 5002 同步
     * @param IDs
     * @param OrderNo
     * @param PayAmount
     * @param BillNo
     * @param PayDate
     * @param thirdTransData
     * @return
     */
    public HashMap<String, String> syncPaySuccess(int type,
                                                  String IDs, String OrderNo, double PayAmount, String BillNo, String PayDate,
                                                  String PrecinctShortName, String SquareTypeId, String remark, String thirdTransData){
        // The base map is taken before the branch, so both call codes share getReqData's entries.
        // Type 1 selects 500203; any other value selects 5002 with a different key set.
        HashMap<String, String> reqData = super.getReqData();
        if (type == 1){
            APICode = "500203";
            // The type-1 sync sends IDs and the signed-in user's id from LocalStoreSingleton, but
            // no precinct.
            reqData.put("IDs", "" + IDs);
            reqData.put("OrderNo", OrderNo);
            reqData.put("BillNo", BillNo);
            reqData.put("PayAmount", Utils.getRound(PayAmount, 2));
            reqData.put("PayDate", PayDate);
            reqData.put("SquareTypeID", SquareTypeId);
            reqData.put("UserID", LocalStoreSingleton.getInstance().getUserId() + "");
            reqData.put("ThirdTransData", thirdTransData);
        }else{
            APICode = "5002";
            // In the 5002 branch the order number is sent as OutTradeNo and the caller's remark as
            // PayRemark, while Remark is fixed to TRADE_SUCCESS and IDs is not sent. DBID comes
            // from the stored sub-database config id, and Type is fixed to AgileCcb.
            reqData.put("OutTradeNo", OrderNo);
            reqData.put("PayAmount", Utils.getRound(PayAmount, 2));
            reqData.put("BillNo", BillNo);
            reqData.put("PayDate", PayDate);
            reqData.put("PrecinctShortName", PrecinctShortName);
            reqData.put("SquareTypeID", SquareTypeId);
            reqData.put("Remark", "TRADE_SUCCESS");
            reqData.put("PayRemark", remark);
            reqData.put("ThirdTransData", thirdTransData);
            reqData.put("DBID", LocalStoreSingleton.getInstance().getSubDBConfigID() + "");
            reqData.put("Type", "AgileCcb");
        }

        return reqData;
    }

    /**单据信息*/
    public HashMap<String, String> getDzBill(String DzIDs){
        APICode = "5113";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("DzIDs", DzIDs);
        return reqData;
    }


    /**获取支付配置*/
    public HashMap<String, String> getPayConfig(long PrecinctID, int PayType){
        APICode = "5114";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", "" + PrecinctID);
        reqData.put("PayType", "" + PayType);
        return reqData;
    }

    /**被扫 获取二维码*/
    public HashMap<String, String> beScanQrCodePay(String MerchantID, String PosID, String BranchID, String Pub, String OrderID, String QrCode, String Amount, String ProInfo, String Remark1, String Remark2){
        // Every argument is passed through as given, including Amount, which is not rounded here
        // unlike the double amounts elsewhere.
        APICode = "5102CCB";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("MerchantID", MerchantID);
        reqData.put("PosID", PosID);
        reqData.put("BranchID", BranchID);
        reqData.put("Pub", Pub);
        reqData.put("OrderID", OrderID);
        reqData.put("QrCode", QrCode);
        reqData.put("Amount", Amount);
        reqData.put("ProInfo", ProInfo);
        reqData.put("Remark1", Remark1);
        reqData.put("Remark2", Remark2);
        return reqData;
    }
    /**被扫 扫码支付*/
    public HashMap<String, String> scanQrCodePay(String MerchantID, String PosID, String BranchID, String Pub, String OrderID, String Payment, String Remark1, String Remark2){
        APICode = "5103CCB";
        // Starts from an empty map, so none of getReqData's entries go with this call. The same
        // holds for the two CCB builders below and for the ABC status query.
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("MerchantID", MerchantID);
        reqData.put("PosID", PosID);
        reqData.put("BranchID", BranchID);
        reqData.put("Pub", Pub);
        reqData.put("OrderID", OrderID);
        reqData.put("Payment", Payment);
        reqData.put("Remark1", Remark1);
        reqData.put("Remark2", Remark2);
        return reqData;
    }

    /**被扫 查询订单状态*/
    public HashMap<String, String> queryOrderStatus(String OrderID){
        APICode = "5104CCB";
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("OrderID", OrderID);
        return reqData;
    }
    /**被扫 订单退款*/
    public HashMap<String, String> doOrderRefundsJianHang(String MerchantID, String UserID, String Password, String OrderID, String Money){
        APICode = "5105CCB";
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("MerchantID", MerchantID);
        reqData.put("UserID", UserID);
        reqData.put("Password", Password);
        reqData.put("OrderID", OrderID);
        reqData.put("Money", Money);
        return reqData;
    }

    /**扫码支付*/
    public HashMap<String, Object> scanQrCodePayWygl(ChargePayConfigE payConfig, String authCode, double Money, String OrderNo){
        APICode = "5106PAY";
        HashMap<String, Object> reqData = new HashMap<String, Object>();
        // A fresh config object carries only the four merchant values copied from payConfig,
        // renamed: MallId to Orgid, AppID to MerchantAppId and KEY to Key.
        ChargePayConfigE MerchantData = new ChargePayConfigE();
        MerchantData.Orgid = payConfig.MallId;
        MerchantData.MerchantID =  payConfig.MerchantId;
        MerchantData.MerchantAppId = payConfig.AppID;
        MerchantData.Key = payConfig.KEY;

        reqData.put("MerchantData", MerchantData);
        // authCode is sent under the key Type. For OrderAmount, Money 0.29 gives 0.29 * 100 =
        // 28.999999999999996, which Math.round brings to 29 fen; a plain int cast would give 28.
        reqData.put("Type", authCode);
        // 金额转为分，四舍五入避免浮点误差
        reqData.put("OrderAmount", "" + (int) Math.round(Double.parseDouble(Utils.getRound(Money, 2)) * 100.0));
        reqData.put("OrderNo", OrderNo);
        reqData.put("ChannelType", "Allinpay");
        return reqData;
    }

    /**农行业金流 获取规则*/
    public HashMap<String, String> getNongHangYJLRule(){
        APICode = "GetRuleByHouse";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("DataType", "0");
        return reqData;
    }

    /** 农行业金流 订单退款 */
    public HashMap<String, String> doOrderRefundsNongHang(String OrderNo, double OrderAmount, String PrecinctShortName, int PayType, String OrderPayTime){
        APICode = "5109ABC";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("OrderNo", OrderNo);
        reqData.put("OrderAmount", Utils.getRound(OrderAmount, 2));
        reqData.put("PrecinctShortName", PrecinctShortName);
        reqData.put("PayType", PayType+"");
        reqData.put("OrderPayTime", OrderPayTime);
        // The operator id comes from the signed-in user held by LocalStoreSingleton, not from the
        // caller. OrderPayTime takes the place of the RefundReason that the generic refund builder
        // sends.
        reqData.put("OperId", LocalStoreSingleton.getInstance().getUserId() + "");

        return reqData;
    }

    /**农行业金流 查询订单状态*/
    public HashMap<String, String> queryNongHangYJLOrderStatus(String OrderNo){
        APICode = "5104ABC";
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("OrderNo", OrderNo);
        return reqData;
    }

    /** 获取支付银行列表 */
    public HashMap<String, String> getPayBank(){
        APICode = "5175";
        HashMap<String, String> reqData = new HashMap<String, String>();
        // The precinct is read from LocalStoreSingleton and is the only entry, since this map is
        // not seeded by getReqData.
        reqData.put("PrecinctID", LocalStoreSingleton.getInstance().getPrecinctID() + "");
        return reqData;
    }
}
