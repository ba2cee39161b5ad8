/*
 * Alert dialog that shows the payment notes for one house. show first opens the dialog with an
 * empty message. It then collects the house ID and a comma-joined list of ChargeIDs from every
 * bill in every group, and sends them through its own HttpTask. The reply fills in the message:
 * the joined note texts, a placeholder when there are none, or an error text on failure.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;

import java.util.List;

/**
 * 房屋缴费须知：按房屋与其账单的收费ID向服务端查询（5124）后显示
 */
public class ChargeQueryDetailNeedKnowDialog extends AlertDialog {

    private final Activity activity;
    private final ChargeQueryDetailHouseE house;

    public ChargeQueryDetailNeedKnowDialog(Activity activity, String title, ChargeQueryDetailHouseE house) {
        super(activity);
        this.activity = activity;
        this.house = house;
        setTitle(title);
        // An empty message set before showing makes the dialog create its message view, so the
        // text set after the reply can appear.
        setMessage("");
        // A null listener means the button only closes the dialog.
        setButton(BUTTON_POSITIVE, "知道了", (OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        long houseID = 0;
        String chargeIDs = "";
        for (ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE group : house.lstChargeTypeAndYear) {
            for (ChargeQueryUnpayE unpay : group.lstChargeUnpay) {
                // houseID ends up as the last bill's HouseID, or 0 if the house has no bills.
                // chargeIDs comes out as, for example, 11,12,13.
                houseID = unpay.HouseID;
                chargeIDs += (chargeIDs.isEmpty() ? "" : ",") + unpay.ChargeID;
            }
        }
        B_ChargePay bllOn = new B_ChargePay();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getDetailNeedKnow(houseID, chargeIDs);
        new HttpTask(activity, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData data, String tag) {
                StringBuilder builder = new StringBuilder();
                List<?> list = data.Record;
                if (list != null) {
                    for (Object item : list) {
                        // Each record is read as a JSONObject, and blank Content values are
                        // skipped.
                        String content = ((JSONObject) item).getString("Content");
                        if (!TextUtils.isEmpty(content)) {
                            builder.append(content).append('\n');
                        }
                    }
                }
                // trim removes the trailing newline. Without any content the placeholder text is
                // shown.
                setMessage(builder.length() == 0 ? "暂无须知" : builder.toString().trim());
            }

            @Override
            public void onHttpFailure(BaseResponseData data, String tag) {
                // Shows the server's error message, or a fixed text when there is no response
                // object.
                setMessage(data == null ? "获取失败" : data.NWErrMsg);
            }

            // No loading dialog is opened here, so there is nothing to close.
            @Override
            public void onHttpFinish() {
            }
        }).doRequest(requestBean);
    }
}
