package com.brirador.wygljava.activity.service;

/**
 * 添加跟进（按公司的另一版本）：同 ServiceFollowAddActivity
 */
public class ServiceFollowAddActivityYGC extends ServiceFollowAddActivity {
}
