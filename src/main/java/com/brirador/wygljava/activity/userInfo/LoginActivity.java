/*
 * Checks the typed account and password, then sends a login request through
 * BAccountLogin.getLogin. If the reply has code "1" and carries a user, it saves the session in
 * LocalStoreSingleton and the account in the local history, then switches to MainActivity. The
 * account field is prefilled with the last stored account. The server-setting link opens
 * ServerSettingActivity, and on return the link text is refreshed from the stored server name.
 */
package com.brirador.wygljava.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.agent.data.bean.system.B_SystemAccount_Sql;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

/**
 * 登录: account and password against the server set in the server setting (reached from here).
 * A good log-in stores the user in the local store and goes on to the main screen; a wrong one
 * shows the server's message and stays.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request code used only to recognise the return from the server-setting screen.
     */
    private static final int SERVER_SETTING = 11;

    private EditText edtAccount, edtPassword;
    private TextView txvServerSetting;
    private String account, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
        edtAccount = (EditText) findViewById(R.id.edtAccount);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        txvServerSetting = (TextView) findViewById(R.id.txvServerSetting);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);

        edtAccount.setText(LocalStoreSingleton.getInstance().getUserAccount());
        showServer();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        txvServerSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, ServerSettingActivity.class), SERVER_SETTING);
            }
        });
    }

    private void showServer() {
        String name = Utils.getData(this, "Server_ROOT_KEY");
        // For example, a stored name X shows 服务器设置（X）, while an empty or missing name shows just
        // 服务器设置.
        txvServerSetting.setText("服务器设置" + (TextUtils.isEmpty(name) ? "" : "（" + name + "）"));
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        account = edtAccount.getText().toString().trim();
        password = edtPassword.getText().toString();
        if (account.isEmpty()) {
            toastShow("请输入账号", Toast.LENGTH_SHORT);
            return;
        }
        if (password.isEmpty()) {
            toastShow("请输入密码", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingMessage("正在登录...", false, false);
        BaseRequestBean<BAccountLogin> requestBean = new BaseRequestBean<>();
        requestBean.t = new BAccountLogin();
        requestBean.Data = requestBean.t.getLogin(this, account, password);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        // The base handler runs first, and the dialog is then closed for every reply, whatever its
        // code.
        super.onHttpSuccess(responseData, requestCode);
        dialogDismiss();
        // Only code "1" is handled as the login reply here.
        if (!"1".equals(requestCode)) {
            return;
        }
        BAccountLogin user = (BAccountLogin) responseData.record;
        // A reply with no user object keeps this screen open and shows a toast.
        if (user == null) {
            toastShow("登录失败：服务器没有返回用户信息", Toast.LENGTH_SHORT);
            return;
        }
        // The account as typed replaces the one on the user object, so the stored user matches
        // what was entered.
        user.Account = account;
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        LocalStoreSingleton.IsOnline = true;
        store.storeLoginUserInfo(account, password);
        // A null token, company, app setting or head picture is stored as an empty string.
        store.storeLoginUserToken(user.Token == null ? "" : user.Token);
        store.storeCompanyID(user.CompanyID == null ? "" : user.CompanyID);
        store.storeAppSetting(user.AppSetting == null ? "" : user.AppSetting);
        store.storeLoginHeadPicUrl(user.HeadPicUrl == null ? "" : user.HeadPicUrl);
        // The precinct is written only when it is positive; 0 or a negative value leaves the
        // stored precinct untouched.
        if (user.PrecinctID > 0) {
            store.updatePrecinctID(user.PrecinctID, user.PrecinctName);
            store.storeServicePrecinct(user.PrecinctID, user.PrecinctName);// the repairs' precinct until one is chosen for them
        }
        store.updateUserInfo(user);
        // A fresh ReturnCodeE is passed and never read afterwards, so the history save's outcome
        // does not affect the login.
        B_SystemAccount_Sql.getInstance(this).saveAccountToHistory(account, user.UserId, user.UserName, new ReturnCodeE());

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on any result code, cancel included.
        if (requestCode == SERVER_SETTING) {
            showServer();
        }
    }
}
