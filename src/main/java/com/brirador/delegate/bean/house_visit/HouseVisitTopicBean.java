/*
 * Holds a visit's questionnaire as nested lists: the plan, house and customer, then the questions,
 * each owning its answer options. Fields are read through getters. The only setters change a
 * question's red mark and an answer's checked state and value, so those are the parts a screen
 * edits in place.
 */
package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;
import java.util.List;

/**
 * The questionnaire of a visit: its questions, each with its answers.
 */
public class HouseVisitTopicBean implements Serializable {

    private String SurveyPlanName;
    private String HouseName;
    private String CustomerName;
    private String MobilePhone;
    /**
     * getQuestionDetailList returns this field itself, so callers edit these same question
     * objects.
     */
    private List<QuestionDetailListBean> QuestionDetailList;

    public String getSurveyPlanName() {
        return SurveyPlanName;
    }

    public String getHouseName() {
        return HouseName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public List<QuestionDetailListBean> getQuestionDetailList() {
        return QuestionDetailList;
    }

    /**
     * Static nested, so each question serializes on its own without an outer instance.
     */
    public static class QuestionDetailListBean implements Serializable {
        private int QuestionID;
        private int QuestionKind;
        private boolean IsNeedRed;
        private String QuestionName;
        private List<AnswerDetailListBean> AnswerDetailList;

        public int getQuestionID() {
            return QuestionID;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public boolean isNeedRed() {
            return IsNeedRed;
        }

        public int getQuestionKind() {
            return QuestionKind;
        }

        public void setIsNeedRed(boolean isNeedRed) {
            IsNeedRed = isNeedRed;
        }

        public List<AnswerDetailListBean> getAnswerDetailList() {
            return AnswerDetailList;
        }

        public static class AnswerDetailListBean implements Serializable {
            private int AnswerID;
            /**
             * The checked state is kept as an int, not a boolean; setIsChecked stores whatever
             * value it is given.
             */
            private int IsChecked;
            private String ResultAnswerValue;
            private String AnswerName;

            public String getAnswerName() {
                return AnswerName;
            }

            public void setIsChecked(int isChecked) {
                IsChecked = isChecked;
            }

            public void setResultAnswerValue(String resultAnswerValue) {
                ResultAnswerValue = resultAnswerValue;
            }

            public int getAnswerID() {
                return AnswerID;
            }

            public int getIsChecked() {
                return IsChecked;
            }

            public String getResultAnswerValue() {
                return ResultAnswerValue;
            }
        }
    }
}
