package com.brirador.wygljava.activity.audit;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Audits: a screen that the first commit only opens (MainActivity, menu 7752); it shows its
 * title.
 */
public class AuditMainActivity extends BaseActivity {
}
