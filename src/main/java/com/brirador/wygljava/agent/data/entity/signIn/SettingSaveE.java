package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

/**
 * 保存考勤规则对象（B_SignIn.saveSetting 发送；第一版中没有页面填写它）
 */
public class SettingSaveE implements Serializable {
}
