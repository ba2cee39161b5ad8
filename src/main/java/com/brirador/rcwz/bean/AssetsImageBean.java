/*
 * Pairs an asset image address with its numeric id; it does not implement Serializable, unlike the
 * other bean classes here.
 */
package com.brirador.rcwz.bean;

public class AssetsImageBean {

    public String AssetsImageUrl;
    public int AssetsImageID;

    @Override
    public String toString() {
        return "AssetsImageBean{" +
                "AssetsImageUrl='" + AssetsImageUrl + '\'' +
                ", AssetsImageID=" + AssetsImageID +
                '}';
    }
}
