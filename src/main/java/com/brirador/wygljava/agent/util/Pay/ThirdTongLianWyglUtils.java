/*
 * Hands WYGL QR payments to ChargePayQrCodeActivity. pay first loads pay config type 4, then opens
 * that screen with the order, the config and a pay-type code using request code 70.
 * setOnActivityResult turns RESULT_OK into onPaySuccess with a sync entity built from the stored
 * order, and any other result into onActionCanceled. Cancel, refund and print do nothing.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirador.wygljava.activity.charge.ChargePayQrCodeActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayConfigE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;

import java.util.List;

public class ThirdTongLianWyglUtils extends ThirdPayUtils {
    private static final String TAG = "ThirdTongLianWyglUtils";
    public static final int WYGL_REQUESTCODE_PAY_SCAN = 70;

    /**
     * Set by pay and read when the QR screen returns. Its only use is to build the sync entity.
     */
    private ChargePayOrderSubmitE payOrder;

    public ThirdTongLianWyglUtils(Activity activity) {
        super(activity);
    }

    @Override
    public void setThirdOnPayListener(ThirdOnPayListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE order) {
    }

    /**
     * 与第三方业务返回结果
     */
    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WYGL_REQUESTCODE_PAY_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // No third-party transaction data is added here. The sync entity comes from the
                // stored order alone.
                final ChargePayOrderSyncE payOrderSyncE = new ChargePayOrderSyncE(payOrder);
                mListener.onPaySuccess(payOrderSyncE);
            } else {
                mListener.onActionCanceled();
            }
        }
    }

    @Override
    public void pay(final ChargePayOrderSubmitE payOrder, final int payType) {
        this.payOrder = payOrder;

        // Pay config type 4 is fetched first. On failure nothing is launched and the listener is
        // told the action was canceled.
        getPayConfig(mActivity, 4, new OnGetPayConfigListener() {
            @Override
            public void onSuccess(ChargePayConfigE payConfig) {
                Intent intent = new Intent(mActivity, ChargePayQrCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWYGL", true);
                bundle.putSerializable("PayOrder", payOrder);
                bundle.putSerializable("ChargePayConfigE", payConfig);
                // payType 10 maps to "A01" and 11 to "W01". Any other value still launches the
                // screen, with no PayType extra.
                if (payType == 10) {
                    bundle.putString("PayType", "A01");
                } else if (payType == 11) {
                    bundle.putString("PayType", "W01");
                }
                intent.putExtras(bundle);

                mActivity.startActivityForResult(intent, WYGL_REQUESTCODE_PAY_SCAN);
            }

            @Override
            public void onFailed() {
                mListener.onActionCanceled();
            }
        });
    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE order) {

    }

    @Override
    public void print(List<ChargePayOrderDetailE> lstOrder) {

    }
}
