/*
 * Trampoline activity that push receivers start with the message payload under EXTRA_DATA.
 * onCreate reads the login state and wraps the payload in a NotifyConfig. parseIntent then picks a
 * target screen from BusinessKind, and onCreate starts it and finishes at once, so this activity
 * shows no UI of its own. Targets other than Launcher start on top of MainActivity. With no
 * payload, it opens MainActivity or Launcher only when AppManager reports one activity or fewer.
 */
package com.brirador.wygljava.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.AppManager;
import com.brirador.wygljava.activity.Launcher;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.matter.MatterDoc;
import com.brirador.wygljava.activity.matter.MatterFlowTodo;
import com.brirador.wygljava.activity.matter.MatterMail;
import com.brirador.wygljava.activity.matter.MatterNews;
import com.brirador.wygljava.activity.matter.MatterTimer;
import com.brirador.wygljava.activity.matter.MessageCenter;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.task.HXTaskDetailActivity;
import com.brirador.wygljava.activity.yazhushou.YazhushouLoginActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.mvpmodule.houseReview.HouseReviewActivity;
import com.brirador.wygljava.mvpmodule.ui.ConferenceDetailActivity;
import com.brirador.wygljava.weex.Weex;

/**
 * Push 跳转界面
 */
public class PushDelegateActivity extends AppCompatActivity {

    /**
     * Receivers put the payload under this key; the Meizu and Xiaomi receivers use the literal
     * "data", which matches it.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TARGET_PAGE_INTENT = "extra_target_page_intent";

    /**
     * Set once in onCreate before parseIntent runs, and parseIntent reads it to choose between the
     * Launcher restart and the kind-based targets.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isLogin = LocalStoreSingleton.getInstance().isLogin();
        LogUtil.d("---->pushDelegate");

        String msg = getIntent().getStringExtra(EXTRA_DATA);
        if (TextUtils.isEmpty(msg)) {
            // When AppManager reports one activity or fewer, a home screen is started:
            // MainActivity if logged in, otherwise Launcher. With more activities, finishing just
            // returns to the existing stack.
            if (AppManager.getInstance().getSize() <= 1) {
                Intent in = new Intent(this, isLogin ? MainActivity.class : Launcher.class);
                startActivity(in);
            }
            finish();
            return;
        }

        LogUtil.d("---->pushDelegate = " + msg);
        Intent in = parseIntent(this, new BriradorNotify.NotifyConfig(msg));
        // A Launcher target starts alone. This covers the logged-out restart and the kinds that
        // keep the Launcher default, such as 25.
        if (in.getComponent().getClassName().equals(Launcher.class.getName())){
            startActivity(in);
        } else {
            Intent main = new Intent(this, MainActivity.class);
            // startActivities stacks MainActivity below the target, so Back from the target lands
            // on the main screen.
            startActivities(new Intent[]{main, in});
        }

        finish();
    }

    private Intent parseIntent(Context context, BriradorNotify.NotifyConfig config) {
        // When logged out, a restart-task intent for Launcher is returned early, so it never gets
        // the sub_db_id extra.
        if (!isLogin)
            return Intent.makeRestartActivityTask(new ComponentName(context, Launcher.class));

        // Launcher is the fallback kept by kind 25, and by kind 26 when no operational message
        // exists. Kinds not listed go to MessageCenter.
        Intent in = new Intent(context, Launcher.class);
        switch (config.BusinessKind) {
            case 1:
                in = new Intent(context, MatterNews.class);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 2:
                in = new Intent(context, MatterFlowTodo.class);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 3:
                in = new Intent(context, MatterMail.class);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 4:
            // Kinds 4 and 5 share the service detail screen, passing BusinessID as ServiceID and
            // the push record's ID as PushMsgID.
            case 5:
                in = new Intent(context, ServiceDetail.class);
                in.putExtra("ServiceID", config.BusinessID);
                in.putExtra("PushMsgID", config.ID);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 10:
                in = new Intent(context, MatterTimer.class);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 11:
                in = new Intent(context, HXTaskDetailActivity.class);
                in.putExtra("ID", config.BusinessID);
                in.putExtra("PushMsgID", config.ID);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 25:
                // Kind 25 keeps the Launcher target, which onCreate starts.
                break;
            case 26:
                Intent operationalMsg = Constants.getOperationalMsg(context);

                // 没有运营消息时保留默认跳转
                if (operationalMsg != null){
                    in = operationalMsg;
                }
                break;
            case 27:
                //一键验房
                in = new Intent(context, HouseReviewActivity.class);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 28:
                in = new Intent(context, ConferenceDetailActivity.class);
                // BusinessID is cast to int because meetingId is put as an int extra.
                in.putExtra("meetingId", (int)config.BusinessID);
                break;
            case 13:
                in = new Intent(context, MatterDoc.class);
                in.putExtra("BusinessKind", config.BusinessKind);
                break;
            case 14:
                // Kinds 14, 15 and 16 all go through YazhushouLoginActivity, each with a bundle
                // carrying PushMsgID and BusinessKind.
                Bundle bundle14 = new Bundle();
                bundle14.putInt("PushMsgID", config.ID);
                bundle14.putInt("BusinessKind", config.BusinessKind);
                in = YazhushouLoginActivity.getStartIntent(context, Weex.getPath(18),  bundle14);
                break;
            case 15:
                Bundle bundle15 = new Bundle();
                bundle15.putInt("PushMsgID", config.ID);
                bundle15.putInt("BusinessKind", config.BusinessKind);
                in = YazhushouLoginActivity.getStartIntent(context, String.format(Weex.getPath(17), config.BusinessID), bundle15);
                break;
            case 16:
                Bundle bundle16 = new Bundle();
                bundle16.putInt("PushMsgID", config.ID);
                bundle16.putInt("BusinessKind", config.BusinessKind);
                in = YazhushouLoginActivity.getStartIntent(context, null, YaZhuShouHelper.getYaZhuShouURL(1001) + config.BusinessID, bundle16);
                break;
            default:
                in = new Intent(context, MessageCenter.class);
                break;
        }

        // Any non-null target gets SubDBID under sub_db_id.
        if (in != null) {
            in.putExtra("sub_db_id", config.SubDBID);
        }

        return in;
    }
}
