package com.brirador.wygljava.activity.service;

/**
 * 新增报事（按公司的另一版本，见 ServiceAddFlowstyleW.getCls）：同 ServiceAddFlowstyleW
 */
public class ServiceAddFlowstyleWHD extends ServiceAddFlowstyleW {
}
