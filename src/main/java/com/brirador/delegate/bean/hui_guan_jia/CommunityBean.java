package com.brirador.delegate.bean.hui_guan_jia;

/**
 * The housekeeper (HGJ) community that a precinct of this app converts to.
 */
public class CommunityBean {
    public long communityId;
}
