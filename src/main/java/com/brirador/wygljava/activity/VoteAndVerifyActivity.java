package com.brirador.wygljava.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import butterknife.ButterKnife;

/**
 * Vote and verify (MainActivity, menu 7708): the fields and the submit handler that its binding
 * names. The binding names no server call for the submit, so submitting takes the text in and
 * closes; an empty text is refused.
 */
public class VoteAndVerifyActivity extends BaseActivity {
    HomeTitleBar titleBar;
    EditText etContent;
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_and_verify);
        ButterKnife.bind(this);
        titleBar.setCenterTitle(getString(R.string.title_vote_and_verify));
    }

    void onViewClicked() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            toastShow(getString(R.string.vote_and_verify_empty), 0);
            return;
        }
        finish();
    }
}
