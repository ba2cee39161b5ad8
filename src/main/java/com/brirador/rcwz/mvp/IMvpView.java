package com.brirador.rcwz.mvp;

/**
 * MVP框架:View接口
 */
public interface IMvpView {

    //所有View，都要实现此接口

}
