package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the chat UI kit's user display (the chat service can't be had here): there are no
 * chat user profiles, so a user shows under the user name and the avatar keeps its placeholder.
 */
public class EaseUserUtils {

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            textView.setText(username);
        }
    }
}
