/*
 * Asks for a new check point's name and returns it to the caller, while Cancel closes with no
 * result.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 新建检查点：输入名称，返回 pointName
 */
public class HxAddPointDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_add_point_dialog);
        final EditText txtName = (EditText) findViewById(R.id.txtPointName);
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without setResult leaves the caller with RESULT_CANCELED and no
                // pointName.
                finish();
            }
        });
        findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so blank or spaces-only input is rejected with a
                // toast and the screen stays open; otherwise the trimmed name goes back under
                // pointName with RESULT_OK.
                String name = txtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toastShow("请输入检查点名称", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("pointName", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
