/*
 * Walks the app's first run end to end in a single Robolectric test and prints each screen as an
 * indented text outline. start() picks the data JSON, takes the first WZUser row as the
 * credentials, and starts the server on a free port. It then drives launcher, log-in, server
 * setting, scanner result, save confirmation, log-in again, the screen the log-in opens, and a
 * second launcher. Robolectric never starts the next activity itself, so each screen is built by
 * hand from the intent the previous one recorded. Replies arrive on another thread, so screens are
 * read only after the main looper has been idled.
 */
package com.brirador.wygljava;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.activity.Launcher;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.activity.userInfo.ServerSettingActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StandInServer;

/**
 * The start (README): the stand-in server with a data file (-Dstart.data, else the demo data),
 * then the launcher under Robolectric as a user meets it: the log-in, the server setting (the
 * server's QR code, as the first run asks), the log-in with the data file's first user, the
 * main screen after it, and the launcher again with the stored log-in. Prints what each screen shows.
 * Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        String path = System.getProperty("start.data");
        // A null or empty property falls back to the bundled demo data; otherwise the named file
        // is read whole as UTF-8.
        String data = path == null || path.isEmpty() ? CoreServer.demoData()
                : new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        // The credentials are taken from tables.WZUser[0], so a data file without that table or
        // with an empty array fails here, before any server is started.
        JSONObject user = JSON.parseObject(data).getJSONObject("tables").getJSONArray("WZUser").getJSONObject(0);
        // Port 0 asks for any free port; every later address is read back through server.url().
        StandInServer server = CoreServer.start(data);
        System.out.println("stand-in server at " + server.url() + " with " + (path == null ? "the demo data" : path));
        try {
            // setup() runs the activity through create, start and resume; the launcher's routing
            // decision is only recorded as its next started intent.
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            System.out.println("Launcher -> " + next.getComponent().getShortClassName());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            print(login);

            // Opening the server setting from the log-in keeps its intent in toSetting, so the
            // result can be handed back to the log-in later.
            login.findViewById(R.id.txvServerSetting).performClick();
            Intent toSetting = shadowOf(login).getNextStartedActivity();
            ServerSettingActivity setting = Robolectric.buildActivity(ServerSettingActivity.class, toSetting).setup().get();
            print(setting);
            setting.findViewById(R.id.btnScan).performClick();
            Intent toScanner = shadowOf(setting).getNextStartedActivity();
            // Three comma-separated fields, a label and two addresses built from the server URL,
            // delivered under the "result" extra the way the scanner screen returns it.
            String code = "本机," + server.url() + "newseeserver.aspx," + server.url();
            System.out.println("-> " + toScanner.getComponent().getShortClassName() + ": the user scans \"" + code + "\"");
            // receiveResult calls the setting screen's onActivityResult as if the scanner activity
            // had finished with RESULT_OK.
            shadowOf(setting).receiveResult(toScanner, Activity.RESULT_OK, new Intent().putExtra("result", code));
            print(setting);
            setting.findViewById(R.id.btnSave).performClick();
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            System.out.println("dialog: " + shadowOf(confirm).getMessage() + " -> 确定");
            // Confirming runs the save; idling the looper afterwards lets the queued main-thread
            // work post its toast before it is printed.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Hands the setting screen's own result code back to the log-in, as the system would
            // when it finishes; no data intent is needed.
            shadowOf(login).receiveResult(toSetting, shadowOf(setting).getResultCode(), null);

            type(login, R.id.edtAccount, user.getString("Account"));
            type(login, R.id.edtPassword, user.getString("PassWord"));
            print(login);
            login.findViewById(R.id.btnLogin).performClick();
            // Success is the log-in finishing; failure shows up as a toast starting with the
            // account-error text, so the wait ends in either case.
            CoreServer.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast().startsWith("账号"));
            // On a failed log-in only the toast is printed; the finally block still stops the
            // server.
            if (!login.isFinishing()) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            // After a successful log-in, the singleton holds the user, department and property the
            // server returned.
            LocalStoreSingleton store = LocalStoreSingleton.getInstance();
            System.out.println("logged in: " + store.getUserName() + " (" + store.getUserId() + "), " + store.getDepartmentName()
                    + ", " + store.getPrecinctName());
            show(shadowOf(login).getNextStartedActivity());

            // A fresh launcher reads the stored log-in from the singleton, so it should route past
            // the log-in screen this time.
            Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
            System.out.print("Launcher again (stored log-in) -> ");
            show(shadowOf(again).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    /** The screen the intent names, started and printed once the server's replies are in. */
    @SuppressWarnings("unchecked")
    private static void show(Intent intent) throws Exception {
        // The class comes from the intent's component name; the unchecked cast holds because only
        // activity intents reach here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Without knowing which replies a given screen waits for, it idles for a fixed 50 rounds
        // of about 10 ms each, instead of polling a condition.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        print(activity);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Prints the activity's simple name, then its whole decor view tree indented three spaces.
     */
    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "   ");
    }

    private static void print(View view, String indent) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A bit test, so any input type carrying this variation bit is masked as a password.
            boolean secret = (text.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            // Text is shown, masked or plain; empty text falls back to the hint in parentheses; no
            // hint gives "", which is not printed.
            String shown = text.getText().length() > 0 ? (secret ? "******" : text.getText().toString())
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                // EditText is checked first because it is itself a TextView; any other clickable
                // TextView is labelled a button.
                String kind = view instanceof EditText ? "[input] " : text.isClickable() ? "[button] " : "";
                System.out.println(indent + kind + shown + (view.isEnabled() ? "" : " (disabled)"));
            }
        } else if (view instanceof ViewGroup) {
            // Only groups recurse; leaves that are not TextViews, such as images, print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
