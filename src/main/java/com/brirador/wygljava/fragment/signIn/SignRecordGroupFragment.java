package com.brirador.wygljava.fragment.signIn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirador.wygljava.R;
import com.brirador.wygljava.fragment.BaseFragment;

/**
 * The team's records tab, the first page of the sign-in records (SignRecordMainFragment); it
 * shows its title (the team's attendance is SignTeamActivity).
 */
public class SignRecordGroupFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_record_group, container, false);
    }
}
