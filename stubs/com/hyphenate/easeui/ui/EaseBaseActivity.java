package com.hyphenate.easeui.ui;

import android.app.Activity;

/**
 * Stand-in for the chat UI kit's base screen (the chat service can't be had here): a plain
 * Activity.
 */
public class EaseBaseActivity extends Activity {
}
