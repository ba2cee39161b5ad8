/*
 * Hands the app id and secret plus each call's arguments to HGJRetrofit, applies RxHelper's shared
 * transformer and subscribes the given observer. The request starts here, and its result reaches
 * the caller only through that observer.
 */
package com.brirador.wygljava.mvpmodule.houseReview;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.HGJRetrofit;

import io.reactivex.Observer;

/**
 * The move-in review calls of HGJRetrofit, each subscribed by the caller's observer.
 */
public class HouseReviewModel implements IMvpModel {

    public void getHouseCustomerList(String appId, String appSecret, long communityId, Observer observer) {
        HGJRetrofit.getHouseCustomerList(appId, appSecret, communityId).compose(RxHelper.transformer()).subscribe(observer);
    }

    /**
     * status goes to the server as the screen sent it, 1 to pass or 2 to refuse; the answer body
     * is typed as Object, so the observer should rely only on success or failure.
     */
    public void startHouseReview(String appId, String appSecret, long customerId, int status, Observer observer) {
        HGJRetrofit.startHouseReview(appId, appSecret, customerId, status).compose(RxHelper.transformer()).subscribe(observer);
    }

    /**
     * Same conversion call as the door list's model, both going through
     * HGJRetrofit.getConvertCommunityInfo.
     */
    public void getConvertCommunityInfo(String appId, String appSecret, int type, int id, int relationId, Observer observer) {
        HGJRetrofit.getConvertCommunityInfo(appId, appSecret, type, id, relationId).compose(RxHelper.transformer()).subscribe(observer);
    }
}
