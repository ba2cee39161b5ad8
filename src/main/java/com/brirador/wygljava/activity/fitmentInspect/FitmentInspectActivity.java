package com.brirador.wygljava.activity.fitmentInspect;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Fitment inspection, opened by the main screen's menu 7707 (MainActivity); it shows its title.
 */
public class FitmentInspectActivity extends BaseActivity {
}
