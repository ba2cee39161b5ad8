// Stand-in for the wheel date picker library (com.jzxiang.pickerview), which no reachable registry
// serves: told the picked time when the user confirms.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
