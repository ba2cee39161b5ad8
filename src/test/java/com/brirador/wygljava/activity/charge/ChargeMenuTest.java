/*
 * Checks two charge screens under one app-settings string: the add menu on ChargeMainActivity,
 * whose entries follow settings flags, and the about page, which shows a notice when the stored
 * version name is higher. setUp starts the server through ChargeTestEnv with a 70-character
 * settings string, and tearDown stops it, so each test begins with fresh server data.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The charge home's add menu shows the entries the settings allow; the about page tells of a newer version. */
@RunWith(RobolectricTestRunner.class)
public class ChargeMenuTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The string starts as nine characters with the ninth set, then is padded with zeros to 70
        // so that indexes 30 and 51 exist; calling setCharAt on a shorter builder would throw
        // StringIndexOutOfBoundsException.
        StringBuilder settings = new StringBuilder("000000001");
        while (settings.length() < 70) settings.append('0');
        settings.setCharAt(30, '1'); // prepayment off
        settings.setCharAt(51, '1'); // on-account items on
        server = ChargeTestEnv.start(settings.toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addMenuShowsTheAllowedEntriesAndOpensThem() {
        ChargeMainActivity main = Robolectric.buildActivity(ChargeMainActivity.class).setup().get();
        main.findViewById(R.id.imvMore).performClick();
        // Robolectric records the latest popup the application showed, so the menu is read from
        // there rather than from the activity's own views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = menu.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.rllAddDeposit).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.rllAddTemp).getVisibility());
        // With index 30 set, the prepayment entry is the only one of the four that is hidden.
        assertEquals(View.GONE, content.findViewById(R.id.rllAddPre).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.rllSyncPay).getVisibility());

        content.findViewById(R.id.rllSyncPay).performClick();
        // Robolectric records the intent without launching the activity, so only the target class
        // name can be checked here.
        assertEquals(ChargeSyncPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutTellsOfANewerVersion() {
        // The version name is stored before the activity is built, so its setup already sees a
        // version higher than the app's own and shows the notice view.
        LocalStoreSingleton.getInstance().storeVersionName("99.0.0");
        ChargeAboutActivity about = Robolectric.buildActivity(ChargeAboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_notify).getVisibility());
        // The shown version is the app's own, not the stored 99.0.0.
        assertEquals("版本号：3.3.20220411", ((TextView) about.findViewById(R.id.txvVersion)).getText().toString());
    }
}
