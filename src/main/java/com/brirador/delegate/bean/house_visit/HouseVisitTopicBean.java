package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;

/**
 * 拜访问卷: a reply row of the house-visit calls; the fields come with the screens that read them.
 */
public class HouseVisitTopicBean implements Serializable {
}
