/*
 * Callback that an adapter runs on each registered observer when its items change.
 */
package com.brirador.rcwz.widget.indicator;

/**
 * Indicator观察者
 *
 */

interface IndicatorObserver {

    void notifyDataChanged();
}
