package com.brirador.wygljava.activity.undertake;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Undertaking inspection: a screen that the first commit only opens (MainActivity, menu 7727); it shows its
 * title.
 */
public class UndertakeInspectionActivity extends BaseActivity {
}
