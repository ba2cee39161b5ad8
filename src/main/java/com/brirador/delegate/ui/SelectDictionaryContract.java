/*
 * Declares the dictionary picker's view callback for a loaded dictionary and the presenter request
 * keyed by a parameter string.
 */
package com.brirador.delegate.ui;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.DictionaryBean;

/**
 * 选择数据字典项目
 */
class SelectDictionaryContract {
    public interface View extends BaseView {
        void onLoadDictionarySuccess(DictionaryBean dictionary);
    }

    public interface Presenter {
        void loadDictionary(String paramValue);
    }
}
