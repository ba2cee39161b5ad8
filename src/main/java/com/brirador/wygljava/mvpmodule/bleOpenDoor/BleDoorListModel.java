/*
 * Hands the app id and secret plus the call's arguments to HGJRetrofit, applies RxHelper's shared
 * transformer and subscribes the given observer. The request starts here, and its result reaches
 * the caller only through that observer.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.HGJRetrofit;

import io.reactivex.Observer;

/**
 * The Bluetooth-door calls of HGJRetrofit, each subscribed by the caller's observer.
 */
public class BleDoorListModel implements IMvpModel {

    public void getBleDoorList(String appId, String appSecret, long communityId, Observer observer) {
        HGJRetrofit.getBleDoorList(appId, appSecret, communityId).compose(RxHelper.transformer()).subscribe(observer);
    }

    /**
     * The raw Observer carries no type, so the caller's observer must expect
     * HttpResult<CommunityBean>, the type HGJRetrofit declares.
     */
    public void getConvertCommunityInfo(String appId, String appSecret, int type, int id, int relationId, Observer observer) {
        HGJRetrofit.getConvertCommunityInfo(appId, appSecret, type, id, relationId).compose(RxHelper.transformer()).subscribe(observer);
    }
}
