/*
 * Builds the survey screen's rows: a numbered title, red when the question is flagged, then one
 * view per answer. Kinds 1 and 2 get check boxes and every other kind gets text fields. Check
 * changes and typed text are written back into the answer beans, so the data list holds the
 * survey's current answers. Every view is disabled when the status is "已拜访".
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean.QuestionDetailListBean;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean;
import com.brirador.wygljava.R;

import java.util.List;

/**
 * One row a question: its answers as check boxes (kind 1 keeps one checked, kind 2 any) or, for
 * the other kinds, a text field an answer. A visited survey ("已拜访") only shows its answers.
 */
public class HouseVisitSurveyAdapter extends SimpleListAdapter<QuestionDetailListBean> {

    /**
     * Read on every convert; set it before the list shows, or rows treat the survey as editable.
     */
    private String mSurveyStatus;

    public HouseVisitSurveyAdapter(Context context, List<QuestionDetailListBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    public void setSurveyStatus(String surveyStatus) {
        mSurveyStatus = surveyStatus;
    }

    @Override
    public void convert(ViewHolder holder, final QuestionDetailListBean question, int position) {
        // A null status counts as editable, since equals is called on the literal.
        boolean editable = !"已拜访".equals(mSurveyStatus);
        TextView title = holder.getView(R.id.tv_question);
        // Position 0 shows as "1.", so numbering follows list order.
        title.setText((position + 1) + "." + question.getQuestionName());
        title.setTextColor(question.isNeedRed() ? Color.RED : Color.parseColor("#333333"));
        LinearLayout answers = holder.getView(R.id.ll_answers);
        // Rows are recycled, so the old answer views must go or they would pile up under the new
        // ones.
        answers.removeAllViews();
        Context context = answers.getContext();
        for (final AnswerDetailListBean answer : question.getAnswerDetailList()) {
            if (question.getQuestionKind() == 1 || question.getQuestionKind() == 2) {
                CheckBox box = new CheckBox(context);
                box.setText(answer.getAnswerName());
                box.setChecked(answer.getIsChecked() == 1);
                box.setEnabled(editable);
                // Added after setChecked, so filling in the saved state does not fire it and
                // rewrite the bean.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked && question.getQuestionKind() == 1) {
                            for (AnswerDetailListBean other : question.getAnswerDetailList()) {
                                other.setIsChecked(0);
                            }
                        }
                        answer.setIsChecked(isChecked ? 1 : 0);
                        // Rebuilds every row, so the other boxes of a kind 1 question show that
                        // they were cleared.
                        notifyDataSetChanged();
                    }
                });
                answers.addView(box);
            } else {
                EditText text = new EditText(context);
                text.setHint(answer.getAnswerName());
                // The text is set before the watcher is added, so filling it does not write back.
                text.setText(answer.getResultAnswerValue());
                text.setEnabled(editable);
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every change stores the whole current text, so the bean always holds the
                        // latest value.
                        answer.setResultAnswerValue(s.toString());
                    }
                });
                answers.addView(text);
            }
        }
    }
}
