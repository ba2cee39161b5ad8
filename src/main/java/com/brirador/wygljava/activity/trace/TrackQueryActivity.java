package com.brirador.wygljava.activity.trace;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Track query, opened by the track screen (TracingActivity) from its title bar's right button and
 * when a track stops (with StartTime and EndTime); it shows its title.
 */
public class TrackQueryActivity extends BaseActivity {
}
