package com.brirador.wygljava.activity.trace;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Track query (TracingActivity): a screen that the first commit only opens; it shows its title.
 */
public class TrackQueryActivity extends BaseActivity {
}
