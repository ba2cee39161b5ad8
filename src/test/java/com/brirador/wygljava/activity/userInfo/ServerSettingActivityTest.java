/*
 * Drives the first-run server setup end to end under Robolectric. The login screen opens the
 * server setting screen, a faked scanner result fills in the server, and saving is confirmed
 * through a dialog. The test then checks each place the saved server reaches: the HTTP helper's
 * URL, the stored preference, the local server table and the first-run flag. Finally it hands the
 * setting screen's result back to login and checks login's label.
 */
package com.brirador.wygljava.activity.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.system.B_SystemServer_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingActivityTest {

    @Test
    public void scannedServerIsSavedAndUsed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txvServerSetting).performClick();
        // The intent login fired is reused twice: once to start the setting screen, and again to
        // hand its result back to login.
        Intent toSetting = shadowOf(login).getNextStartedActivity();
        ServerSettingActivity setting = Robolectric.buildActivity(ServerSettingActivity.class, toSetting).setup().get();
        // first run: only the scan button works until a code is read
        assertEquals(View.VISIBLE, setting.findViewById(R.id.lnlMask).getVisibility());

        setting.findViewById(R.id.btnScan).performClick();
        Intent toScanner = shadowOf(setting).getNextStartedActivity();
        shadowOf(setting).receiveResult(toScanner, Activity.RESULT_OK,
                new Intent().putExtra("result", "本机,127.0.0.1:8081/api,127.0.0.1:8081/"));
        assertEquals(View.GONE, setting.findViewById(R.id.lnlMask).getVisibility());
        setting.findViewById(R.id.btnSave).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work still posted on the main looper after the dialog button, so the save and
        // finish happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals("http://127.0.0.1:8081/api", HttpTask.getServerUrl("1"));
        assertEquals("http://127.0.0.1:8081/api", Utils.getData(RuntimeEnvironment.getApplication(), "ServerUrl"));
        assertEquals("本机", B_SystemServer_Sql.getInstance(setting).getAll(new ReturnCodeE()).get(0).ServerName);
        assertTrue(!LocalStoreSingleton.getInstance().getIsFirstRun());

        // The data intent is null, so login's new label cannot come from the result extras and
        // must come from the stored server.
        shadowOf(login).receiveResult(toSetting, Activity.RESULT_OK, null);
        assertEquals("服务器设置（本机）", ((TextView) login.findViewById(R.id.txvServerSetting)).getText().toString());
    }
}
