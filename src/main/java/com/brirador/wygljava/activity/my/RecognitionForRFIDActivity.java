package com.brirador.wygljava.activity.my;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Point recognition (QualityMainActivity's 识别, extras "type" and "ISRFID"): a screen that the first
 * commit only opens, with no reader behind it; it shows its title, and its caller refreshes its
 * counts when it closes.
 */
public class RecognitionForRFIDActivity extends BaseActivity {
}
