package com.brirador.delegate.widget.navigation;

/**
 * How a NavigationAdapter tells its bar to rebuild its items (notifyData) or rebind them
 * (notifyView).
 */
public interface INavigationObserver {
    void notifyData();

    void notifyView();
}
