package com.brirador.wygljava.activity.fitmentInspect;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Fitment inspection: a screen that the first commit only opens (MainActivity, menu 7707); it shows its
 * title.
 */
public class FitmentInspectActivity extends BaseActivity {
}
