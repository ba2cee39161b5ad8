/*
 * Builds the request payloads for the app's charge-related server calls. Each method first sets
 * the inherited APICode field to pick the server operation. Most methods then take the map from
 * the superclass getReqData() and add body fields as strings. Two of them, AddTempPay and
 * AddDepositPay, instead put an entity into one shared BaseRequestBean and return that bean.
 * APICode is instance state that every builder overwrites, so its value is whatever the last
 * method called on this instance set. Numbers are turned into text with "" + value, Date arguments
 * are formatted as yyyy-MM-dd, and many optional fields are left out when null, empty or not
 * positive.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.text.TextUtils;

import com.brirador.wygljava.activity.charge.ChargeQueryDetailFilterDialog;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class B_Charge extends BBase {
    public int Code;
    public String Summary;
    /**
     * A single bean per instance, reused by both save builders: each call replaces its Data, so a
     * bean returned earlier sees the newer entity after a later call.
     */
    BaseRequestBean request = new BaseRequestBean();

    public B_Charge() {
        // Links the bean back to this builder through t once, at construction, so every bean the
        // save builders return already carries it.
        request.t = this;
    }

    // 全部-当前周期已出账单
    public HashMap<String, String> getChargeQueryUnpayList(long customerID, long houseID, String precinctShortName, Date beginDate, Date endDate, int pageSize, int pageIndex, int collectType, int isTemp) {
        // Passes a null filter, so none of the filter-driven keys (ChargeItemID, StartDate,
        // EndDate, list-based HouseID) are added.
        return getChargeQueryUnpayList(customerID, houseID, precinctShortName, beginDate, endDate, pageSize, pageIndex, collectType, isTemp, null);
    }

    // 全部-当前周期已出账单
    public HashMap<String, String> getChargeQueryUnpayList(long customerID, long houseID, String precinctShortName, Date beginDate, Date endDate, int pageSize, int pageIndex, int collectType, int isTemp, ChargeQueryDetailFilterDialog.ChargeQueryDetailFilterE filter) {
        APICode = "5001";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CompanyID", "" + LocalStoreSingleton.getInstance().getPrecinctID());
        // The CompanyID key above is filled from the stored precinct ID. PrecinctShortName is put
        // exactly as given, even when it is null.
        param.put("PrecinctShortName",precinctShortName);
        // Only one ID is sent: a positive customerID gives CustomerID alone. Otherwise HouseID is
        // sent, even when it is 0 or negative. For example, customerID 0 and houseID 12 send
        // HouseID "12" and no CustomerID.
        if(customerID>0){
            param.put("CustomerID", "" + customerID);
        }else{
            param.put("HouseID", "" + houseID);
        }
        // The charge-date bounds are optional, and a null Date leaves its key out entirely rather
        // than sending an empty value.
        if(beginDate!=null)
            param.put("BeginChargeDate", DataUtils.getDateStrFormat(beginDate,"yyyy-MM-dd"));
        if(endDate!=null)
            param.put("EndChargeDate", DataUtils.getDateStrFormat(endDate,"yyyy-MM-dd"));
        param.put("PageSize", "" + pageSize);
        param.put("PageIndex", "" + pageIndex);
        // IsNew is always "1" for this query, whatever the arguments are.
        param.put("IsNew", "1");
        param.put("CollectType", "" + collectType);
        param.put("IsTemp", "" + isTemp);

        // 收费明细过滤筛选条件
        if (filter != null) {
            // The selected charge items become one comma-separated string of each value's
            // ChargeItemID, not of the map keys. Values with ChargeItemID 3 and 7 give "3,7", in
            // the map's iteration order.
            if (filter.MapChargeItem != null && !filter.MapChargeItem.isEmpty()) {
                String chargeItemIDString = "";
                for (Map.Entry<Long, ChargeTempPayChargeIDE> entry : filter.MapChargeItem.entrySet()) {
                    ChargeTempPayChargeIDE chargeIDE = entry.getValue();
                    // The separator is added only once the string is non-empty, so the first ID
                    // has no leading comma.
                    chargeItemIDString += (chargeItemIDString.isEmpty() ? "" : ",") + chargeIDE.ChargeItemID;
                }

                param.put("ChargeItemID",chargeItemIDString);
            }
            // These filter dates are already strings and are sent unformatted under StartDate and
            // EndDate. The Date arguments above go under different keys.
            if (!TextUtils.isEmpty(filter.CalcStartDate)) {
                param.put("StartDate", filter.CalcStartDate);
            }

            if (!TextUtils.isEmpty(filter.CalcEndDate)) {
                param.put("EndDate", filter.CalcEndDate);
            }

            // A non-empty house list overwrites any HouseID put earlier, because HashMap.put
            // replaces the value. When customerID was positive, it adds HouseID next to
            // CustomerID. Houses 5 and 9 give "5,9".
            if (filter.LstHouse != null && !filter.LstHouse.isEmpty()) {
                String houseIDString = "";
                for (ChargeQueryE houseE : filter.LstHouse) {
                    houseIDString += (houseIDString.isEmpty() ? "" : ",") + houseE.HouseID;
                }

                param.put("HouseID",houseIDString);
            }

        }

        return param;
    }

    // 查询缴费记录
    public HashMap<String, String> getChargeQueryPaidList(long customerID, long houseID, long precinctID, Date strDate, Date endDate, Date strPayDate, Date endPayDate, int pageSize, int pageIndex, String squareTypeID, int isTemp) {
        // Unlike the unpaid query, the precinct comes from the precinctID argument instead of
        // local storage.
        APICode = "5008";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("PrecinctID", "" + precinctID);
        // This uses the same either-or rule as the unpaid query: a positive customer ID suppresses
        // HouseID.
        if(customerID>0){
            param.put("CustomerID", "" + customerID);
        }else{
            param.put("HouseID", "" + houseID);
        }
        // Two independent optional ranges are sent: the charge period as StartDate and EndDate,
        // and the payment period as StartPaid and EndPaid. Each bound is left out when null.
        if (strDate != null)
            param.put("StartDate", DataUtils.getDateStrFormat(strDate,"yyyy-MM-dd"));

        if (endDate != null)
            param.put("EndDate", DataUtils.getDateStrFormat(endDate,"yyyy-MM-dd"));

        if (strPayDate != null)
            param.put("StartPaid", DataUtils.getDateStrFormat(strPayDate,"yyyy-MM-dd"));

        if (endPayDate != null)
            param.put("EndPaid", DataUtils.getDateStrFormat(endPayDate,"yyyy-MM-dd"));

        param.put("PageSize", "" + pageSize);
        param.put("PageIndex", "" + pageIndex);
        // squareTypeID is put as given, with no null check.
        param.put("SquareTypeID", squareTypeID);

        param.put("IsTemp", "" + isTemp);

        return param;
    }

    // 收费小记
    public HashMap<String, String> getOrderList(long houseID,String precinctShortName, int orderStatus, Date strDate, Date endDate, int pageSize, int pageIndex,long customerId) {
        // HouseID is always sent here, even when a customer ID is also supplied.
        APICode = "5107";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params

        param.put("HouseID", "" + houseID);
        param.put("PrecinctShortName", precinctShortName);
        param.put("OrderStatus", "" + orderStatus);

        if (strDate != null)
            param.put("StartDate", DataUtils.getDateStrFormat(strDate,"yyyy-MM-dd"));

        if (endDate != null)
            param.put("EndDate", DataUtils.getDateStrFormat(endDate,"yyyy-MM-dd"));

        param.put("PageSize", "" + pageSize);
        param.put("PageIndex", "" + pageIndex);

        // Only -1 means "no customer", so 0 or any other value is sent as CustomerID.
        if(customerId!=-1)
            param.put("CustomerID","" + customerId);
        // DeviceType is "1" when the application reports isPackageChargeEasy for its own context,
        // and "0" otherwise.
        if (GlobalApplication.getInstance().isPackageChargeEasy(GlobalApplication.getInstance().getApplicationContext())) {
            param.put("DeviceType", "1");
        } else {
            param.put("DeviceType", "0");
        }
        return param;
    }

    // 收费总览
    public HashMap<String, String> getChargeOverview(long precinctID) {
        // This operation is chosen by a textual code rather than a numeric one like the other
        // builders use.
        APICode = "Charge_getChargeOverview";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("PrecinctID", "" + precinctID);
        return param;
    }

    // 临时缴费选择收费项
    public HashMap<String, String> getChargeIDAndName(long houseID, long customerID, int operateType) {
        // operateType travels under the key TypeID. The same operation code 5010 is shared with
        // the next builder.
        APICode = "5010";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("HouseID", "" + houseID);
        param.put("CustomerID", "" + customerID);
        param.put("TypeID", "" + operateType);

        return param;
    }
    // 余额赠送查询应收款项
    public HashMap<String, String> getChargeIDAndNameYS(long houseID, long customerID, int operateType, String ParentChargeID,String keyword) {
        // This reuses code 5010 and differs from getChargeIDAndName only by adding parentChargeId
        // (lower-case first letter) and KeyWord. Both are sent as given.
        APICode = "5010";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("HouseID", "" + houseID);
        param.put("CustomerID", "" + customerID);
        param.put("TypeID", "" + operateType);
        param.put("parentChargeId", ParentChargeID);
        param.put("KeyWord", keyword);
        return param;
    }

    // 临时缴费
    public BaseRequestBean AddTempPay(ChargeQueryTempPayAddE e) {
        // Balance on the caller's entity is overwritten in place with Utils.getRound(Balance, 2),
        // so the caller sees the changed value too. The entity then becomes the shared request's
        // Data, and that same request object is returned.
        APICode = "5005";

        e.Balance = Double.valueOf(Utils.getRound(e.Balance, 2));
        request.Data = e;
        return request;
    }
    // 删除已出未缴项目
    public HashMap<String, String> deleteTempChargeUnpay(String ChargeDetailID) {
        // The detail ID is passed through as a string, with no check.
        APICode = "5112";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("ChargeDetailID", ChargeDetailID);
        return param;
    }
    // 查询今日和累计收费金额
    public HashMap<String, String> getChargeToday(long precinctID, int operateType, int isSubmit) {
        APICode = "5116";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("PrecinctID", "" + precinctID);
        // operateType is sent as IsAll and isSubmit as TypeID, so the parameter names don't match
        // their keys.
        param.put("IsAll","" + operateType);
        param.put("TypeID", "" + isSubmit);
        // This uses the same DeviceType rule as getOrderList.
        if (GlobalApplication.getInstance().isPackageChargeEasy(GlobalApplication.getInstance().getApplicationContext())) {
            param.put("DeviceType", "1");
        } else {
            param.put("DeviceType", "0");
        }
        return param;
    }

    // 查询金额汇总
    public HashMap<String, String> getChargeAmount(long precinctID, int operateType, String CalcStartDate,String CalcEndDate) {
        APICode = "5115";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("PrecinctID", "" + precinctID);
        param.put("TypeID","" + operateType);

        // TextUtils.isEmpty treats null and "" alike, so either value leaves the bound out.
        if (!TextUtils.isEmpty(CalcStartDate))
            param.put("CalcStartDate", CalcStartDate);

        if (!TextUtils.isEmpty(CalcEndDate))
            param.put("CalcEndDate", CalcEndDate);

        return param;
    }

    // 搜索业主列表
    public HashMap<String, String> searchCustomer(int currPage, int pageSize, String keyWord) {
        APICode = "2014";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CurrentPage","" + currPage);
        param.put("PageSize","" + pageSize);
        param.put("Keyword", keyWord);
        return param;
    }
// 搜索业主或房产（关键字和房产ID上送一个）
    public HashMap<String, String> searchCustomerAndHouse(int currPage, int pageSize, String KeyWord,long houseID) {
        APICode = "2016";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CurrentPage","" + currPage);
        param.put("PageSize","" + pageSize);
        // The key names disagree: KeyWord here versus Keyword in searchCustomer. Both KeyWord and
        // HouseID are added if both are given. A house ID of 0 or less is left out.
        if(KeyWord!=null)
        	param.put("KeyWord","" + KeyWord);
        if(houseID>0)
        	param.put("HouseID","" + houseID);
        return param;
    }


    // 获取房产列表
    public HashMap<String, String> getHouseTree(long treeID, int treeLevelType) {
        APICode = "2050";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("HouseID", "" + treeID);
        param.put("PageIndex", "" + treeLevelType);
        param.put("PageSize", "300");
        return param;
    }

    // 根据客户ID查询房号
    public HashMap<String, String> getHouseByCustomer(long customerID) {
        APICode = "5154";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CustomerID", "" + customerID);
        return param;
    }
    // 查询打印已打印的张数
    public HashMap<String, String> getPrintCount(String orderNo) {
        APICode = "5150";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("OrderNo", orderNo);
        return param;
    }

    /**
     * 收入交班确认
     *
     * @param userId    交班人的User ID
     * @param startTime （交班开始日期，交款日期）
     * @param endTime   （交班结束日期）
     *
     */
    public HashMap<String, String> doSplit(long userId, Date startTime, Date endTime, String ids, double ChargeSum1) {
        APICode = "5152";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("UserID", "" + userId);
        // These dates, like others in this class, are left out when null. ids is put raw after
        // them.
        if (startTime != null)
            param.put("StartDate", DataUtils.getDateStrFormat(startTime,"yyyy-MM-dd"));

        if (endTime != null)
            param.put("EndDate", DataUtils.getDateStrFormat(endTime,"yyyy-MM-dd"));

        param.put("IDs",ids);
        // ChargeSum1 is added only when the stored company ID string equals "2". The double is
        // turned into text directly, so 12.5 becomes "12.5".
        if ("2".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            param.put("ChargeSum1","" + ChargeSum1);
        }
        return param;
    }

    // 押金或预收保存
    public BaseRequestBean AddDepositPay(ChargeQueryDepositPayAddE e) {
        // This follows the same steps as AddTempPay but under code 5118. Because the request bean
        // is shared, it replaces Data on any bean AddTempPay returned earlier.
        APICode = "5118";

        e.Balance = Double.valueOf(Utils.getRound(e.Balance, 2));
        request.Data = e;
        return request;
    }

    // 获取该客户下的押金或预收列表
    public HashMap<String, String> getDepositOrPreList(long customerID, long houseID, Date startTime, Date endTime, int pageSize, int pageIndex, int typeID) {
        APICode = "5117";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CustomerID", "" + customerID);
        // CustomerID is always sent, even when it is 0. When both IDs are 0, HouseID carries the
        // stored precinct ID instead. For example, (0, 0) sends HouseID equal to that precinct ID.
        if(customerID==0&&houseID==0){
            houseID = LocalStoreSingleton.getInstance().getPrecinctID();//定义成小区ID
        }
        param.put("HouseID", "" + houseID);

        if (startTime != null)
            param.put("PayBeginDate", DataUtils.getDateStrFormat(startTime,"yyyy-MM-dd"));

        if (endTime != null)
            param.put("PayEndDate", DataUtils.getDateStrFormat(endTime,"yyyy-MM-dd"));

        // This operation uses RecordCount and CurIndex for paging instead of PageSize and
        // PageIndex. DBID comes from local storage.
        param.put("RecordCount", "" + pageSize);
        param.put("CurIndex", "" + pageIndex);
        param.put("TypeID", "" + typeID);
        param.put("DBID", "" + LocalStoreSingleton.getInstance().getSubDBConfigID());
        return param;
    }

    // 交班详单-必须
    public HashMap<String, String> getChangingDetail(long userID, Date ChangingDate, int IsCount) {
        APICode = "5151";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("UserID", "" + userID);
        // ChangingDate is formatted with no null check, unlike the optional dates in the other
        // builders.
        param.put("ChangingDate", DataUtils.getDateStrFormat(ChangingDate, "yyyy-MM-dd"));
        param.put("IsCount", "" + IsCount);
        return param;
    }

    // 交款按房号和客户查询表的应收预存费
    public HashMap<String, String> getPreCharge(long CustomerID, long HouseID) {
        APICode = "5004";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CustomerID", "" + CustomerID);
        param.put("HouseID", "" + HouseID);
        return param;
    }

    // 查询减免类型
    public HashMap<String, String> getDiscountType(long precinctID) {
        APICode = "5125";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("UserID", "" + precinctID);
        return param;
    }

    // 微信支付宝短连接
    public HashMap<String, String> getShortUrl(String url) {
        APICode = "5300";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("Url", url);
        // UserID comes from local storage, not from an argument.
        param.put("UserID", LocalStoreSingleton.getInstance().getUserId() + "");
        return param;
    }

    // 微信支付宝扫码后修改支付状态
    public HashMap<String, String> setIsSign(String OrderNo,String ThirdTransdata) {
        APICode = "5155";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("OrderNo", OrderNo);
        param.put("ThirdTransData", ThirdTransdata);
        return param;
    }

    //轻生活-获取订单记录
    public HashMap<String, String> getSyncPayList(long customerID,long houseID,long MyUserID,String BeginDate,String EndDate,String BillNum) {
    	// The dates arrive as strings and are sent unformatted, next to BillNum. ViewMode is
    	// always "1".
    	APICode = "500202";
    	// set header params
    	HashMap<String, String> param = super.getReqData();
    	// set body params
    	param.put("CustomerID", "" + customerID);
    	param.put("HouseID", "" + houseID);
    	param.put("UserID", "" + MyUserID);
        param.put("BeginDate", BeginDate);
        param.put("EndDate", EndDate);
        param.put("BillNum", BillNum);
        param.put("ViewMode","" + 1);
        return param;
    }
    //轻生活-查询抬头列表
    public HashMap<String, String> getBillInfoList(long customerID) {
    	APICode = "5170";
    	// set header params
    	HashMap<String, String> param = super.getReqData();
    	// set body params
    	param.put("CustomerID", "" + customerID);
    	return param;
    }
    //轻生活-添加/修改抬头
    public HashMap<String, String> addoreditBillInfo(long customerID,long BillID,String BillTitle,String CustomerTaxCode) {
    	APICode = "5171";
    	// set header params
    	HashMap<String, String> param = super.getReqData();
    	// set body params
    	param.put("CustomerID", "" + customerID);
    	// All four fields are sent on every call.
    	param.put("BillID","" + BillID);
    	param.put("BillTitle", BillTitle);
    	param.put("CustomerTaxCode", CustomerTaxCode);
    	return param;
    }
    // 轻生活-删除抬头
    public HashMap<String, String> deleteBillInfo(long BillID) {
        APICode = "5172";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("BillID", "" + BillID);
        return param;
    }

    // 轻生活-设置发票接收方式
    public HashMap<String, String> getOrModifyPushMode(long customerID,String MobilePhone,String Email) {
        APICode = "5173";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CustomerID", "" + customerID);
        // Both contact fields are put as given, even when null.
        param.put("MobilePhone", MobilePhone);
        param.put("Email", Email);
        return param;
    }

    // 轻生活-查询联系方式
    public HashMap<String, String> getRecentBillAndPush(long customerID) {
        APICode = "5174";
        // set header params
        HashMap<String, String> param = super.getReqData();
        // set body params
        param.put("CustomerID", "" + customerID);
        return param;
    }

    // 轻生活-搜索业主成功
    public HashMap<String, String> searchCustomerAndMobile(String keyWord) {
        APICode = "5210";

        // This builds a fresh HashMap instead of calling getReqData(), so none of the superclass
        // header fields are included. Only PrecinctID (from storage) and Keyword are sent.
        HashMap<String, String> param = new HashMap<>();
        param.put("PrecinctID", "" + LocalStoreSingleton.getInstance().getPrecinctID());
        param.put("Keyword", keyWord);
        return param;
    }
}
