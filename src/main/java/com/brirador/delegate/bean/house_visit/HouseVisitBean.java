package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;

/**
 * 一户拜访记录 (6802, 6803): a reply row of the house-visit calls; the fields come with the screens that read them.
 */
public class HouseVisitBean implements Serializable {
}
