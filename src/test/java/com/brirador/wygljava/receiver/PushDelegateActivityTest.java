/*
 * Follows a tapped push message from MIPushReceiver into PushDelegateActivity and checks where it
 * leads. While logged out, the delegate starts Launcher with a cleared task. Once a login token is
 * stored, it starts MainActivity and then MatterNews with the message's kind and sub-database ID,
 * and it finishes in both cases. A BusinessKind 25 message passed straight in as EXTRA_DATA starts
 * Launcher and nothing else.
 */
package com.brirador.wygljava.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brirador.wygljava.activity.Launcher;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.matter.MatterNews;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push: the receiver hands it to PushDelegateActivity, which opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushDelegateActivityTest {

    /**
     * Push payload for a news item; its BusinessKind 1 and SubDBID 2 are expected to reappear as
     * MatterNews extras.
     */
    private static final String NEWS = "{\"ID\":5,\"BusinessKind\":1,\"BusinessID\":9,\"SubDBID\":2}";

    /**
     * Passes the payload to the receiver's click handler as a tapped notification and returns the
     * intent it started, which must target PushDelegateActivity.
     */
    private static Intent tap() {
        Application app = RuntimeEnvironment.getApplication();
        new MIPushReceiver().onNotificationMessageClicked(app, new MiPushMessage(NEWS));
        // The receiver starts the delegate through the application context, so the intent is read
        // from the application's shadow.
        Intent delegate = shadowOf(app).getNextStartedActivity();
        assertEquals(PushDelegateActivity.class.getName(), delegate.getComponent().getClassName());
        return delegate;
    }

    @Test
    public void aTappedNewsPushOpensTheNewsOverTheMainScreenOrTheLogInFirst() {
        // No token is stored yet, so the delegate takes the logged-out path.
        PushDelegateActivity loggedOut = Robolectric.buildActivity(PushDelegateActivity.class, tap()).setup().get();
        Intent launcher = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), launcher.getComponent().getClassName());
        // The launcher intent must carry FLAG_ACTIVITY_CLEAR_TASK, so the log-in starts on an
        // empty task.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(loggedOut.isFinishing());

        // Storing a token is enough for the next delegate to take the logged-in path.
        LocalStoreSingleton.getInstance().storeLoginUserToken("token-7");
        PushDelegateActivity loggedIn = Robolectric.buildActivity(PushDelegateActivity.class, tap()).setup().get();
        Intent news = shadowOf(loggedIn).getNextStartedActivity();// the last started, over the main screen
        assertEquals(MatterNews.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("BusinessKind", 0));
        // SubDBID from the payload arrives under the "sub_db_id" extra.
        assertEquals(2, news.getIntExtra("sub_db_id", 0));
        // MainActivity was started before the news screen, so it is the next intent consumed after
        // MatterNews.
        assertEquals(MainActivity.class.getName(), shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedIn.isFinishing());

        // Kind 25 opens the Launcher once.
        PushDelegateActivity kind25 = Robolectric.buildActivity(PushDelegateActivity.class, new Intent()
                .putExtra(PushDelegateActivity.EXTRA_DATA, "{\"ID\":6,\"BusinessKind\":25,\"BusinessID\":9}")).setup().get();
        // This delegate is built straight from EXTRA_DATA without the receiver, and the kind-25
        // path starts Launcher even though a token is still stored.
        assertEquals(Launcher.class.getName(), shadowOf(kind25).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(kind25).getNextStartedActivity());
    }
}
