package com.brirador.core.mvp;

/**
 * MVP框架:Model接口
 */
public interface IMvpModel {

    //所有Model，都要实现此接口

}
