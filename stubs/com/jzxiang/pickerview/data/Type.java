// Stand-in for the wheel date picker library (com.jzxiang.pickerview), which no reachable registry
// serves: which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH
}
