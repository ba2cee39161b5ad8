package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

/**
 * 修改考勤设备号对象（B_SignIn.changeDeviceInfo 发送；第一版中没有页面填写它）
 */
public class CheckDeviceChangeE implements Serializable {
}
