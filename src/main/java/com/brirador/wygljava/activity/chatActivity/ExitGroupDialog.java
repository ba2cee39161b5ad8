/*
 * A confirmation screen for leaving a group, with a hint text and one exit button. Pressing exit
 * returns RESULT_OK to the caller. Calling cancel, or any touch that no view consumes, just closes
 * the screen with a slide-out animation and leaves the default canceled result.
 */
package com.brirador.wygljava.activity.chatActivity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.brirador.wygljava.R;

/**
 * 退出群组dialog
 */
public class ExitGroupDialog extends EaseBaseActivity {
    private TextView exitBtn;
    private TextView text;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_chat_em_logout_actionsheet);

        text = (TextView) findViewById(R.id.tv_text);
        exitBtn = (TextView) findViewById(R.id.btn_exit);

        text.setText(R.string.exit_group_hint);
        // A non-null "deleteToast" extra replaces the default hint set just above. Without it, the
        // default hint stays.
        String toast = getIntent().getStringExtra("deleteToast");
        if (toast != null) {
            text.setText(toast);
        }

        exitBtn.setText(R.string.exit_group);
        exitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logout(v);
            }
        });
    }

    public void logout(View view) {
        // The caller reads RESULT_OK as confirmation. Every other way out of this screen finishes
        // without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    public void cancel(View view) {
        finish();
        super.finish();
        overridePendingTransition(R.anim.basic_push_bottom_out, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        super.finish();
        overridePendingTransition(R.anim.basic_push_bottom_out, 0);

        return true;
    }
}
