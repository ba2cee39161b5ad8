package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;

/**
 * Stand-in for the 百富 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here (see TerminalStandIn).
 */
public class ThirdBaiFuPayUtils extends TerminalStandIn {

    public ThirdBaiFuPayUtils(Activity context) {
        super(context, "百富");
    }
}
