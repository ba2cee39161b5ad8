package com.brirador.wygljava.activity.charge;

/**
 * 押金（设置未启用新版页面时）：与新版押金页面相同
 */
public class ChargeDepositPayActivity extends ChargeDepositPayNewActivity {
}
