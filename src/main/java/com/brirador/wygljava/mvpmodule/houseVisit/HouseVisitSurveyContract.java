/*
 * Pairs a survey screen's view and presenter: the presenter fetches one survey object's questions
 * by ID and submits the answers with a location; the view receives the questions, then a finish
 * call.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;

/**
 * 问卷调查: a visit's questions, then its answers.
 */
public interface HouseVisitSurveyContract {

    interface View extends BaseView {
        void loadSurveyTopicList(HouseVisitTopicBean topicBean);

        void finishSubmitTopic();
    }

    interface Presenter {
        void getSurveyTopicList(int surveyObjectID);

        void submitSurveyTopicList(int surveyObjectID, String answerInfo, String surveyLat, String surveyLng, String surveyLocation);
    }
}
