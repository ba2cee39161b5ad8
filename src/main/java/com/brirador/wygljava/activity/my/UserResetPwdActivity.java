/*
 * Changes the user's password. The three fields are validated by checkPassword, which uses
 * mRegular, an app setting read in onCreate, to choose the strength rule. A BAccountPsdReset
 * request built from the old and new passwords is then sent through mHttpTask. The answer arrives
 * in onHttpSuccess, where result flag "3" logs the user out and opens LoginActivity. There are two
 * title bars, and isPackagePH decides which one is visible. The right button of each bar and the
 * save button all run the same validate-then-send steps.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountPsdReset;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.HomeTitleWhiteBar;

import java.util.regex.Pattern;

public class UserResetPwdActivity extends BaseActivity {
    private static final String TAG = "ResetPwdActivity";
    private HomeTitleWhiteBar ph_title_lay;
    private EditText userCurrentPwdInput;
    private EditText userNewPwdInput;
    private EditText userSureNewPwdInput;
    private Button userPwdSaveBtn;
    /**
     * Strength rule from app setting 72: 0 skips the length and pattern checks, while 1 and 2
     * select the patterns in checkRegular.
     */
    private int mRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_reset_pwd);

        initView();

        // 密码规则设置项
        mRegular = LocalStoreSingleton.getInstance().getAppSettingByIndex(72);

        // Both bars get a save listener because only one of them is visible, and which one depends
        // on the package check in initView.
        ph_title_lay.setCommonTopbarRightBtnListener(new HomeTitleWhiteBar.CommonTopbarRightBtnListener() {
            @Override
            public void onAction() {
                save();
            }
        });
        mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                save();
            }
        });

        // The body repeats save() step for step; a change to the request or the checks must be
        // made in both places.
        userPwdSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() drops surrounding spaces, so " abc123 " is checked and sent as "abc123".
                String oldPsd = userCurrentPwdInput.getText().toString().trim();
                String psd = userNewPwdInput.getText().toString().trim();
                String rePsd = userSureNewPwdInput.getText().toString().trim();

                if (!checkPassword(oldPsd, psd, rePsd)) return;

                showLoadingMessage(); // 显示提示框

                BaseRequestBean<BAccountPsdReset> reqData = new BaseRequestBean<>();
                BAccountPsdReset jsonData = new BAccountPsdReset();
                reqData.t = jsonData;
                // Only the old and new passwords go into the request; the confirmation field is
                // checked only on the device.
                reqData.Data = jsonData.getReqData(oldPsd, psd);

                // The result comes back through onHttpSuccess.
                mHttpTask.doRequest(reqData); // 执行修改密码请求
            }
        });
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_reset_pwd_title_lay);
        ph_title_lay = (HomeTitleWhiteBar) findViewById(R.id.ph_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("修改密码");
        mTitleBar.setRightBtnVisibleBC(View.VISIBLE);

        ph_title_lay.setCenterTitle("修改密码");
        ph_title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        ph_title_lay.setRightBtnVisible(View.VISIBLE);
        ph_title_lay.setRightBtnText("保存");

        if (GlobalApplication.getInstance().isPackagePH(this)) {
            ph_title_lay.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.GONE);
        } else {
            ph_title_lay.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.VISIBLE);
        }

        userCurrentPwdInput = (EditText) findViewById(R.id.user_current_pwd_input);
        userNewPwdInput = (EditText) findViewById(R.id.user_new_pwd_input);
        userSureNewPwdInput = (EditText) findViewById(R.id.user_sure_new_pwd_input);
        userPwdSaveBtn = (Button) findViewById(R.id.user_pwd_save_btn);
    }

    private void save() {
        String oldPsd = userCurrentPwdInput.getText().toString().trim();
        String psd = userNewPwdInput.getText().toString().trim();
        String rePsd = userSureNewPwdInput.getText().toString().trim();

        if (!checkPassword(oldPsd, psd, rePsd)) return;

        showLoadingMessage(); // 显示提示框

        BaseRequestBean<BAccountPsdReset> reqData = new BaseRequestBean<>();
        BAccountPsdReset jsonData = new BAccountPsdReset();
        reqData.t = jsonData;
        reqData.Data = jsonData.getReqData(oldPsd, psd);

        mHttpTask.doRequest(reqData); // 执行修改密码请求
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String resultFlag) {
        super.onHttpSuccess(responseData, resultFlag);
        Log.d(TAG, "LoginActivity responseData=" + responseData);

        // Only flag "3" is handled; any other flag leaves the screen as it is.
        if (resultFlag.equals("3")) {
            toastShow("密码修改成功", Toast.LENGTH_SHORT);

            // The local session is cleared before LoginActivity starts, so the user must sign in
            // again with the new password.
            GlobalApplication.getInstance().finish();

            LocalStoreSingleton.getInstance().logout();

            Intent itLogin = new Intent();
            itLogin.setClass(this, LoginActivity.class);
            startActivity(itLogin);

            finish();
        }
    }

    /**
     * Returns whether the new password fits the rule chosen by mRegular and shows the rule's tip
     * when it does not. With mRegular 1, "abc12345" passes, while "abcdefgh" (no digit) and
     * "abc_1234" (underscore) fail. With mRegular 2, "Abc12345" passes and "abc12345" fails for
     * lack of an uppercase letter.
     */
    private boolean checkRegular(String str) {
        Pattern pattern;
        String tip;

        if (mRegular == 1) {
            // The {8,} quantifier repeats the length check in checkPassword, so the pattern still
            // holds if that check is moved.
            pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$");
            tip = "新密码必须包含数字和字母,不能包含特殊字符";
        } else if (mRegular == 2) {
            pattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,}$");
            tip = "新密码必须包含数字、小写字母和大写字母,不能包含特殊字符";
        } else return false;

        boolean matches = pattern.matcher(str).matches();
        if (!matches) {
            toastShow(tip, Toast.LENGTH_SHORT);
        }
        return matches;
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast, moves focus to the field
     * at fault and returns false. The order is: each field is non-empty, then length and rule when
     * mRegular is non-zero, then the new password matches the confirmation, then the new password
     * differs from the old one.
     */
    private boolean checkPassword(String oldPsd, String psd, String rePsd) {
        if (oldPsd.length() == 0) {
            toastShow("原密码不能为空", Toast.LENGTH_SHORT);
            userCurrentPwdInput.requestFocus();
            return false;
        }
        if (psd.length() == 0) {
            toastShow("新密码不能为空", Toast.LENGTH_SHORT);
            userNewPwdInput.requestFocus();
            return false;
        }
        if (rePsd.length() == 0) {
            toastShow("确认新密码不能为空", Toast.LENGTH_SHORT);
            userSureNewPwdInput.requestFocus();
            return false;
        }

        // With mRegular 0, a one-character new password such as "1" is accepted if it is confirmed
        // and differs from the old one.
        if (mRegular != 0) {
            if (psd.length() < 8) {
                toastShow("新密码长度不能小于8位", Toast.LENGTH_SHORT);
                userNewPwdInput.requestFocus();
                return false;
            }

            if (!checkRegular(psd)) return false;
        }

        // The confirmation is never checked against the rule; a difference from the new password
        // is caught here.
        if (!psd.equals(rePsd)) {
            toastShow("两次密码不同", Toast.LENGTH_SHORT);
            userSureNewPwdInput.requestFocus();
            return false;
        }

        if (oldPsd.equals(psd)) {
            toastShow("新密码与原密码一致", Toast.LENGTH_SHORT);
            userNewPwdInput.requestFocus();
            return false;
        }
        return true;
    }
}
