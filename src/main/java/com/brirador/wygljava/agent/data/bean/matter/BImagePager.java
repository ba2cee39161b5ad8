/*
 * A plain holder with no behaviour; callers set and read the fields directly.
 */
package com.brirador.wygljava.agent.data.bean.matter;

/**
 * 轮播图的一张：图片地址、标题与ID。
 */
public class BImagePager {
    public long ID;
    public String Title;
    public String ImgUrl;
}
