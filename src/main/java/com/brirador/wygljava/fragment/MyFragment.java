/*
 * Shows the logged-in user's name, department and precinct from LocalStoreSingleton, and sends
 * four tappable rows to other screens. The labels are refreshed when the view is built, on every
 * onResume and whenever MainActivity calls onMainAction, so a precinct changed in
 * SettingPrecinctActivity shows on return. Logging out starts LoginActivity in a cleared task and
 * finishes the host.
 */
package com.brirador.wygljava.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.my.UserAboutActivity;
import com.brirador.wygljava.activity.my.UserResetPwdActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

/**
 * The "my" tab: who is logged in and on which property, with the property setting, the password
 * change, the about page and logging out. MainActivity calls onMainAction when the tab is chosen.
 */
public class MyFragment extends BaseFragment implements MainActivity.OnMainListener, View.OnClickListener {

    private TextView txvUserName;
    private TextView txvDepartment;
    private TextView txvPrecinct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_my, container, false);
        txvUserName = (TextView) view.findViewById(R.id.txvUserName);
        txvDepartment = (TextView) view.findViewById(R.id.txvDepartment);
        txvPrecinct = (TextView) view.findViewById(R.id.txvPrecinct);
        // One listener serves all four rows; onClick tells them apart by view id.
        for (int id : new int[]{R.id.txvPrecinct, R.id.txvResetPwd, R.id.txvAbout, R.id.txvLogout}) {
            view.findViewById(id).setOnClickListener(this);
        }
        onMainAction();
        return view;
    }

    @Override
    public void onMainAction() {
        // MainActivity can call this before onCreateView has run. All three views are assigned
        // together, so checking one of them is enough.
        if (txvUserName == null) {
            return;
        }
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        txvUserName.setText(store.getUserName());
        txvDepartment.setText(store.getDepartmentName());
        txvPrecinct.setText(store.getPrecinctName());
    }

    @Override
    public void onResume() {
        super.onResume();
        onMainAction();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txvPrecinct) {
            startActivity(new Intent(getActivity(), SettingPrecinctActivity.class));
        } else if (id == R.id.txvResetPwd) {
            startActivity(new Intent(getActivity(), UserResetPwdActivity.class));
        } else if (id == R.id.txvAbout) {
            startActivity(new Intent(getActivity(), UserAboutActivity.class));
        } else if (id == R.id.txvLogout) {
            // Logout runs first. LoginActivity then starts with NEW_TASK and CLEAR_TASK so the old
            // screens are dropped, and the host is finished too.
            BaseActivity.logout(false, mHttpTask);
            startActivity(new Intent(getActivity(), LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            getActivity().finish();
        }
    }
}
