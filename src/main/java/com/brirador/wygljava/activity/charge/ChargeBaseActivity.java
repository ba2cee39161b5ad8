/*
 * Base for the charge screens. onCreate applies the subclass layout, marks the window secure,
 * binds annotated views and colours the status bar, then calls initView, initData and initListener
 * in that order. It also enforces an inactivity lock shared through OperationTimer. Each resume
 * registers the activity with a timeout taken from the charge settings, and every touch resets the
 * timer. When the timer fires, a password dialog resets the timer on confirm, or logs out and
 * returns to LoginActivity on cancel.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.OperationTimer;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.PasswordAuthDialog;

public abstract class ChargeBaseActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Binding comes after setContentView so the layout's views exist. It comes before initView
        // so annotated subclass fields are ready.
        ButterKnife.bind(this);

        setStatusBar(getResources().getColor(R.color.MainColor));

        // The order matters because initData and initListener use fields that initView assigns, as
        // ChargeAboutActivity does.
        initView();
        initData();
        initListener();
    }

    protected void setStatusBar(int color) {
        setStatusBar(color, false);
    }

    /**
     * isDark asks for dark status-bar text. Before Android M the colour is drawn with a status-bar
     * alpha of 64. From M on, the alpha is 0 and PublicFunction switches the text colour instead.
     */
    protected void setStatusBar(int color, boolean isDark) {
        if (isDark) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                StatusBarUtil.setColor(mActivity, color, 64);
            } else {
                StatusBarUtil.setColor(mActivity, color, 0);
                PublicFunction.setStatusBarTextColor(getWindow(), true);
            }
        } else {
            StatusBarUtil.setColor(mActivity, color, 0);
        }
    }

    public static String getHouseNameFormatStr(String houseNmae) {
        return getHouseNameFormatStr(houseNmae, true);
    }

    /**
     * 格式化房屋名称<br/>
     * isShowAll:是否显示全部（默认显示全部）；不显示全部时只保留第一个“->”之后的部分
     */
    public static String getHouseNameFormatStr(String houseNmae, boolean isShowAll) {
        // Null becomes an empty string, and text with no arrow is returned as it is. For example,
        // "A->B->C" gives "ABC" when isShowAll is true. When it is false, only "B->C", the part
        // after the first arrow, is kept, giving "BC".
        String name = houseNmae == null ? "" : houseNmae;
        if (!isShowAll && !TextUtils.isEmpty(houseNmae) && houseNmae.contains("->")) {
            name = houseNmae.substring(houseNmae.indexOf("->") + "->".length(), houseNmae.length());
        }
        return name.replace("->", "");
    }

    @Override
    protected void onResume() {
        // Registration repeats on every resume, so returning to a screen registers it again with
        // the OperationTime setting in force at that moment.
        registerActivity(mActivity);

        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The timer is reset before dispatch, so any touch counts as activity even if a child view
        // consumes it.
        resetTimer();

        return super.dispatchTouchEvent(ev);
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 注册页面，加入操作时间检测
     */
    public static void registerActivity(Activity activity) {
        // OperationTime is taken as minutes: a value of 5 gives 5 × 60000 = 300000 ms, and the
        // long literal keeps the product in long arithmetic. The stored user password is passed to
        // the dialog.
        OperationTimer.getInstance().registerActivity(activity, new OperationTimer.OnActionListener() {
            @Override
            public void onOperationTimeOut() {
                PasswordAuthDialog.show(activity, null,
                        "您长时间未操作，请输入密码进行验证",
                        "验证", "退出登录",
                        LocalStoreSingleton.getInstance().getUserPwd(), new PasswordAuthDialog.OnActionListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming restarts the countdown without registering the
                                // activity again.
                                ChargeBaseActivity.resetTimer();
                            }

                            @Override
                            public void onCancel() {
                                ChargeBaseActivity.logout(activity);
                            }
                        });
            }
        }, LocalStoreSingleton.getInstance().getChargeSetting().OperationTime * 60000L);
    }

    /**
     * 重置操作计时器
     */
    public static void resetTimer() {
        OperationTimer.getInstance().resetTimer();
    }

    private static void logout(Activity activity) {
        // The logout request's callbacks are all empty, so its result is ignored, and the steps
        // below run as soon as the call returns.
        BaseActivity.logout(false, new HttpTask(activity, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData res, String tag) {

            }

            @Override
            public void onHttpFailure(BaseResponseData res, String tag) {

            }

            @Override
            public void onHttpFinish() {

            }
        }));

        GlobalApplication.getInstance().finish();
        // LoginActivity is started from this activity before the activity finishes itself.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

}
