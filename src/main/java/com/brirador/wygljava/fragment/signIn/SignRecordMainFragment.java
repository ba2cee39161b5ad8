/*
 * Shows the attendance-statistics page inside SignMainActivity, switching between a group-record
 * child and a personal-record child through FragmentHelper and a two-button radio group. On
 * creation it reads the user id and the shared title bar from the activity, and builds both
 * children with index 0, the group view, shown first. It then asks the server for the user's team
 * permission; a "104064" response with Right == 0 hides the switcher and selects the personal
 * view. Re-show events and activity results are passed down to the children.
 */
package com.brirador.wygljava.fragment.signIn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FragmentHelper;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignRecordMainFragment extends BaseFragment {
    /**
     * Cast from getActivity in onCreateView, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private SignMainActivity signMainActivity;
    private HomeTitleBar titleBar;

    private RadioGroup rgRecord;
    private RadioButton rbGroupRecord;
    private RadioButton rbMyRecord;

    private FrameLayout content;
    private FragmentHelper fragmentHelper;
    private List<Fragment> lstFragment;
    private LinearLayout lnlMain;
    /**
     * Copied from the activity in onCreateView and sent in the permission request.
     */
    private String userId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_record_main, container, false);
        signMainActivity = (SignMainActivity) getActivity();
        userId = signMainActivity.userId;

        initTitleBar();
        initView(view);
        initData();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The title bar belongs to the activity, so its title and right button are set again
            // each time this fragment becomes visible.
            initTitleBar();
            fragmentHelper.notifyChildFragmentHiddenChanged();
        }
    }

    private void initTitleBar() {
        titleBar = signMainActivity.titleBar;
        titleBar.setCenterTitle("统计");
        titleBar.setRightBtnVisibleBC(View.GONE);
        titleBar.setRightBtnBCText("");
    }


    private void initView(View view) {
        rgRecord = (RadioGroup) view.findViewById(R.id.rgRecord);
        rbGroupRecord = (RadioButton) view.findViewById(R.id.rbGroupRecord);
        rbMyRecord = (RadioButton) view.findViewById(R.id.rbMyRecord);
        content = (FrameLayout) view.findViewById(R.id.content);
        lnlMain = (LinearLayout) view.findViewById(R.id.lnlMain);
    }


    private void initData() {
        lstFragment = new ArrayList<>();
        SignRecordGroupFragment fragment1 = new SignRecordGroupFragment();
        SignRecordMyFragment fragment2 = new SignRecordMyFragment();
        lstFragment.add(fragment1);
        lstFragment.add(fragment2);

        // Children are given by position: 0 is group and 1 is personal, with 0 shown initially.
        fragmentHelper = new FragmentHelper(this, content, lstFragment, 0);

        runRunnableGetTeamPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on every resume, replacing the previous one; an ID matching
        // neither button keeps index 0.
        rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = 0;
                if (checkedId == rbGroupRecord.getId()){
                    index = 0;
                } else if (checkedId == rbMyRecord.getId()){
                    index = 1;
                }
                fragmentHelper.changeFragment(index);
            }
        });
    }

    /**
     * 获取是否有组考勤权限
     */
    private void runRunnableGetTeamPermission() {
        BaseRequestBean<B_SignIn> request = new BaseRequestBean<>();
        B_SignIn signIn = new B_SignIn();
        request.t = signIn;
        // The answer arrives asynchronously in onHttpSuccess under the type checked there.
        request.Data = signIn.getTeamPermission(userId);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData BaseResponseData, String mHttpType) {
        super.onHttpSuccess(BaseResponseData, mHttpType);
        if ("104064".equals(mHttpType)){
            B_SignIn signIn = (B_SignIn) BaseResponseData.record;
            // A null record, or any Right other than 0, leaves both options visible on the group
            // view.
            if(null != signIn && signIn.Right == 0){
                lnlMain.setVisibility(View.GONE);
                // Checking the button fires the change listener, which switches FragmentHelper to
                // index 1.
                rbMyRecord.setChecked(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child receives every result, since request codes are not filtered here.
        for (Fragment f : lstFragment) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
