package com.brirador.wygljava.agent.util;

import android.content.Context;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

/**
 * The count on the launcher icon. Launchers take it in their own ways that aren't had here, so
 * the count is kept in the local store (getBadgeCount).
 */
public class BadgeUtils {

    public static void setAppIconCount(Context context, int count) {
        LocalStoreSingleton.getInstance().storeBadgeCount(Math.max(count, 0));
    }

    /**
     * A message was read or came in: the screens that fetch the unread count set it again through
     * setAppIconCount, so nothing is kept here.
     */
    public static void markerChange() {
    }
}
