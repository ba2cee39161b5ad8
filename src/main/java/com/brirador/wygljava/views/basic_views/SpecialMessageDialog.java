/*
 * execute sends one request for the message list, and HttpTask calls onHttpSuccess with the reply.
 * The first record is shown in an alert only if it has an ID that differs from the one stored last
 * time. That ID is stored before the alert shows, so the same message is not shown twice in a row.
 * Failures and the end of the request are ignored.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

/**
 * The important-message prompt of the main screen: execute asks for the newest unread message
 * (48) and shows it once; the id of the message shown is kept (SpecialMessageHasShown) so it
 * does not come up again.
 */
public class SpecialMessageDialog implements HttpTask.HttpTaskImplements {

    private final Activity activity;
    private final HttpTask httpTask;

    public SpecialMessageDialog(Activity activity) {
        this.activity = activity;
        this.httpTask = new HttpTask(activity, this);
    }

    public void execute() {
        BaseRequestBean<BMessageCenter> requestBean = new BaseRequestBean<>();
        BMessageCenter t = new BMessageCenter();
        requestBean.t = t;
        requestBean.Data = t.getMessageList(1, 1, 0, 0, "");
        httpTask.doRequest(requestBean, false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        // An empty reply, or a screen already finishing, shows nothing, which avoids raising a
        // dialog on a screen that is going away.
        if (responseData.Record == null || responseData.Record.isEmpty() || activity.isFinishing()) {
            return;
        }
        JSONObject message = (JSONObject) responseData.Record.get(0);
        String id = message.getString("ID");
        // A record without an ID is skipped. Only the last shown ID is kept, so each message is
        // compared against that one alone.
        if (id == null || id.equals(LocalStoreSingleton.getInstance().getSpecialMessageHasShown())) {
            return;
        }
        // Stored before the alert appears, so the message counts as seen even if the user never
        // taps the button.
        LocalStoreSingleton.getInstance().storeSpecialMessageHasShown(id);
        new AlertDialog.Builder(activity).setTitle(message.getString("Title"))
                .setMessage(message.getString("Text")).setPositiveButton("确定", null).show();
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode) {
    }

    @Override
    public void onHttpFinish() {
    }
}
