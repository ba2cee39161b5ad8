package com.brirador.wygljava.activity.charge;

/**
 * 临时收费（设置未启用新版页面时）：与新版临时收费页面相同
 */
public class ChargeTempPayActivity extends ChargeTempPayNewActivity {
}
